/*
 * Paints a disc whose radius is half the shorter side, and maps touch points to colours with the
 * same geometry, so the reported colour matches the one drawn. The angle gives the hue, the
 * distance gives the saturation, and the value is fixed at 1. A colour is reported only when a
 * ColorChangeListener is set and the view has a size. The touch listener gets every event after
 * any colour callback.
 */
package cn.solvevo.zhixingche.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel: the angle around the centre gives the hue, the distance from it the saturation.
 * Every touch is reported to the touch listener; dragging and lifting the finger report the colour
 * under it.
 */
public class ColorPicker extends View {

    public interface ColorChangeListener {
        void color(int a, int r, int g, int b);
    }

    public interface ColorPickerTouchListener {
        void onTouchEvent(MotionEvent event);
    }

    /**
     * The stops run clockwise on screen in the reverse of HSV hue order, and red is repeated so
     * the sweep closes without a seam. The 360 - angle mapping in onTouchEvent undoes this order.
     */
    private static final int[] HUES = {Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN,
            Color.YELLOW, Color.RED};

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorChangeListener colorChangeListener;
    private ColorPickerTouchListener colorPickerTouchListener;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorChangeListener(ColorChangeListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }

    public void setColorPickerTouchListener(ColorPickerTouchListener colorPickerTouchListener) {
        this.colorPickerTouchListener = colorPickerTouchListener;
    }

    private float radius() {
        // For example a 400x300 view gives a radius of 150.
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        // Before layout the size is zero, and a RadialGradient rejects a radius of zero.
        if (r <= 0) {
            return;
        }
        Shader hue = new SweepGradient(cx, cy, HUES, null);
        // The white at the centre fades to transparent at the rim, which lowers the saturation
        // toward the centre.
        Shader white = new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        mPaint.setShader(new ComposeShader(hue, white, PorterDuff.Mode.SRC_OVER));
        canvas.drawCircle(cx, cy, r, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The thread that sends the colour starts on the first touch, so colours follow it.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_CANCEL
                && colorChangeListener != null && radius() > 0) {
            // Offsets are measured from the view's centre, the same centre onDraw uses for the
            // disc.
            float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
            float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            // atan2 gives -180..180 clockwise on screen, e.g. a point straight above the centre
            // gives -90, so the hue is (360 + 90) % 360 = 90. Touches in the corners beyond the
            // radius are capped at saturation 1.
            float[] hsv = {(360 - angle) % 360, Math.min(1f, (float) Math.hypot(dx, dy) / radius()), 1f};
            int color = Color.HSVToColor(hsv);
            colorChangeListener.color(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        }
        if (colorPickerTouchListener != null) {
            colorPickerTouchListener.onTouchEvent(event);
        }
        // Returning true takes the down event, so the move and up events that carry colours still
        // arrive.
        return true;
    }
}
