/*
 * Compound view that shows a bike check as a circular progress ring with a result panel. The
 * constructor reads colors and stroke width from XML, then inflates the layout and binds its child
 * views. Callers feed progress through setPercent and set the bike type, then report the outcome
 * with setCheckResultType. That call recolors the ring, makes exactly one of three containers
 * visible and picks a text by the stored type.
 */
package cn.solvevo.zhixingche.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.common.Const;

/**
 * 车状态检测圈圈
 */
public class BikeCheckCircle extends LinearLayout {

    private Context mContext;
    private CircleProgressView checkCircleProgressView;
    private LinearLayout checkCircleNormalContainer;
    private LinearLayout checkCircleFaultContainer;
    private LinearLayout checkCircleTimeOutContainer;
    private ImageView checkCircleIcon;
    private TextView checkCircleFault;
    private TextView checkCircleTimeout;
    private ImageView checkCircleImg;
    private TextView checkCircleTitle;
    private float mStrokeWidth;
    private RectF mOval;
    private LinearGradient mShader;
    private int mBgColor;
    private int mHealthColor;
    private int mFaultColor;
    private int mTimeOutColor;
    private float mPercent = 0;
    private float mStartAngle = 0;
    private Paint mPaint;
    private int bikeTye;

    public BikeCheckCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Styled attributes are read by position 0 to 3: health, fault and timeout colors, then
        // stroke width. Each falls back to a resource color or 10 dp when absent, and the finally
        // block releases the array even if a read throws.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BikeCheckCircle, 0, 0);
        try {
            mHealthColor = attributes.getColor(0, getResources().getColor(R.color.green));
            mFaultColor = attributes.getColor(1, getResources().getColor(R.color.red));
            mTimeOutColor = attributes.getColor(2, getResources().getColor(R.color.orange_red));
            mStrokeWidth = attributes.getDimensionPixelSize(3, dp2px(10));
        } finally {
            attributes.recycle();
        }

        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children directly to this view. Every
        // findViewById below searches them, and this binding must finish before any setter is
        // called.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_bike_check_circle, this);
        checkCircleNormalContainer = (LinearLayout) view.findViewById(R.id.bike_check_circle_normal_container);
        checkCircleFaultContainer = (LinearLayout) view.findViewById(R.id.bike_check_circle_fault_container);
        checkCircleTimeOutContainer = (LinearLayout) view.findViewById(R.id.bike_check_circle_timeout_container);
        checkCircleProgressView = (CircleProgressView) view.findViewById(R.id.bike_check_circle_progress);
        checkCircleIcon = (ImageView) view.findViewById(R.id.bike_check_circle_icon);
        checkCircleImg = (ImageView) view.findViewById(R.id.bike_check_circle_img);
        checkCircleTitle = (TextView) view.findViewById(R.id.bike_check_circle_title);
        checkCircleFault = (TextView) view.findViewById(R.id.bike_check_circle_fault);
        checkCircleTimeout = (TextView) view.findViewById(R.id.bike_check_circle_timeout);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    private int dp2px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Type 1 selects the x1 image and title, and types 2 and 3 share the c1 ones. Any other value
     * is stored but leaves the image and title as they were.
     */
    public void setBikeTye(int bikeTye) {
        this.bikeTye = bikeTye;

        if (bikeTye == 1) {
            checkCircleImg.setImageResource(R.drawable.bike_product_x1);
            checkCircleTitle.setText(R.string.bike_x1_checking);
        } else if (bikeTye == 2 || bikeTye == 3) {
            checkCircleImg.setImageResource(R.drawable.bike_product_c1);
            checkCircleTitle.setText(R.string.bike_c1_checking);
        }
    }

    /**
     * Forwards straight to the ring with no clamping here, so the accepted range is whatever
     * CircleProgressView takes.
     */
    public void setPercent(float percent) {
        checkCircleProgressView.setPercent(percent);
    }

    /**
     * Call after setBikeTye, because the fault and timeout texts are chosen from the stored type.
     * While the type is still 0, those texts are left unchanged.
     */
    public void setCheckResultType(Const.BikeCheckResultType checkResultType) {
        if (checkResultType == Const.BikeCheckResultType.HEALTHY) {
            checkCircleProgressView.setFgColorStart(mHealthColor);
            checkCircleProgressView.setFgColorEnd(mHealthColor);
            checkCircleNormalContainer.setVisibility(VISIBLE);
            checkCircleFaultContainer.setVisibility(GONE);
            checkCircleTimeOutContainer.setVisibility(GONE);
            checkCircleIcon.setImageResource(R.drawable.ic_triangle_green);
        } else if (checkResultType == Const.BikeCheckResultType.FAULT) {
            checkCircleProgressView.setFgColorStart(mFaultColor);
            checkCircleProgressView.setFgColorEnd(mFaultColor);
            checkCircleNormalContainer.setVisibility(GONE);
            checkCircleFaultContainer.setVisibility(VISIBLE);
            checkCircleTimeOutContainer.setVisibility(GONE);
            checkCircleIcon.setImageResource(R.drawable.ic_triangle_red);
            if (bikeTye == 1) {
                checkCircleFault.setText(R.string.bike_x1_check_fault);
            } else if (bikeTye == 2 || bikeTye == 3) {
                checkCircleFault.setText(R.string.bike_c1_check_fault);
            }
        } else {
            // Every value other than HEALTHY and FAULT, null included, lands here and is shown as
            // a timeout.
            checkCircleProgressView.setFgColorStart(mTimeOutColor);
            checkCircleProgressView.setFgColorEnd(mTimeOutColor);
            checkCircleNormalContainer.setVisibility(GONE);
            checkCircleFaultContainer.setVisibility(GONE);
            checkCircleTimeOutContainer.setVisibility(VISIBLE);
            checkCircleIcon.setImageResource(R.drawable.ic_triangle_orange);
            if (bikeTye == 1) {
                checkCircleTimeout.setText(R.string.bike_x1_check_timeout);
            } else if (bikeTye == 2 || bikeTye == 3) {
                checkCircleTimeout.setText(R.string.bike_c1_check_timeout);
            }
        }
    }
}
