/*
 * Draws a toolbar with a title and optional image and text buttons on each side, taking its
 * initial values from XML attributes. Every setter stores its value and reruns init(). init()
 * inflates the layout only on its first run; later runs look the child views up again on this view
 * and redraw all five values from the fields. By default the left image's click handler finishes
 * the hosting Activity, and every init() run sets that handler again.
 */
package cn.solvevo.zhixingche.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvevo.zhixingche.R;

/**
 * contain title bar, title text, btns on left and right.
 */
public class ToolBarView extends LinearLayout {


    /**
     * Cast to Activity when the left image is clicked, so the default handler needs an Activity
     * here.
     */
    protected final Context context;

    private Toolbar toolbar;
    private LinearLayout btnLeftContainer;
    private LinearLayout btnRightContainer;

    private TextView tvTitle;
    private ImageView btnLeftImg;
    private TextView btnLeftText;
    private ImageView btnRightImg;
    private TextView btnRightText;

    /**
     * These fields are what init() redraws from, so a setter has to update its field before
     * calling init().
     */
    private String title;
    private int leftImg;
    private String leftText;
    private int rightImg;
    private String rightText;

    public ToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Reads the ToolBarView attributes by index, with 0 meaning no image resource. The array
        // is recycled right after the reads, as TypedArray requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolBarView);
        title = typedArray.getString(0);
        leftImg = typedArray.getResourceId(1, 0);
        leftText = typedArray.getString(2);
        rightImg = typedArray.getResourceId(3, 0);
        rightText = typedArray.getString(4);
        typedArray.recycle();
        init();

    }


    private void init() {
        // toolbar is null only on the first run, from the constructor. Later runs from the setters
        // search this view's existing children instead of inflating a second copy.
        View mainView = toolbar == null ? LayoutInflater.from(context).inflate(R.layout.view_tool_bar, this) : this;

        toolbar = (Toolbar) mainView.findViewById(R.id.toolbar_main);
        tvTitle = (TextView) mainView.findViewById(R.id.toolbar_title);
        btnLeftContainer = (LinearLayout) mainView.findViewById(R.id.toolbar_btn_left_container);
        btnRightContainer = (LinearLayout) mainView.findViewById(R.id.toolbar_btn_right_container);
        btnLeftImg = (ImageView) mainView.findViewById(R.id.toolbar_btn_left_img);
        btnLeftText = (TextView) mainView.findViewById(R.id.toolbar_btn_left_text);
        btnRightImg = (ImageView) mainView.findViewById(R.id.toolbar_btn_right_img);
        btnRightText = (TextView) mainView.findViewById(R.id.toolbar_btn_right_text);

        // All four buttons are hidden first, so a value cleared by a setter also hides its view;
        // for example, setLeftImg(0) leaves the left image hidden.
        btnLeftImg.setVisibility(View.GONE);
        btnLeftText.setVisibility(View.GONE);
        btnRightImg.setVisibility(View.GONE);
        btnRightText.setVisibility(View.GONE);

        tvTitle.setText(title);
        if (leftImg != 0) {
            btnLeftImg.setVisibility(View.VISIBLE);
            btnLeftImg.setImageResource(leftImg);
        }
        // Null and the empty string both count as no text.
        if (leftText != null && !leftText.equals("")) {
            btnLeftText.setVisibility(View.VISIBLE);
            btnLeftText.setText(leftText);
        }
        if (rightImg != 0) {
            btnRightImg.setVisibility(View.VISIBLE);
            btnRightImg.setImageResource(rightImg);
        }
        if (rightText != null && !rightText.equals("")) {
            btnRightText.setVisibility(View.VISIBLE);
            btnRightText.setText(rightText);
        }
        // Every setter runs this again, so it replaces any listener that setLeftBtnOnClickListener
        // gave the image. Call that method after the setters to keep a custom handler.
        btnLeftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });
    }


    /**
     * set title text.
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
        init();
    }

    /**
     * Resolves the string resource through the context and then redraws the whole bar.
     */
    public void setTitle(int res) {
        this.title = context.getString(res);
        init();
    }


    /**
     * set left small button text
     *
     * @param text text of left small button.
     */
    public void setLeftText(String text) {
        this.leftText = text;
        init();
    }

    /**
     * set left small button image.
     *
     * @param imgSrc
     */
    public void setLeftImg(int imgSrc) {
        this.leftImg = imgSrc;
        init();
    }


    /**
     * set right small button text
     *
     * @param text text of right small button.
     */
    public void setRightText(String text) {
        this.rightText = text;
        init();
    }

    /**
     * set right small button image.
     *
     * @param imgSrc
     */
    public void setRightImg(int imgSrc) {
        this.rightImg = imgSrc;
        init();
    }



    /**
     * Sets the same listener on both the image and the text, so a tap on either one triggers it.
     */
    public void setLeftBtnOnClickListener(OnClickListener onClickListener) {
        btnLeftImg.setOnClickListener(onClickListener);
        btnLeftText.setOnClickListener(onClickListener);
    }

    /**
     * The right buttons have no handler until this is called.
     */
    public void setRightBtnOnClickListener(OnClickListener onClickListener) {
        btnRightImg.setOnClickListener(onClickListener);
        btnRightText.setOnClickListener(onClickListener);
    }
}
