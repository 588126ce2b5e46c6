/*
 * Compound row that reports one bike check with an icon and an info text. While the check runs it
 * shows a progress bar with a status text, and once done it shows a result icon instead. The three
 * info texts come from XML attributes. setCheckStatus and setCheckResutType each record their
 * argument and switch which widgets are visible, and the getters report the last values recorded.
 */
package cn.solvevo.zhixingche.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.common.Const;

public class BikeCheckStatus extends LinearLayout {

    private Context mContext;
    private ImageView ivCheckStatus;
    private ImageView ivCheckResult;
    private TextView tvCheckInfoText;
    private TextView tvCheckStatusText;
    private ProgressBar pbCheckStatus;

    private String statusHealthText;
    private String statusFaltText;
    private String statusTimeoutText;

    private Const.BikeCheckResultType checkResultType;
    private Const.BikeCheckStatus checkStatus;

    public BikeCheckStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupStyleable(context, attrs);
        init();
    }

    public void setupStyleable(Context context, AttributeSet attrs) {

        // Attributes are read by position 0 to 2 as the healthy, fault and timeout texts, and any
        // missing one stays null. This must run before init, which shows the healthy text right
        // away.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BikeCheckStatus);

        statusHealthText = typedArray.getString(0);
        statusFaltText = typedArray.getString(1);
        statusTimeoutText = typedArray.getString(2);

        typedArray.recycle();


    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_bike_check_status, this);

        ivCheckStatus = (ImageView) view.findViewById(R.id.bike_check_status_icon);
        ivCheckResult = (ImageView) view.findViewById(R.id.bike_check_result_icon);
        tvCheckInfoText = (TextView) view.findViewById(R.id.bike_check_info_text);
        tvCheckStatusText = (TextView) view.findViewById(R.id.bike_check_status_text);

        pbCheckStatus = (ProgressBar) view.findViewById(R.id.bike_check_status_progressbar);

        tvCheckInfoText.setText(statusHealthText);

    }

    /**
     * Passes the value straight to the ProgressBar, which clamps it to its own range.
     */
    public void setPercent(int percent) {
        pbCheckStatus.setProgress(percent);
    }

    /**
     * Only START changes icons and visibility. Any other status, null included, just swaps the
     * status text, leaving the bar and result icon as the last call set them.
     */
    public void setCheckStatus(Const.BikeCheckStatus checkStatus) {
        this.checkStatus = checkStatus;
        if (checkStatus == Const.BikeCheckStatus.START) {
            ivCheckStatus.setImageResource(R.drawable.ic_lightning_blue);
            ivCheckResult.setVisibility(GONE);
            tvCheckStatusText.setVisibility(VISIBLE);
            pbCheckStatus.setVisibility(VISIBLE);
            tvCheckStatusText.setText(R.string.check_staus_start);
        } else {
            tvCheckStatusText.setText(R.string.check_staus_finish);
        }
    }

    /**
     * Each result hides the progress bar and status text and shows the result icon. Any value
     * besides HEALTHY and FAULT, null included, is shown as a timeout.
     */
    public void setCheckResutType(Const.BikeCheckResultType resutType) {
        this.checkResultType = resutType;
        if (resutType == Const.BikeCheckResultType.HEALTHY) {
            ivCheckStatus.setImageResource(R.drawable.ic_lightning_blue);
            tvCheckInfoText.setText(statusHealthText);
            ivCheckResult.setVisibility(VISIBLE);
            tvCheckStatusText.setVisibility(GONE);
            pbCheckStatus.setVisibility(GONE);
            ivCheckResult.setImageResource(R.drawable.ic_status_normal);
        } else if (resutType == Const.BikeCheckResultType.FAULT) {
            ivCheckStatus.setImageResource(R.drawable.ic_lightning_red);
            tvCheckInfoText.setText(statusFaltText);
            ivCheckResult.setVisibility(VISIBLE);
            tvCheckStatusText.setVisibility(GONE);
            pbCheckStatus.setVisibility(GONE);
            ivCheckResult.setImageResource(R.drawable.ic_status_fault);
        } else {
            ivCheckStatus.setImageResource(R.drawable.ic_lightning_orange);
            tvCheckInfoText.setText(statusTimeoutText);
            ivCheckResult.setVisibility(VISIBLE);
            tvCheckStatusText.setVisibility(GONE);
            pbCheckStatus.setVisibility(GONE);
            ivCheckResult.setImageResource(R.drawable.ic_status_timeout);
        }
    }

    /**
     * Returns null until setCheckResutType has been called.
     */
    public Const.BikeCheckResultType getCheckResutType(){
        return checkResultType;
    }

    /**
     * Both isStart and isFinish return false before the first setCheckStatus call, since
     * checkStatus starts null.
     */
    public boolean isStart(){
        return checkStatus == Const.BikeCheckStatus.START;
    }

    public boolean isFinish(){
        return checkStatus == Const.BikeCheckStatus.FINISH;
    }
}
