/*
 * Draws a speed gauge. A gray 270° track has a dot at each end, a blue gradient arc runs from 135°
 * to the current end angle, and the whole-number speed is shown as large text. setValue(value)
 * starts a one-second decelerating ValueAnimator. Each frame feeds setValue(value, false), which
 * stores mValue and speed, turns the value into the end angle mPoint and posts a redraw. onDraw
 * only reads mValue, mPoint and speed, so those three fields carry all the state from the setters
 * to drawing.
 */
package cn.solvevo.zhixingche.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import cn.solvevo.zhixingche.utils.Utils;

/**
 * 作用：速度仪表盘
 */
public class BikeDashBoardView extends View {
    //灰色圆圈的颜色和渐变色的起点颜色,终点颜色,文字颜色
    private int mGrayColor = 0xFFE6E6E6;
    private int mStartBlueColor = 0xFF4FCBF9;
    private int mEndBlueColor = 0xFF30AEF8;
    private int mTextColor = 0xFF363E48;

    //蓝色圆弧的开始角度
    private int mBlueStartAngel = 135;
    //灰色圆弧的开始角度
    private int mGrayStartAngel = 45;
    //扫过的大角度
    private int mSweepAngel = 270;

    //小白点的半径,蓝色小圆点的半径,第一个圆的线宽,第二个扇形的线宽，中间速度数字SIZE
    private int mGaryCircleRadius = 6;
    private int mBlueCircleRadius = 12;
    private int mFirstCircleWidth;
    private int mSecondCircleWith;
    private int textSize;
    private Typeface typeFaceBebasNeue;
    //当前值
    private float mValue = 0;
    //动画的最小最大值，一般从0-30;
    private int mStartValue = 0;
    private int mEndValue = 30;
    //每一个点的角度
    private double mPointAngel;
    //传入的中间数字
    private int speed;
    //扇形画笔，第一个圆心画笔，第二个圆环的画笔以及显示数字的画笔
    private Paint mGrayCirclePaint;
    private Paint mCornerPaint;
    private Paint mBlueCirclePaint;
    private Paint mTextPaint;
    //中间显示数字的TEXTVIEW
    private TextView mView;
    //动画
    private ValueAnimator boardAnimator;
    //当前终点的角度
    private int mPoint;

    public BikeDashBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        typeFaceBebasNeue = Utils.TypeFace(context, "fonts/BebasNeue.otf");
		mFirstCircleWidth = Utils.dip2px(context, 6f);
        mSecondCircleWith = Utils.dip2px(context, 12f);
        textSize=Utils.sp2px(context,180f);
        // Degrees per unit of value: 270 / (30 - 0) = 9, so a value of 10 ends the blue arc at 135
        // + 90 = 225°. Canvas angles run clockwise from 3 o'clock, so 135° is the lower left of
        // the dial.
        mPointAngel = (double) Math.abs(mSweepAngel) / (mEndValue - mStartValue);
        init();
    }

    private void init() {
        mGrayCirclePaint = new Paint();
        mGrayCirclePaint.setStrokeWidth(12);
        mGrayCirclePaint.setAntiAlias(true);
        mGrayCirclePaint.setStyle(Paint.Style.STROKE);
        mBlueCirclePaint = new Paint();
        mBlueCirclePaint.setStrokeWidth(24);
        mBlueCirclePaint.setAntiAlias(true);
        mBlueCirclePaint.setStyle(Paint.Style.STROKE);
        mCornerPaint = new Paint();
        mCornerPaint.setAntiAlias(true);
        mCornerPaint.setStyle(Paint.Style.FILL);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(typeFaceBebasNeue);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(textSize);
        mValue = mStartValue;
        mPoint = mBlueStartAngel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // y is used only to place the speed text; the arcs are positioned from x alone.
        int   x = canvas.getWidth() / 2;
        int   y = canvas.getHeight() / 2;
        // Half the width, less half of mSecondCircleWith, so the thick stroke keeps clear of the
        // left and right edges.
        int radius = x - mSecondCircleWith / 2;
        //圆心横纵坐标都取宽度的一半
        RectF oval = new RectF(x - radius, x - radius, x + radius, x + radius);
        mGrayCirclePaint.setColor(mGrayColor);
        // The negative sweep runs counterclockwise from 45° round to 135°. That covers the same
        // 270° that the blue arc sweeps clockwise from 135°.
        canvas.drawArc(oval, mGrayStartAngel, -mSweepAngel, false, mGrayCirclePaint);//绘制灰色圆弧
        mCornerPaint.setColor(mGrayColor);
        float mGrayPointX = (float) (radius * Math.cos(mGrayStartAngel / 180d * Math.PI)) + x;
        float mGrayPointY = (float) (radius * Math.sin(mGrayStartAngel / 180d * Math.PI)) + x;
        canvas.drawCircle(mGrayPointX, mGrayPointY, mGaryCircleRadius, mCornerPaint);//绘制起始圆心
        // 45 * 3 = 135°, the blue start angle, so the second gray dot marks the other end of the
        // track.
        mGrayPointX = (float) (radius * Math.cos(mGrayStartAngel * 3 / 180d * Math.PI)) + x;
        mGrayPointY = (float) (radius * Math.sin(mGrayStartAngel * 3 / 180d * Math.PI)) + x;
        canvas.drawCircle(mGrayPointX, mGrayPointY, mGaryCircleRadius, mCornerPaint);//绘制终点圆心
        // At the start value the blue dots and arc are skipped entirely and only the gray track
        // and the number show.
        if (mValue != mStartValue) {
            mCornerPaint.setColor(mStartBlueColor);
            float mBluePointX = (float) (radius * Math.cos(mBlueStartAngel / 180d * Math.PI)) + x;//起点圆心x
            float mBluePointY = (float) (radius * Math.sin(mBlueStartAngel / 180d * Math.PI)) + x;//起点圆心y
            canvas.drawCircle(mBluePointX, mBluePointY, mBlueCircleRadius, mCornerPaint);//绘制蓝色圆弧起点圆心
            mCornerPaint.setColor(mEndBlueColor);
            float mBluePointX2 = (float) (radius * Math.cos(mPoint / 180d * Math.PI)) + x;//终点圆心x
            float mBluePointY2 = (float) (radius * Math.sin(mPoint / 180d * Math.PI)) + x;//终点圆心y
            canvas.drawCircle(mBluePointX2, mBluePointY2, mBlueCircleRadius, mCornerPaint);//绘制蓝色圆弧终点圆心
            // The gradient is rebuilt on every draw between the two blue dots, so its colours
            // follow the moving end point.
            mBlueCirclePaint.setShader(new LinearGradient(mBluePointX, mBluePointY, mBluePointX2, mBluePointY2, mStartBlueColor, mEndBlueColor, Shader.TileMode.MIRROR));
            canvas.drawArc(oval, mBlueStartAngel, mPoint - mBlueStartAngel, false, mBlueCirclePaint);//绘制蓝色圆弧
        }
        // Single digits get a leading zero, e.g. 7 prints as "07". Every value update sets
        // speed.
        if(speed<10)
            canvas.drawText(String.format("0%d",speed), x*0.54f, y*1.33f, mTextPaint);
        else
            canvas.drawText(String.valueOf(speed), x*0.54f, y*1.33f, mTextPaint);

    }
    public float getValue() {
        return mValue;
    }

    public void setValue(float value) {
        setValue(value, true);
    }

    public void setValue(float value, boolean animEnable) {
        if (animEnable) {
            if (boardAnimator != null)
                boardAnimator.cancel();
            // getValue() is read here, before the reset on the next line, so the animation starts
            // from the previous value even though the dial first jumps to zero.
            boardAnimator = ValueAnimator.ofFloat(getValue(), value);
            boardAnimator.setDuration(1000);
            setValue(0, false);
            boardAnimator.setInterpolator(new DecelerateInterpolator());
            boardAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float currentAnimValue = (float) animation.getAnimatedValue();
                    // The text shows the truncated animated value, so 12.9 displays as 12.
                    speed = (int)currentAnimValue;
                    setValue(currentAnimValue, false);
                }
            });
            if (!boardAnimator.isStarted())
                boardAnimator.start();
        } else {
            mValue = value;
            speed = (int) value;
            // Truncated to whole degrees. Example: 12.5 gives 135 + 12.5 * 9 = 247.5, which is
            // stored as 247.
            mPoint = (int) (mBlueStartAngel + (mValue - mStartValue) * mPointAngel);
            // postInvalidate rather than invalidate, so this branch can also be called off the UI
            // thread.
            postInvalidate();
        }
    }
}
