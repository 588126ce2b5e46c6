/*
 * Compound button with a background, an optional icon, a main text, and an optional status icon
 * and status text. With XML attributes the constructor stores them first, and init then applies
 * only those that were set. The one-argument constructor skips that step, so the icons and status
 * text stay hidden. Public setters each change one part later, and the icon and status setters
 * also make their view visible.
 */
package cn.solvevo.zhixingche.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.utils.StringUtils;

import com.squareup.picasso.Picasso;

public class BikeControlButton extends LinearLayout {

    private Context mContext;
    private RelativeLayout rlControlBtn;
    private ImageView ivControlBtnIcon;
    private ImageView ivControlBtnStatusIcon;
    private TextView tvControlBtnText;
    private TextView tvControlBtnStatusText;

    private int controlBtnBackground;
    private int controlBtnIcon;
    private int controlBtnTextColor;
    private int controlBtnStatusIcon;
    private String controlBtnText;
    private String controlBtnStatusText;

    private float controlBtnTextSize;

    public BikeControlButton(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BikeControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupStyleable(context, attrs);
        init();
    }

    public void setupStyleable(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BikeControlButton);

        // Attributes are read by position, with the status text at index 5 and the status icon at
        // index 6. Missing resource ids, dimension and color default to 0, and missing strings to
        // null.
        controlBtnBackground = typedArray.getResourceId(0, 0);
        controlBtnIcon = typedArray.getResourceId(1, 0);
        controlBtnText = typedArray.getString(2);
        controlBtnTextSize = typedArray.getDimension(3, 0);
        controlBtnTextColor = typedArray.getColor(4, 0);

        controlBtnStatusIcon = typedArray.getResourceId(6, 0);
        controlBtnStatusText = typedArray.getString(5);

        typedArray.recycle();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_bike_control_button, this);

        rlControlBtn = (RelativeLayout) view.findViewById(R.id.bike_control_button);
        ivControlBtnIcon = (ImageView) view.findViewById(R.id.bike_control_button_icon);
        tvControlBtnText = (TextView) view.findViewById(R.id.bike_control_button_text);
        ivControlBtnStatusIcon = (ImageView) view.findViewById(R.id.bike_control_button_status_icon);
        tvControlBtnStatusText = (TextView) view.findViewById(R.id.bike_control_button_status_text);

        // Optional parts start hidden and appear only when a matching value arrives, here or
        // through a setter.
        ivControlBtnIcon.setVisibility(GONE);
        ivControlBtnStatusIcon.setVisibility(GONE);
        tvControlBtnStatusText.setVisibility(GONE);

        // Resource ids count as set only when positive. A text color of 0 counts as unset, so a
        // fully transparent color cannot be given through the attribute.
        if (controlBtnBackground > 0) {
            rlControlBtn.setBackgroundResource(controlBtnBackground);
        }

        if (controlBtnIcon > 0) {
            ivControlBtnIcon.setImageResource(controlBtnIcon);
            ivControlBtnIcon.setVisibility(VISIBLE);
        }

        if (controlBtnText != null && !controlBtnText.equals("")) {
            tvControlBtnText.setText(controlBtnText);
        }

        if (controlBtnTextSize > 0) {
            // Attribute dimensions are already in pixels, hence COMPLEX_UNIT_PX.
            tvControlBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, controlBtnTextSize);
        }

        if (controlBtnTextColor != 0) {
            tvControlBtnText.setTextColor(controlBtnTextColor);
        }

        if (controlBtnStatusIcon > 0) {
            ivControlBtnStatusIcon.setImageResource(controlBtnStatusIcon);
            ivControlBtnStatusIcon.setVisibility(VISIBLE);
        }

        if (controlBtnStatusText != null && !controlBtnStatusText.equals("")) {
            tvControlBtnStatusText.setText(controlBtnStatusText);
            tvControlBtnStatusText.setVisibility(VISIBLE);
        }
    }

    public void setBtnBackground(int bgRes) {
        rlControlBtn.setBackgroundResource(bgRes);
    }

    public void setBtnIcon(int iconRes) {
        ivControlBtnIcon.setImageResource(iconRes);
        ivControlBtnIcon.setVisibility(VISIBLE);
    }

    /**
     * A null or empty path, as judged by StringUtils.isNullOrEmpty, changes nothing. Otherwise the
     * path is joined to a fixed base address with a slash, and Picasso loads it into the icon
     * asynchronously while the icon is made visible at once.
     */
    public void setBtnIconSrc(String iconSrc) {

        if (!StringUtils.isNullOrEmpty(iconSrc)) {
            String url = String.format("%s/%s", "http://static.cdn.example/app/img", iconSrc);
            Picasso.with(mContext).load(url).into(ivControlBtnIcon);
            ivControlBtnIcon.setVisibility(VISIBLE);
        }
    }

    public void setBtnText(String btnText) {
        tvControlBtnText.setText(btnText);
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels, unlike the pixel size that init applies
     * from the attribute.
     */
    public void setBtnTextSize(float textSize) {
        tvControlBtnText.setTextSize(textSize);
    }

    public void setBtnTextColor(int textColor) {
        tvControlBtnText.setTextColor(textColor);
    }

    public void setBtnStatusIcon(int iconRes) {
        ivControlBtnStatusIcon.setImageResource(iconRes);
        ivControlBtnStatusIcon.setVisibility(VISIBLE);
    }

    /**
     * Setting the text also shows the status view, even for an empty string.
     */
    public void setBtnStatusText(String btnText) {
        tvControlBtnStatusText.setText(btnText);
        tvControlBtnStatusText.setVisibility(VISIBLE);
    }

    /**
     * Scales by densityDpi / 160 and rounds, e.g. 10 dp at 480 dpi gives 30. The result is whole
     * pixels returned as a float.
     */
    @SuppressLint("NewApi")
    protected float dp2px(float dp) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return (Math.round(dm.densityDpi / 160f * dp));
    }
}
