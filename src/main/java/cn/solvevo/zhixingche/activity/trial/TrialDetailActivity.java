/*
 * Shows one trial application and lets both parties act on it. init reads the trial and applicant
 * ids from the launching intent and, after a short delay, requests the trial detail and the
 * applicant's rating summary. The detail reply fills the shared trial field, and updateUI picks
 * the applicant's or the owner's buttons by comparing the signed-in user with the trial's sender,
 * then by status. Clicks open another screen or send a status change whose reply writes the new
 * status into trial, caches it under key_post and redraws; onResume redraws from that cache.
 */
package cn.solvevo.zhixingche.activity.trial;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.activity.message.MessageActivity;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Trial;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.TrialApply;
import cn.solvevo.zhixingche.model.request.TrialRate;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.RoundImageView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

/**
 * Acts as its own refresh listener, so pulling down on swipeRefreshLayout calls onRefresh.
 */
public class TrialDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.main_view) LinearLayout mainView;
    @Bind(R.id.trial_user_img) RoundImageView trialUserImg;
    @Bind(R.id.trial_user_name) TextView trialUserName;
    @Bind(R.id.trial_count_container) LinearLayout trialCountContainer;
    @Bind(R.id.trial_apply_count) TextView trialApplyCount;
    @Bind(R.id.trial_rate_container) LinearLayout trialRateContainer;
    @Bind(R.id.trial_rate_ratingbar) RatingBar trialRatingBar;
    @Bind(R.id.trial_rate_score) TextView trialRateScore;
    @Bind(R.id.trial_datetime) TextView trialDateTime;
    @Bind(R.id.trial_vehicle_img) ImageView trialVehicleImg;
    @Bind(R.id.trial_vehicle_name) TextView trialVehicleName;
    @Bind(R.id.trial_apply_datetime) TextView trialApplyDateTime;
    @Bind(R.id.trial_apply_remark) TextView trialApplyRemark;
    @Bind(R.id.trial_message_sent) TextView trialMessageSent;
    @Bind(R.id.trial_sent_btn_container) LinearLayout trialSentBtnContainer;
    @Bind(R.id.trial_receive_btn_container) LinearLayout trialReceiveBtnContainer;
    @Bind(R.id.trial_sent_cancle_btn) TextView trialSentCancleBtn;
    @Bind(R.id.trial_sent_buy_btn) TextView trialSentBuyBtn;
    @Bind(R.id.trial_sent_rate_btn) TextView trialSentRateBtn;
    @Bind(R.id.trial_receive_accept_btn) TextView trialReceiveAcceptBtn;
    @Bind(R.id.trial_receive_reject_btn) TextView trialReceiveRejectBtn;
    @Bind(R.id.trial_receive_finish_btn) TextView trialReceiveFinishBtn;
    @Bind(R.id.trial_receive_return_btn) TextView trialReceiveReturnBtn;
    /**
     * Both ids come from the launching intent in init; either is 0 when its extra is absent, and
     * that 0 is still sent in the requests.
     */
    long trialId;
    long trialUserId;
    User currentUser;
    /**
     * Status code last requested by a button; TrialStatusChangeCallback copies it into
     * trial.status on success, so it has to be set before the request goes out.
     */
    int trialStatus;
    /**
     * Replaced by the detail reply and by the cached copy in onResume; updateUI and most click
     * cases read it without a null check, so they need it loaded first.
     */
    Trial trial;

    /**
     * Dispatches on the clicked view's id. The four status buttons differ only in the code they
     * store: reject 3, accept 2, finish 4, cancel 1; each opens a progress dialog that the
     * callback's onFinish closes.
     */
    @OnClick({R.id.trial_message_container, R.id.trial_receive_accept_btn, R.id.trial_receive_reject_btn,
            R.id.trial_receive_finish_btn, R.id.trial_receive_return_btn, R.id.trial_sent_cancle_btn,
            R.id.trial_sent_rate_btn, R.id.trial_sent_buy_btn})
    void onclick(View view) {
        Gson gson = new Gson();
        switch (view.getId()) {
            case R.id.trial_message_container: {
                if(trial.user != null) {
                    Intent intent = new Intent(context, MessageActivity.class);
                    // The chat partner travels as Gson JSON text under this key.
                    intent.putExtra("session_chat_user", gson.toJson(trial.user, User.class));
                    context.startActivity(intent);
                }
                break;
            }
            case R.id.trial_receive_reject_btn: {
                showProgressDialog(R.string.trial_state_updating);
                trialStatus = 3;
                RequestManager.getInstance().trialChangeStatus(activityName, trialId, trialStatus,
                        new TrialStatusChangeCallback());
                break;
            }
            case R.id.trial_receive_accept_btn: {
                showProgressDialog(R.string.trial_state_updating);
                trialStatus = 2;
                RequestManager.getInstance().trialChangeStatus(activityName, trialId, trialStatus,
                        new TrialStatusChangeCallback());
                break;
            }
            case R.id.trial_receive_finish_btn: {
                showProgressDialog(R.string.trial_state_updating);
                trialStatus = 4;
                RequestManager.getInstance().trialChangeStatus(activityName, trialId, trialStatus,
                        new TrialStatusChangeCallback());
                break;
            }
            case R.id.trial_sent_cancle_btn: {
                showProgressDialog(R.string.trial_state_updating);
                trialStatus = 1;
                RequestManager.getInstance().trialChangeStatus(activityName, trialId, trialStatus,
                        new TrialStatusChangeCallback());
                break;
            }
            case R.id.trial_sent_rate_btn: {
                Intent intent = new Intent(context, TrialRateActivity.class);
                // The whole trial is handed to the rating screen as JSON text under trial_model.
                intent.putExtra("trial_model", gson.toJson(trial, Trial.class));
                context.startActivity(intent);
                break;
            }
            case R.id.trial_sent_buy_btn: {
                String buyUri;
                // Vehicle type 1 selects one product page; type 2 and every other type end up with
                // the same second page.
                if(trial.vehicle.type == 1) {
                    buyUri = "http://bikes.example/product/x1";
                }
                else if(trial.vehicle.type == 2) {
                    buyUri = "http://bikes.example/product/c1-h5";
                }
                else {
                    buyUri = "http://bikes.example/product/c1-h5";
                }
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("bike_info_title", trial.vehicle.name);
                // The browser screen gets the vehicle name as its title and the chosen page
                // address.
                intent.putExtra("bike_info_url", buyUri);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_trial_detail;
    }

    @Override
    protected void init() {
        // Signed-in user, compared with trial.from_user_id in updateUI to choose which button set
        // is shown.
        currentUser = Global.getUser();
        trialId = getIntent().getLongExtra("trial_id", 0);
        trialUserId = getIntent().getLongExtra("trial_user_id", 0);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The first load waits 500 ms before turning the spinner on and sending both requests;
        // only TrialDetailCallback.onFinish turns it off, so the spinner follows the detail
        // request and not the rating one.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                RequestManager.getInstance().trialDetail(activityName, trialId, new TrialDetailCallback());
                RequestManager.getInstance().getUserTrialRate(activityName, trialUserId, new TrialRateCallback());
            }
        }, 500L);

        // Content is hidden here and made visible by the detail reply.
        mainView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any Trial stored under this key replaces the field and is redrawn, which is how a status
        // change saved by TrialStatusChangeCallback is shown again after leaving and returning; a
        // value of another type, or none, leaves the screen as it is.
        Object cacheData = Global.getCacheData("key_post");
        if(cacheData instanceof Trial) {
            trial = (Trial) cacheData;
            updateUI();

            Global.setCacheData("key_post", trial);
        }
    }

    /**
     * Draws trial into the bound views. The user and vehicle blocks are skipped when those parts
     * are null, while trial and currentUser themselves have to be non-null.
     */
    public void updateUI() {
        if(trial.user != null) {
            String userAvatarUri = trial.user.avatar;
            if(!StringUtils.isNullOrEmpty(userAvatarUri)) {
                // A non-empty avatar path is joined to the image host with a slash, so avatar
                // a.png becomes the host prefix followed by /a.png; an empty path leaves whatever
                // image is already shown.
                userAvatarUri = String.format("%s/%s", "http://static-files.example/img", userAvatarUri);
                Picasso.with(context)
                        .load(userAvatarUri)
                        .placeholder(R.drawable.user_avatar_default)
                        .into(trialUserImg);
            }
            trialUserName.setText(trial.user.nickname);
        }
        trialDateTime.setText(Utils.timeFormatDate(trial.begin_time));
        trialApplyDateTime.setText(Utils.timeFormatDate(trial.begin_time));
        trialApplyRemark.setText(trial.remarks);
        if(trial.vehicle != null) {
            trialVehicleName.setText(trial.vehicle.name);
            if(!StringUtils.isNullOrEmpty(trial.vehicle.logo)) {
                Picasso.with(context)
                        .load(Utils.getImageUrl(trial.vehicle.logo))
                        .placeholder(R.drawable.placeholder_black)
                        .into(trialVehicleImg);
            }
        }

        // When the signed-in user sent the application, the applicant view is used: the
        // application count instead of the rating, and the sent buttons. Any other user gets the
        // owner view.
        if(currentUser.id == trial.from_user_id) {
            trialMessageSent.setText(R.string.send_message_to_vehicle_owner);
            trialCountContainer.setVisibility(View.VISIBLE);
            trialRateContainer.setVisibility(View.GONE);

            trialSentBtnContainer.setVisibility(View.VISIBLE);
            trialReceiveBtnContainer.setVisibility(View.GONE);

            // All applicant buttons are hidden first so each status branch only shows what
            // applies, e.g. status 4 shows rate and buy; a status with no branch, such as 1 or 3,
            // leaves none visible.
            trialSentCancleBtn.setVisibility(View.GONE);
            trialSentRateBtn.setVisibility(View.GONE);
            trialSentBuyBtn.setVisibility(View.GONE);

            if(trial.status == 0) {  //试驾申请未处理
                trialSentCancleBtn.setVisibility(View.VISIBLE);
            }
            else if(trial.status == 2) { //试驾申请已获批
                trialSentCancleBtn.setVisibility(View.VISIBLE);
            }
            else if(trial.status == 4) { //试驾申请已完成
                trialSentRateBtn.setVisibility(View.VISIBLE);
                trialSentBuyBtn.setVisibility(View.VISIBLE);
            }
            else if(trial.status == 5) { //试驾申请已评价
                trialSentBuyBtn.setVisibility(View.VISIBLE);
            }
        }
        else {
            trialMessageSent.setText(R.string.send_message_to_trial_applicant);
            trialCountContainer.setVisibility(View.GONE);
            trialRateContainer.setVisibility(View.VISIBLE);

            trialSentBtnContainer.setVisibility(View.GONE);
            trialReceiveBtnContainer.setVisibility(View.VISIBLE);

            // Same reset for the owner, e.g. status 0 shows accept and reject, status 2 shows
            // finish, and 4 or 5 show no button.
            trialReceiveAcceptBtn.setVisibility(View.GONE);
            trialReceiveRejectBtn.setVisibility(View.GONE);
            trialReceiveFinishBtn.setVisibility(View.GONE);
            trialReceiveReturnBtn.setVisibility(View.GONE);

            if(trial.status == 0) {  //试驾申请未处理
                trialReceiveAcceptBtn.setVisibility(View.VISIBLE);
                trialReceiveRejectBtn.setVisibility(View.VISIBLE);
            }
            else if(trial.status == 2) { //试驾申请已获批
                trialReceiveFinishBtn.setVisibility(View.VISIBLE);
            }
            else if(trial.status == 4) { //试驾申请已完成
            }
            else if(trial.status == 5) { //试驾申请已评价
            }
        }
    }

    @Override
    public void onRefresh() {
        RequestManager.getInstance().trialDetail(activityName, trialId, new TrialDetailCallback());
        RequestManager.getInstance().getUserTrialRate(activityName, trialUserId, new TrialRateCallback());
    }

    /**
     * Handles the reply to a status change sent from onclick.
     */
    private class TrialStatusChangeCallback extends OnRequestCallback<BaseResponse> {

        @Override
        public void onFailed(Request request, int code, String message) {
            // The server message is appended after a colon to the localized failure text.
            T.showShort(context, getString(R.string.trial_state_update_failed) + ":" + message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response) {
            // On any non-null reply the local status becomes the requested code, is cached for
            // onResume and redrawn, without fetching the detail again; e.g. accept stores 2 and
            // the owner then sees only the finish button.
            if(response != null) {
                trial.status = trialStatus;
                Global.setCacheData("key_post", trial);
                updateUI();
            }
        }

        @Override
        public void onFinish() {
            // Closes the progress dialog opened in onclick before the request.
            dissProgressDialog();
        }
    }

    /**
     * Fills the rating summary requested for trialUserId; both the count and rating views are set
     * even though updateUI shows only one of their containers.
     */
    private class TrialRateCallback extends OnRequestCallback<TrialRate> {

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(TrialRate response) {
            if(response != null) {
                // The same average drives both the star bar and the score text.
                trialApplyCount.setText(String.valueOf(response.trial_count));
                trialRatingBar.setRating(response.avg_level);
                trialRateScore.setText(String.valueOf(response.avg_level));
            }
        }

        /**
         * Nothing to stop here; the refresh spinner belongs to the detail request.
         */
        @Override
        public void onFinish() {
        }
    }

    /**
     * Loads the trial itself and reveals the main content.
     */
    private class TrialDetailCallback extends OnRequestCallback<TrialApply> {

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(TrialApply response) {
            if(response != null) {
                // Content is shown for any non-null reply, but trial is overwritten with whatever
                // the reply carries and redrawn only when that is non-null.
                mainView.setVisibility(View.VISIBLE);
                trial = response.trial;
                if(trial != null) {
                    updateUI();
                }
            }
        }

        @Override
        public void onFinish() {
            // Stops the spinner started by the first load or by a pull once the detail request
            // ends.
            if(swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

}
