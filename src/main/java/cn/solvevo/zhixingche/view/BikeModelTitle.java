/*
 * Builds a single row in code: a 16dp square icon that Picasso loads from a server-relative path,
 * followed by two 20sp texts. The two setters keep at most one of those texts visible. Both texts
 * start visible but empty, so callers set either a name or a title before the label shows any
 * text.
 */
package cn.solvevo.zhixingche.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;

import com.squareup.picasso.Picasso;

/**
 * Model label of a bike: the colour indicator, then either a short model name in the model's colour
 * or a plain title.
 */
public class BikeModelTitle extends LinearLayout {

    private ImageView ivModelIcon;
    private TextView tvModelName;
    private TextView tvModelTitle;

    public BikeModelTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The icon edge and text padding derive from this size, e.g. at density 3 the icon is 48
        // px and the padding 24 px.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        ivModelIcon = new ImageView(context);
        addView(ivModelIcon, new LayoutParams(size, size));
        tvModelName = new TextView(context);
        tvModelName.setTextSize(20);
        tvModelName.setPadding(size / 2, 0, 0, 0);
        addView(tvModelName);
        tvModelTitle = new TextView(context);
        tvModelTitle.setTextSize(20);
        tvModelTitle.setPadding(size / 2, 0, 0, 0);
        addView(tvModelTitle);
    }

    public void setModelIconSrc(String indicator) {
        // A null or empty indicator loads nothing, so the previous icon stays.
        if (!StringUtils.isNullOrEmpty(indicator)) {
            Picasso.with(getContext()).load(PicassoUtils.getImageOriginal(indicator)).into(ivModelIcon);
        }
    }

    public void setModelName(String name) {
        tvModelName.setText(name);
        tvModelName.setVisibility(VISIBLE);
        // Hiding the title keeps the name and the title from showing at the same time.
        tvModelTitle.setVisibility(GONE);
    }

    public void setModelNameColor(int color) {
        tvModelName.setTextColor(color);
    }

    public void setModelTitle(String title) {
        tvModelTitle.setText(title);
        tvModelTitle.setVisibility(VISIBLE);
        // Mirrors setModelName: the title replaces the name.
        tvModelName.setVisibility(GONE);
    }
}
