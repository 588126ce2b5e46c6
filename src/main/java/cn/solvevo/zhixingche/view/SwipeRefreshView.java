package cn.solvevo.zhixingche.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.solvevo.zhixingche.R;

/**
 * this view also triggers loading when swiping up at the bottom of its ListView or RecyclerView child.
 * <p>
 *     <li>1.this view will show a loading text at the bottom when it is loading.</li>
 *     <li>2.this view will show a loading rotate image when it is loading,just in the left of the text.</li>
 * </p>
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    /**
     *<li>mTarget was the ListView in this view. this view currently only get one ListView or one RecyclerView's instance to work.</li>
     *<li>when you define multi ViewGroup which is both the ListView or RecyclerView's subclass,only the first one will be operate by this view to change the swipe ways.</li>
     */
    ViewGroup mTarget;

    /**
     * originY is the last touch Y seen while the child was at its bottom, or NUN when unarmed.
     * loadingModeOriginY is where a pull-up began. transY is the child's upward offset, zero or
     * negative.
     */
    float originY,loadingModeOriginY,transY;

    String title;
    Paint texPaint,imgPaint;
    Matrix matrix;
    RectF rectF;

    Bitmap bitmap;
    float imgWid;
    Context mContext;
    View view;
    /**
     * NUN marks "unset"; any negative value works because originY is tested with >= 0. textSize,
     * imgWid and bottomOffSet are raw pixels, not scaled by density.
     */
    float NUN,textSize,bottomOffSet;

    /**
     * loadingDownMode is true while a pull-up gesture is in progress. viewShowLoading makes onDraw
     * paint the loading text and image.
     */
    boolean loadingDownMode,viewShowLoading;

    OnSwipeUpDownRefreshListener mSwipeRefreshListener;

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = "\u6b63\u5728\u73a9\u547d\u52a0\u8f7d\u4e2d.....";
        NUN = -100;
        transY = NUN;
        bottomOffSet = 10;
        mContext = context;
        //set the text.
        texPaint = new Paint();
        //define the text color
        texPaint.setColor(0xff617e8c);
        textSize = 38;
        texPaint.setTextSize(textSize);
        //define the rotate picture size
        imgWid = 70;
        imgPaint = new Paint();
        imgPaint.setColor(0x4786fffd);
        imgPaint.setStyle(Paint.Style.FILL);
        matrix = new Matrix();
        rectF = new RectF();

        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_refresh);
        view = LayoutInflater.from(mContext).inflate(R.layout.footer, null, false);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //find the ListView or RecyclerView child to operate on.
        ensueListView();
    }

    /**
     * Drawn before the children, so the footer is visible only in the space left when mTarget is
     * translated upward.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (viewShowLoading) {
            int wid = canvas.getWidth();
            int hei = canvas.getHeight();

            // Image and text are centred as one block. Example: width 1080, text 400, image 70
            // gives leftStart 305, image at 305, text at 375.
            float leftStart = (wid - texPaint.measureText(title) - imgWid) / 2f;
            canvas.drawText(title, leftStart+imgWid, hei - imgWid / 2f + textSize * 0.32f-bottomOffSet, texPaint);
            matrix.reset();
            float bitLen = imgWid / (float) (bitmap.getWidth());
            // The angle comes from the clock, so the image turns only when something calls
            // invalidate(). The pivot uses the width for both axes.
            matrix.postRotate(System.currentTimeMillis() % 360, bitmap.getWidth() / 2, bitmap.getWidth() / 2);
            matrix.postScale(bitLen, bitLen);
            matrix.postTranslate(leftStart, hei - imgWid - bottomOffSet);
            canvas.drawBitmap(bitmap, matrix, imgPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Picks the first ListView or RecyclerView child once; later layout passes keep it. If neither
     * exists, mTarget stays null.
     */
    private void ensueListView() {
        if (mTarget == null) {
            for (int i=0;i<getChildCount();i++) {
                if (getChildAt(i) instanceof ListView) {
                    mTarget = (ViewGroup) getChildAt(i);
                    return;
                }
                if (getChildAt(i) instanceof RecyclerView) {
                    mTarget = (ViewGroup) getChildAt(i);
                    return;
                }
            }
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pull-up handling runs only when SwipeRefreshLayout's pull-down did not claim the event.
        boolean tf = super.onInterceptTouchEvent(ev);
        if (!tf) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (loadingDownMode) {
                        // The child follows the finger upward only. Moving below the start point
                        // pins it at 0.
                        float temper = ev.getY() - loadingModeOriginY;
                        if (temper  < 0)
                            transY = ev.getY() - loadingModeOriginY;
                        else
                            transY = 0;
                        mTarget.setTranslationY(transY);
                        invalidate();
                    }
                    //ensure it can only loading once in the gesture operation
                    if (!loadingDownMode && originY >= 0) {
                        // An upward move from an armed point starts loading and fires
                        // onRefreshDown. Either way originY is cleared, so a later MOVE must
                        // re-arm it.
                        if (ev.getY() < originY) {
                            loadingModeOriginY = ev.getY();
                            loadingDownMode = true;
                            viewShowLoading = true;
                            if (mSwipeRefreshListener != null)
                                mSwipeRefreshListener.onRefreshDown();
                        }
                        originY = NUN;
                    }
                    // originY is recorded only while the child cannot scroll further down, so
                    // loading starts only after the list has reached its end.
                    if (loadingDownMode || canChildScrollDown()) {
                        break;
                    }
                    originY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Returning true intercepts the release, so the child does not also handle it.
                    if (loadingDownMode) {
                        resetLayout();
                        loadingDownMode = false;
                        originY = NUN;
                        return true;
                    }
            }
        }
        return tf;

    }

    /**
     * Animates the child from the current transY back to 0 over 400 ms. The start offset is
     * captured when the animator is created, and the footer is hidden at the end.
     */
    private void resetLayout() {
        ValueAnimator animator = ValueAnimator.ofFloat(0,1);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float TransY = transY;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                transY = TransY*(1-value);
                mTarget.setTranslationY(transY);
                if (value == 0) {
                    //to mean it is on the begin of the animator
                    viewShowLoading = true;
                }
                if (value == 1) {
                    //to mean it is on the end position of the animator.
                    viewShowLoading = false;
                }
                invalidate();
            }
        });
        animator.start();
    }

    private boolean canChildScrollDown() {
        return ViewCompat.canScrollVertically(mTarget, 1);
    }


    /**
     * One listener serves both directions: pull-down through SwipeRefreshLayout, pull-up through
     * onRefreshDown.
     */
    public void setOnUpDownRefreshListener(OnSwipeUpDownRefreshListener listener) {
        setOnRefreshListener(listener);
        mSwipeRefreshListener = listener;
    }

    /**
     * Only toggles footer drawing; it does not affect the pull-down spinner.
     */
    public void setRefresh(boolean isRefresh){
        viewShowLoading = isRefresh;
        invalidate();
    }

    public interface OnSwipeUpDownRefreshListener extends OnRefreshListener{
        /**
         * call the method to refresh from down direction
         */
        void onRefreshDown();

        /**
         * call the method when swipe to refresh from up direction.just the same as method in SwipeRefreshLayout offer.
         */
        @Override
        void onRefresh();
    }
}
