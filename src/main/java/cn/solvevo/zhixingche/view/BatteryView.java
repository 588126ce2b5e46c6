/*
 * Draws a bar whose filled width follows a clamped progress value, and tells an optional listener
 * on each setProgress call. onDraw only reads the drawable and progress held in fields. Each
 * setter calls invalidate, so the next frame uses the new state, and the drawable may be swapped
 * from inside the listener callback.
 */
package cn.solvevo.zhixingche.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery bar: an outline filled from the left to progress (0..100) with the progress drawable.
 * Every change of progress is reported to the listener, which may pick another drawable.
 */
public class BatteryView extends View {

    public interface OnBatteryChangedListener {
        /**
         * From this class the callback always gets getId() as viewId, the clamped progress, and
         * false for both flags.
         */
        void onBatteryChanged(int viewId, float progress, boolean fromUser, boolean onStartTrackingTouch);
    }

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable progressDrawable;
    private float progress;
    private OnBatteryChangedListener onBatteryChangedListener;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The outline is one density unit thick, e.g. 3 px on a density 3.0 screen.
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFBDBDBD);
    }

    public void setOnBatteryChangedListener(OnBatteryChangedListener onBatteryChangedListener) {
        this.onBatteryChangedListener = onBatteryChangedListener;
    }

    public void setProgressDrawable(int drawableRes) {
        progressDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamps before storing and reporting, e.g. 130 becomes 100 and -5 becomes 0, so onDraw
        // never gets a fill wider than the view.
        this.progress = Math.max(0, Math.min(100, progress));
        if (onBatteryChangedListener != null) {
            // The listener runs before the redraw is requested, so a drawable it sets through
            // setProgressDrawable is the one the next onDraw uses.
            onBatteryChangedListener.onBatteryChanged(getId(), this.progress, false, false);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progressDrawable != null) {
            // The fill width is truncated to int, e.g. a 200 px wide view at progress 45 fills 90
            // px.
            progressDrawable.setBounds(0, 0, (int) (getWidth() * progress / 100), getHeight());
            progressDrawable.draw(canvas);
        }
        // The outline is drawn after the fill so it sits on top; the -1 keeps the right and bottom
        // edges inside the view.
        canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, mPaint);
    }
}
