/*
 * Draws a round button sized by the view height. A black disc sits under a gray disc inset by a
 * ring 4% of the height wide, with a green progress arc on that ring and a centred label. The
 * label's string resource is picked by the running flag. setRunning and setRadio each change one
 * field and redraw.
 */
package cn.solvevo.zhixingche.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.utils.Utils;

public class BikeHealthCheckButton extends View {
    RectF rectF;
    private int blackColor = 0xff000000;
    private int darkColor = 0xff6b7c91;
    private int greenColor = 0xff00ffdf;
    private float sweepAngel = 0;

    private Paint circlePaint;
    private Paint strokePaint;
    private Paint textPaint;
    private boolean running;
    private Context context;
    private int textSize;

    public BikeHealthCheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(greenColor);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        circlePaint =new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        textSize= Utils.sp2px(context,17);
        textPaint = new Paint();
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int hei = canvas.getHeight();
        int stroke = (int) (hei * 0.04f);
        circlePaint.setColor(blackColor);
        canvas.drawCircle(hei/2,hei/2,hei/2, circlePaint);
        circlePaint.setColor(darkColor);
        canvas.drawCircle(hei/2, hei/2,hei/2 - stroke, circlePaint);
        // The green stroke is 4 px narrower than the ring, so a little black shows around it.
        strokePaint.setStrokeWidth(stroke-4);
        if (rectF == null) {
            // The arc bounds are built once on the first draw, so a later change of height does
            // not resize the arc.
            rectF = new RectF(stroke / 2, stroke / 2,hei- stroke / 2,hei - stroke / 2);
        }
        // Starts at 12 o'clock (-90°) and grows clockwise.
        canvas.drawArc(rectF, -90, sweepAngel, false, strokePaint);
        String string;
        if(running)
            string=context.getString(R.string.close);
        else
            string=context.getString(R.string.open);
        // Adding a third of the text size to the middle puts the baseline low enough for the text
        // to look vertically centred.
        canvas.drawText(string,hei/2-textPaint.measureText(string)/2,hei/2+textSize/3,textPaint);
    }

    public void setRunning(boolean isRunning){
        this.running=isRunning;
        invalidate();
    }

    public void setRadio(float radio) {
        // radio is a fraction of a full turn: 0.25 gives 90°, a quarter ring.
        sweepAngel = 360 * radio;
        invalidate();
    }

}
