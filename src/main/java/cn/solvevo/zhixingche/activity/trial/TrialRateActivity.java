/*
 * Lets the user score a trial with stars and publish a written review. init decodes the Trial
 * passed as JSON in the trial_model extra and fills the user, vehicle and time views from it.
 * Tapping publish checks that the text is not empty, shows a progress dialog and sends the score
 * and text through RequestManager. TrialStatusChangeCallback shows failure messages and dismisses
 * the dialog in onFinish. On a non-null response it sets the trial's status to 5, stores the trial
 * in Global's cache under key_post and closes the screen.
 */
package cn.solvevo.zhixingche.activity.trial;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Trial;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.RoundImageView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

public class TrialRateActivity extends BaseActivity {
    @Bind(value = R.id.trial_user_img)
    RoundImageView trialUserImg;
    @Bind(value = R.id.trial_user_name)
    TextView trialUserName;
    @Bind(value = R.id.trial_vehicle_img)
    ImageView trialVehicleImg;
    @Bind(value = R.id.trial_vehicle_name)
    TextView trialVehicleName;
    @Bind(value = R.id.trial_apply_datetime)
    TextView trialApplyDateTime;
    @Bind(value = R.id.trial_rate_ratingbar)
    RatingBar trialRatingBar;
    @Bind(value = R.id.trial_rate_content)
    EditText trialRateContent;
    /**
     * Set only in init; publishing reads trial.id, so it must be non-null by the time the button
     * is pressed.
     */
    Trial trial;

    @OnClick({
            R.id.activity_finish,
            R.id.trial_rate_btn
    })
    void onclick(View view) {
        switch (view.getId()) {
            // 关闭
            case R.id.activity_finish:
                finish();
                break;
            // 发表评论
            case R.id.trial_rate_btn:
                String assessment=trialRateContent.getText().toString();
                // An empty review is rejected before any request is made, so a star rating on its
                // own is never sent.
                if (StringUtils.isNullOrEmpty(assessment)) {//判断评论不能为空
                    T.showShort(context,R.string.tip_assessment_not_empty);
                } else {
                    // The bar's current value is sent as it is, for example 3.5 for three and a
                    // half stars; zero is not rejected.
                    float score = trialRatingBar.getRating();
                    showProgressDialog(R.string.trial_assessment_publishing);
                    RequestManager.getInstance().trialRate(activityName, trial.id, score, assessment, new TrialStatusChangeCallback());
                }
                break;
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_trial_rate;
    }

    @Override
    protected void init() {
        Gson gson = new Gson();
        // Gson returns null for a missing or empty extra, and then none of the views below are
        // filled.
        this.trial = gson.fromJson(getIntent().getStringExtra("trial_model"), Trial.class);
        if (this.trial != null) {
            this.trialApplyDateTime.setText(Utils.timeFormatDate(this.trial.begin_time));
            if (trial.user != null) {
                String avatar = trial.user.avatar;
                if (!StringUtils.isNullOrEmpty(avatar)) {
                    // The avatar is a relative path joined to the static image host with a slash,
                    // so a value of a/b.png becomes the host followed by /a/b.png.
                    avatar = String.format("%s/%s", "http://static-images.example/img", avatar);
                    // Picasso loads the image asynchronously and shows the default avatar until it
                    // arrives; an empty avatar skips the load and leaves the view as the layout
                    // defines it.
                    Picasso.with(context).load(avatar).placeholder(R.drawable.user_avatar_default).into(this.trialUserImg);
                }
                this.trialUserName.setText(trial.user.nickname);
            }
            if (trial.vehicle != null) {
                this.trialVehicleName.setText(trial.vehicle.name);
                if (!StringUtils.isNullOrEmpty(this.trial.vehicle.logo)) {
                    // Vehicle logos are resolved through Utils.getImageUrl rather than the fixed
                    // prefix used for avatars.
                    String logo = Utils.getImageUrl(this.trial.vehicle.logo);
                    Picasso.with(context).load(logo).placeholder(R.drawable.placeholder_black).into(this.trialVehicleImg);
                }
            }
        }
    }
    private class TrialStatusChangeCallback extends OnRequestCallback<BaseResponse> {

        @Override
        public void onFailed(Request request, int code, String message) {
            // The toast shows the localized failure prefix, a colon, and then the server's
            // message.
            T.showShort(context,getString(R.string.trial_assessment_publish_failed)+":"+message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response) {

            if (response != null ) {

                // The status changes only on the local copy; response.code is not examined, so any
                // non-null response counts as success.
                trial.status = 5;
                // The updated trial is stored before finish(), so it is already in the cache when
                // this screen closes.
                Global.setCacheData("key_post", trial);
                finish();
            }
        }

        @Override
        public void onFinish() {
            // The dialog shown before the request is dismissed here rather than in each outcome
            // branch.
            dissProgressDialog();
        }
    }
}
