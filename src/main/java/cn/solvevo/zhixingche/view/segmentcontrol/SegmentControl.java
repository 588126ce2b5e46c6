/*
 * Builds its segments once in the constructor from the android:entries text array. Selection lives
 * only in each child's selected flag, which the segment background drawable can style. A tap sets
 * the flag on the tapped child, clears it on the others, then calls the listener.
 */
package cn.solvevo.zhixingche.view.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvevo.zhixingche.R;

/**
 * A row of segments, one per text of android:entries; the first is selected at the start. Tapping
 * a segment selects it and reports its index.
 */
public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Index 0 of the result is android:entries, the one attribute asked for.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] texts = a.getTextArray(0);
        // The TypedArray is recycled once the texts have been read.
        a.recycle();
        if (texts == null) {
            // Without entries the row stays empty.
            return;
        }
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView segment = new TextView(context);
            segment.setText(texts[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setBackgroundResource(R.drawable.segment_control_item);
            segment.setSelected(i == 0);
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < getChildCount(); j++) {
                        // Every child is visited, so exactly one stays selected after a tap.
                        getChildAt(j).setSelected(j == index);
                    }
                    if (listener != null) {
                        listener.onSegmentControlClick(index);
                    }
                }
            });
            // A width of 0 with weight 1 gives every segment an equal share of the row.
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }
}
