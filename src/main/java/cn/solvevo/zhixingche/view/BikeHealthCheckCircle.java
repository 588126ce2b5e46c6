/*
 * Shows a step-by-step check as three circles resting on the bottom edge. The small left circle is
 * the previous step with a blue ring, the large middle one is the current step with a red progress
 * arc, and the small right one is the next step with a dark ring. setAnimatorValue stores the
 * elapsed time. onDraw splits that time by itemDuration into a 1-based step number and a fraction
 * done within the step, then hands both to stateDraw for each circle.
 */
package cn.solvevo.zhixingche.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.solvevo.zhixingche.R;

public class BikeHealthCheckCircle extends View {
    private int itemDuration = 10000;
    private int playTime;
    int darkColor=0xff627387;
    int redColor=0xfff95a49;
    int blueColor=0xff3bb7f7;

    public BikeHealthCheckCircle(Context context, AttributeSet attrs) {
        super(context,attrs);
        circlePainter.setStyle(Paint.Style.STROKE);
        circlePainter.setAntiAlias(true);
        // Slot 0 is left empty; steps 1 to 3 map directly to slots 1 to 3.
        centerImg=new Bitmap[4];
        centerImg[1]= BitmapFactory.decodeResource(context.getResources(), R.drawable.bike_health_check_tool_ico1);
        centerImg[2]= BitmapFactory.decodeResource(context.getResources(), R.drawable.bike_health_check_tool_ico2);
        centerImg[3]= BitmapFactory.decodeResource(context.getResources(), R.drawable.bike_health_check_tool_ico3);
        matrix = new Matrix();
    }

    Matrix matrix;
    Paint circlePainter = new Paint();
    Bitmap[] centerImg;

    @Override
    protected void onDraw(Canvas canvas) {
        /**绘制开始*/
        int wid = canvas.getWidth();
        // Each circle's bottom lands at this height, keeping 6 px clear below the circles.
        int hei = canvas.getHeight() - 6;
        // Example: playTime 23500 gives item 3 and rev 3500, so complete is 0.35. The left circle
        // shows icon 2, the middle icon 3, and the right (index 4) is skipped.
        int item = playTime / itemDuration + 1;
        int rev = playTime % itemDuration;

        // radio is used as a diameter here: stateDraw spans locationX ± radio / 2.
        float radio = wid * 0.18f;
        float x = wid * 0.14f;
        float y = hei - radio / 2;
        stateDraw(State.ok, canvas, x, y, radio, item-1, (float) rev / itemDuration);
        radio = wid * 0.38f;
        x = wid * 0.5f;
        y = hei - radio / 2;
        stateDraw(State.running, canvas, x, y, radio, item, (float) rev / itemDuration);
        radio = wid * 0.18f;
        x = wid * 0.86f;
        y = hei - radio / 2;
        stateDraw(State.unKnown, canvas, x, y, radio, item+1, (float) rev / itemDuration);
    }

    /***
     *
     * @param imageIndex 图标的索引
     * @param complete 单个圆的完成比例
     */

    private void stateDraw(State state, Canvas canvas, float locationX, float locationY, float radio, int imageIndex,float complete) {
        // Indexes outside 1..3 draw nothing, so the first step has no left circle and the last
        // step has no right circle.
        if(imageIndex<=0||imageIndex>=4)
            return;
        float stroke = radio * 0.02f;
        float imgWid = radio * 0.3f;
        float imgHei = radio * 0.3f;
        circlePainter.setStrokeWidth(stroke);
        // The stroke is centred on these bounds, so half of it extends past the diameter.
        android.graphics.RectF rectF = new android.graphics.RectF(locationX - radio / 2, locationY - radio / 2, locationX + radio / 2, locationY + radio / 2);
        Bitmap bitmap = centerImg[imageIndex];
        matrix.reset();
        // Squashes the icon to a square 30% of the diameter whatever its own aspect ratio, then
        // centres it on the circle.
        matrix.postScale(imgWid / bitmap.getWidth(), imgHei / bitmap.getHeight());
        matrix.postTranslate(locationX - imgWid / 2, locationY - imgHei / 2);
        canvas.drawBitmap(bitmap,matrix,circlePainter);
        switch (state) {
            case ok:
                circlePainter.setColor(blueColor);
                canvas.drawArc(rectF, 0, 360, false, circlePainter);
                break;
            case running:
                circlePainter.setColor(darkColor);
                /**绘制背景---开始*/
                canvas.drawArc(rectF, 0, 360, false, circlePainter);
                /**绘制背景---结束*/
                circlePainter.setColor(redColor);
                /**画一个进度条---开始*/
                canvas.drawArc(rectF, -90, 360 * complete, false, circlePainter);
                /**画一个进度条---结束*/
                break;
            case unKnown:
                circlePainter.setColor(darkColor);
                canvas.drawArc(rectF, 0, 360, false, circlePainter);
                break;
        }
    }
    /**
     * Same layout as stateDraw, but running draws only the dark ring with no progress arc and
     * leaves the paint blue; the guard admits indexes 1 to 4.
     */
    private void transDraw(State state, Canvas canvas, float locationX, float locationY, float radio,int imageIndex) {
        if(imageIndex<=0||imageIndex>=5)
            return;
        float stroke = radio * 0.02f;
        float imgWid = radio * 0.3f;
        float imgHei = radio * 0.3f;
        circlePainter.setStrokeWidth(stroke);
        android.graphics.RectF rectF = new android.graphics.RectF(locationX - radio / 2, locationY - radio / 2, locationX + radio / 2, locationY + radio / 2);
        Bitmap bitmap = centerImg[imageIndex];
        matrix.reset();
        matrix.postScale(imgWid / bitmap.getWidth(), imgHei / bitmap.getHeight());
        matrix.postTranslate(locationX - imgWid / 2, locationY - imgHei / 2);
        canvas.drawBitmap(bitmap,matrix,circlePainter);
        switch (state) {
            case ok:
                circlePainter.setColor(blueColor);
                canvas.drawArc(rectF, 0, 360, false, circlePainter);
                break;
            case running:
                circlePainter.setColor(darkColor);
                canvas.drawArc(rectF, 0, 360, false, circlePainter);
                circlePainter.setColor(blueColor);
                break;
            case unKnown:
                circlePainter.setColor(darkColor);
                canvas.drawArc(rectF, 0, 360, false, circlePainter);
                break;
        }
    }
    /**
     * time is in the same units as itemDuration; each itemDuration of it moves the display on by
     * one step.
     */
    public void setAnimatorValue(int time) {
        playTime =time;
        invalidate();
    }

    /**
     * stateDraw has no case for error, so a circle in that state shows only its icon.
     */
    enum State {
        ok, running, error, unKnown
    }
}
