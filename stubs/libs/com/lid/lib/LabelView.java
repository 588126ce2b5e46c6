/*
 * Stand-in for the LabelView corner ribbon (com.lid.lib.LabelView), which no registry serves. Own
 * small form: a TextView drawn as a diagonal band across a corner of a target view. setTargetView
 * puts the target in a FrameLayout (in the target's place in its parent, done once per target)
 * and lays the label over it, the band's inner edge distance dp from the corner; the band is as
 * thick as the height given with setHeight (pixels).
 */
package com.lid.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LabelView extends TextView {

    private int bandHeight;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(android.view.Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setSingleLine(true);
    }

    @Override
    public void setHeight(int pixels) {
        super.setHeight(pixels);
        bandHeight = pixels;
    }

    public void setTargetView(View target, int distance, Gravity gravity) {
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout frame;
        if (parent instanceof FrameLayout && parent.getTag() == LabelView.class) {
            frame = (FrameLayout) parent;
        } else {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            frame = new FrameLayout(getContext());
            frame.setTag(LabelView.class);
            frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, params);
        }

        int h = bandHeight > 0 ? bandHeight : (int) (getTextSize() * 2);
        // s: from the corner to the band's centre line; the band, rotated about its centre, ends
        // where its outer edge leaves the target.
        float s = distance * getResources().getDisplayMetrics().density + h / 2f;
        float centre = s / (float) Math.sqrt(2);
        int width = (int) (2 * s + h);
        frame.addView(this, new FrameLayout.LayoutParams(width, h, android.view.Gravity.TOP | android.view.Gravity.LEFT));
        setTranslationX(centre - width / 2f);
        setTranslationY(centre - h / 2f);
        setRotation(-45);
    }

    /** The corner the band crosses. */
    public enum Gravity {
        LEFT_TOP
    }
}
