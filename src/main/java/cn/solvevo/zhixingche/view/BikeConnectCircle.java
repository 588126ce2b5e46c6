/*
 * Custom view that draws a charge gauge: a gray 260° track, a blue arc whose length follows radio,
 * and glowing ovals at the arc's moving end. Below sits a POWER label with the value as a whole
 * percentage. All geometry is recomputed from the canvas size on each onDraw. setRadio either
 * jumps to a new value or runs a ValueAnimator that updates radio and invalidates on every frame.
 * Drawing and animation share only the radio, startRadio and endRadio fields.
 */
package cn.solvevo.zhixingche.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import cn.solvevo.zhixingche.utils.Utils;

public class BikeConnectCircle extends View {


    private Paint linePaint;
    private Paint cornerPaint;
    private Paint textBig;
    private Paint textMiddle;
    private Paint textSmall;

    private int maxStartAngle = -40;//最大起始角度
    private int maxSweepAngle = 260;//最大角度间距

    private int darkColor = 0xffE6E6E6;
    private int blueColor = 0xff59AEEF;

    private int whiteColor = 0xffffffff;

    private int lev1 = 0x5559AEEF;
    private int lev2 = 0xAA59AEEF;
    private int lev3 = 0xffffffff;

    private Typeface typefaceBig;
    private Typeface typefaceMiddle;
    private Typeface typefaceSmall;

    private float radio = 0f;//电量
    private float startRadio;//动画起始点
    private float endRadio;//动画终点
    private ValueAnimator animator;

    private int originX;
    private int originY;
    private int stick;
    private int ovalWid;
    private int ovalHei;

    private int textSize;

    public BikeConnectCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        typefaceBig = Utils.TypeFace(context, "fonts/ProximaNova-Bold.otf");
        typefaceMiddle = Utils.TypeFace(context, "fonts/ProximaNova-Semibold.otf");
        typefaceSmall = Utils.TypeFace(context, "fonts/ProximaNova-Regular.otf");

        // Sizes are converted once: the stroke width, the inset of the arc bounds from each edge,
        // the base oval size for the glow, and the base text size that the three text paints scale
        // from.
        stick = Utils.dip2px(context,5);
        originX = Utils.dip2px(context,20);
        originY = Utils.dip2px(context,20);
        ovalWid = Utils.dip2px(context,4);
        ovalHei = Utils.dip2px(context,2);
        textSize = Utils.sp2px(context,20);
        init();
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(stick);
        linePaint.setAntiAlias(true);
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        cornerPaint = new Paint();
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setStrokeWidth(0);

        textBig = new Paint();
        textBig.setTypeface(typefaceBig);
        textBig.setColor(blueColor);
        textBig.setTextSize(textSize / 1.88f);

        textMiddle = new Paint();
        textMiddle.setTypeface(typefaceMiddle);
        textMiddle.setColor(blueColor);
        textMiddle.setTextSize(textSize * 2f);

        textSmall = new Paint();
        textSmall.setTypeface(typefaceSmall);
        textSmall.setColor(blueColor);
        textSmall.setTextSize(textSize / 1.2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int wid = canvas.getWidth();
        int hei = canvas.getHeight();


        RectF rectF = new RectF(originX,originY,wid - originX,hei - originY);
        linePaint.setColor(darkColor);
        canvas.drawArc(rectF,maxStartAngle,maxSweepAngle,false,linePaint);//全灰线


        // Computes the point on the arc at an angle as half the inset width or height times cos or
        // sin, offset by the view center. This matches drawArc because the bounds are inset
        // equally on both sides. Canvas angles run clockwise from the positive x axis, so -40 lies
        // above it.
        int x = (int)((wid-originX * 2) / 2.0 * Math.cos(maxStartAngle / 180.0 * Math.PI)) + wid / 2;
        int y = (int)((hei-originY * 2) / 2.0 * Math.sin(maxStartAngle / 180.0 * Math.PI)) + hei / 2;
        cornerPaint.setColor(darkColor);
        canvas.drawCircle(x,y,stick/2,cornerPaint);//起点圆

        x = (int)((wid-originX * 2) / 2.0 * Math.cos((maxStartAngle+maxSweepAngle) / 180.0 * Math.PI)) + wid / 2;
        y = (int)((hei-originY * 2) / 2.0 * Math.sin((maxStartAngle+maxSweepAngle) / 180.0 * Math.PI)) + hei / 2;
        cornerPaint.setColor(blueColor);
        canvas.drawCircle(x,y,stick/2,cornerPaint);//终点圆


        // The blue arc always ends at the track's end (220°) and grows backward. Radio 0.5 gives
        // start -40 + 130 = 90 and sweep 130, and radio 0 gives zero sweep.
        float starAngle = maxStartAngle + maxSweepAngle * (1 - radio);//实际蓝色起点角度
        float sweepAngel = maxSweepAngle * radio;//蓝色线长度

        linePaint.setColor(blueColor);
        canvas.drawArc(rectF,starAngle,sweepAngel,false,linePaint);//蓝色弧形


        x = (int)((wid-originX * 2) / 2.0 * Math.cos(starAngle / 180.0 * Math.PI)) + wid / 2;
        y = (int)((hei-originY * 2) / 2.0 * Math.sin(starAngle / 180.0 * Math.PI)) + hei / 2;

        //在蓝色弧形起点画三层半透明椭圆

        cornerPaint.setColor(lev1);
        RectF ov1 = new RectF(x - ovalWid *5, y - (int)(ovalHei * 4.4),x + ovalWid *5, y + (int)(ovalHei * 7.9));//(4.4 7.9)
        canvas.drawOval(ov1,cornerPaint);

        cornerPaint.setColor(lev2);
        RectF ov2 = new RectF(x - ovalWid *3, y - ovalHei *3,x + ovalWid *3, y + (int)(ovalHei * 4.2));//(3 4.2)
        canvas.drawOval(ov2,cornerPaint);

        cornerPaint.setColor(lev3);
        RectF ov3 = new RectF(x - (int)(ovalWid * 1.4), y - (int)(ovalHei * 1.4),x + (int)(ovalWid * 1.4), y + (int)(ovalHei * 1.7));//(1.4 1.7)
        canvas.drawOval(ov3,cornerPaint);

        // Truncates rather than rounds, so 0.999 shows 99.
        String power = String.valueOf((int)(radio * 100));
        x = (int)(wid * 0.60f);//光标x
        y = (int)(hei * 0.58f);//光标y
        canvas.drawText("POWER",x,y,textBig);

        // The number is drawn 1.6 text sizes below the label and nudged left. The percent sign
        // follows at the number's measured width, raised 0.2 text sizes.
        x =(int)(x - 0.1 * textSize);
        y = (int)(y + textSize * 1.6f);
        canvas.drawText(power,x,y,textMiddle);

        x = (int)(x + textMiddle.measureText(power));
        y = (int)(y - textSize * 0.2);
        canvas.drawText("%",x,y,textSmall);
    }

    public void setRadio(float radio){
        // Targets are compared with the last target, not the shown value. A new target within 0.03
        // of it is applied at once: while animating from 0.3 toward 0.5, a call with 0.52 jumps
        // straight to 0.52.
        if(endRadio != radio){
            //新目标与上次目标相差<=0.03 直接改变 不用动画
            if(Math.abs(radio - endRadio) <= 0.03){
                startRadio = radio;
                endRadio = radio;
                this.radio = radio;
                invalidate();
            }else {
                // Larger changes animate from the currently shown value after the old animator is
                // cancelled. Duration is 1000 ms per full unit, e.g. 0.2 to 0.7 takes 500 ms.
                startRadio = this.radio;
                endRadio = radio;
                if (animator != null) {
                    animator.cancel();
                }
                animator = ValueAnimator.ofFloat(0,1);
                animator.setDuration((int)(Math.abs(endRadio - startRadio) * 1000));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The animator runs from 0 to 1, and Utils.curve reshapes that progress
                        // before it is mapped between startRadio and endRadio.
                        float value = (float)animation.getAnimatedValue();
                        value = Utils.curve(value);
                        BikeConnectCircle.this.radio = startRadio + (endRadio - startRadio)*value;
                        invalidate();
                    }
                });

                animator.start();
            }
        }
    }
}
