/*
 * Draws three centred lines: a label at the top, the check result in the middle and the check time
 * at the bottom. Behind the result text, ten blurred glow bitmaps pulse in size at random spots
 * inside the text's box. The pulse is computed from System.currentTimeMillis, so it only moves
 * while something keeps redrawing; setStateHealth does that for seven seconds. setResultType picks
 * the result string and its colour by the same index from two parallel arrays.
 */
package cn.solvevo.zhixingche.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.common.Const;
import cn.solvevo.zhixingche.utils.Utils;

public class BikeHealthCheckText extends View {
    Paint textPaint;
    Paint circlePaint;
    String text1;
    String text2;
    /**
     * Shown until setCheckTime replaces it.
     */
    String text3 = "2015年8月16日";
    int textColor1 = 0xffffffff;
    int textColor2 = 0xff00ff00;
    int textColor3 = 0x66ffffff;
    int textSizeL1;
    int textSizeL2;
    int textSizeL3;
    int healColorShadow = 0xff7ed321;
    int healColorCircle = 0xfff0ffe0;
    Paint starPaint;
    Bitmap shadow;
    Matrix matrix = new Matrix();
    private Context context;
    /**
     * Indexed in step with resultText: healthy, fault, timeout.
     */
    int resultTextColor[] = new int[]{0xff00ff00,0xfff95a49,0xffdaa520};
    String resultText[];

    public BikeHealthCheckText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        text1 = context.getString(R.string.last_check);
        text2 =  context.getString(R.string.check_state_healthy);
        resultText = new String[]{context.getString(R.string.check_state_healthy)
        ,context.getString(R.string.check_state_fault)
        ,context.getString(R.string.check_state_timeout)};
        textPaint = new Paint();
        circlePaint = new Paint();
        starPaint = new Paint();
        starPaint.setAntiAlias(true);
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(3, BlurMaskFilter.Blur.OUTER);
        starPaint.setMaskFilter(blurMaskFilter);
        starPaint.setColor(healColorCircle);
        // Draws a coloured shadow under each glow bitmap, offset 5 px right and down.
        starPaint.setShadowLayer(40, 5, 5, healColorShadow);
        shadow = BitmapFactory.decodeResource(context.getResources(), R.drawable.shadow_health_ico);
        textSizeL1= Utils.sp2px(context,15f);
        textSizeL2= Utils. sp2px(context,21f);
        textSizeL3= Utils. sp2px(context,14f);
        radios = new int[10];
        pts = new Point[10];
        for (int i = 0; i < 10; i++) {
            // Each offset is the same 2, so all ten glows grow and reset in step.
            radios[i] = 2;
            // Each coordinate is a random fraction in [0, 1), later scaled across the result
            // text's width and height.
            pts[i] = new Point(Math.random(), Math.random());
        }
    }
    int[] radios;
    Point[] pts;

    private class Point {

        Point(double rx, double ry) {
            this.x = (float) rx;
            this.y = (float) ry;
        }

        float x, y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int wid = canvas.getWidth();
        int hei = canvas.getHeight();
        // Measured with the result text size (textSizeL2), the size the result text is drawn with.
        textPaint.setTextSize(textSizeL2);
        float orX = wid / 2 - textPaint.measureText(text2) / 2;
        // Top of the text box; the result text's baseline is drawn at hei / 2 + textSizeL2 / 2,
        // one text size lower.
        float orY = hei / 2 - textSizeL2 / 2;
        float wi = textPaint.measureText(text2);
        float he = (float) textSizeL2;
        for (int i = 0; i < 10; i++) {
            matrix.reset();
            // Cycles 0..999 each second. Example: at 500 the glow is half the text width across,
            // and at 999 it drops back to nearly zero.
            int tem = (int) ((radios[i] + System.currentTimeMillis()) % 1000);
            float scale = (float) tem * wi / 1000f;
            // Both axes are scaled by the bitmap's width, which keeps the glow's aspect ratio.
            matrix.postScale(scale / shadow.getWidth(), scale / shadow.getWidth());
            // Centres the glow on its random point inside the text box.
            matrix.postTranslate(wi * pts[i].x + orX - scale / 2, he * pts[i].y + orY - scale / 2);
            canvas.drawBitmap(shadow, matrix, starPaint);
        }
        textPaint.setColor(textColor1);
        textPaint.setTextSize(textSizeL1);
        // The baseline sits just over one text size down, so the top line clears the view's top
        // edge.
        canvas.drawText(text1, wid / 2 - textPaint.measureText(text1) / 2, (int) (textSizeL1 * 1.1f), textPaint);
        textPaint.setColor(textColor2);
        textPaint.setTextSize(textSizeL2);
        canvas.drawText(text2, wid / 2 - textPaint.measureText(text2) / 2, hei / 2 + textSizeL2 / 2, textPaint);
        textPaint.setColor(textColor3);
        textPaint.setTextSize(textSizeL3);
        canvas.drawText(text3, wid / 2 - textPaint.measureText(text3) / 2, (int) (hei - textSizeL3 * 0.1), textPaint);
    }


    public void setStateHealth(boolean flag) {
        // Only drives redraws; the animated value itself is never read.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BikeHealthCheckText.this.invalidate();
            }
        });
        animator.setDuration(7000);
        animator.start();
    }
    /**
     * Any result other than HEALTHY or FAULT, null included, shows the timeout text and colour.
     */
    public void setResultType(Const.BikeCheckResultType resultType){
        if(resultType== Const.BikeCheckResultType.HEALTHY) {
            text2 = resultText[0];
            textColor2= resultTextColor[0];
        }else if(resultType== Const.BikeCheckResultType.FAULT) {
            text2 = resultText[1];
            textColor2= resultTextColor[1];
        }else{
            text2 = resultText[2];
            textColor2= resultTextColor[2];
        }
        invalidate();
    }
    public void setCheckTime(String checkTime){
        text3=checkTime;
        invalidate();
    }
}
