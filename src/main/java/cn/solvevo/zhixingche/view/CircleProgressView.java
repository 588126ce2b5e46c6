/*
 * Redraws from three values held in fields: a percent and two gradient colours, each of whose
 * setters invalidates. The ring is square, centred in the view, and inset by half the stroke width
 * so the thick round-capped stroke stays inside the bounds.
 */
package cn.solvevo.zhixingche.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring: an arc of 0..100 percent over a faint full circle, shaded from the start to the
 * end colour.
 */
public class CircleProgressView extends View {

    private Paint mPaint;
    private RectF mOval = new RectF();
    private float mPercent;
    private int mFgColorStart = Color.GREEN;
    private int mFgColorEnd = Color.GREEN;
    private int mBgColor = 0x33FFFFFF;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 10dp wide, so the oval is inset by 5dp on each side.
        mPaint.setStrokeWidth(10 * getResources().getDisplayMetrics().density);
    }

    public void setPercent(float percent) {
        // The value is not clamped here, so callers keep it within 0..100.
        mPercent = percent;
        invalidate();
    }

    public void setFgColorStart(int color) {
        mFgColorStart = color;
        invalidate();
    }

    public void setFgColorEnd(int color) {
        mFgColorEnd = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // For example a 300x200 view at density 2 has a stroke of 20 and half 10, so size is 200
        // and the oval runs from 60 to 240 across and from 10 to 190 down.
        mOval.set(left, top, left + size - 2 * half, top + size - 2 * half);

        // The gradient set in the previous frame is cleared first; otherwise the background circle
        // would take it in place of mBgColor.
        mPaint.setShader(null);
        mPaint.setColor(mBgColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);

        mPaint.setShader(new SweepGradient(mOval.centerX(), mOval.centerY(),
                new int[]{mFgColorStart, mFgColorEnd}, null));
        canvas.save();
        // Rotating the canvas turns both the arc and the sweep gradient, so the arc starts at
        // twelve o'clock with the start colour and shades toward the end colour over a full turn.
        canvas.rotate(-90, mOval.centerX(), mOval.centerY());
        canvas.drawArc(mOval, 0, 360 * mPercent / 100, false, mPaint);
        canvas.restore();
    }
}
