package cn.solvevo.zhixingche.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontally scrolling row of the items of an adapter. A tap on an item is reported through
 * the OnItemSelectedListener with the item's position (the parent argument is null).
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    private final LinearLayout container;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    /**
     * Rebuilds the row from the adapter's current items.
     */
    public void setAdapter(final BaseAdapter adapter) {
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, container);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(null, v, position, adapter.getItemId(position));
                    }
                }
            });
            container.addView(item);
        }
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }
}
