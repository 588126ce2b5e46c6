/*
 * Lets the signed-in user pick a gender and submit it. init titles the toolbar and wires its right
 * button to send a single "gender" field through updateUserInfo. It then pre-checks the radio
 * button that matches the cached user's gender. UpdateUserInfoCallback shows a short toast on
 * failure or error. On a non-null reply it reports success and closes the screen. onDestroy
 * releases the bound views.
 */
package cn.solvevo.zhixingche.activity.user;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.view.ToolBarView;

import com.squareup.okhttp.Request;

import java.util.HashMap;

public class UserGenderUpdateActivity extends BaseActivity{

    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.user_gender_radio_male)
    RadioButton userGenderRadioMale;
    @Bind(R.id.user_gender_radio_female)
    RadioButton userGenderRadioFemale;
    @Bind(R.id.user_gender_radio_group)
    RadioGroup userGenderRadioGroup;

    /**
     * Taken from Global.getUser() in init and used only to preset the radio buttons.
     */
    User user;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_user_gender_update;
    }

    @Override
    protected void init() {
        toolbar.setTitle(getString(R.string.user_gender_select));
        toolbar.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender is sent as 0 for male and 1 otherwise; nothing is sent while no button
                // is checked (-1).
                int checkedId = userGenderRadioGroup.getCheckedRadioButtonId();
                if (checkedId == -1) {
                    return;
                }
                int g = checkedId == R.id.user_gender_radio_male ? 0 : 1;
                HashMap<String, String> map = new HashMap<>();
                map.put("gender", String.valueOf(g));
                // The request is tagged with activityName and answered through
                // UpdateUserInfoCallback.
                RequestManager.getInstance().updateUserInfo(activityName, map, new UpdateUserInfoCallback());
            }
        });
        // If there is no user, neither button starts checked, so the toolbar button does nothing
        // until the user picks one.
        user = Global.getUser();
        if (user != null) {
            // Gender 0 checks male and 1 checks female; any other value, such as 2, leaves both
            // buttons unchecked.
            userGenderRadioMale.setChecked(user.gender == 0);
            userGenderRadioFemale.setChecked(user.gender == 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and nulls the four bound view fields.
        ButterKnife.unbind(this);
    }

    private class UpdateUserInfoCallback extends OnRequestCallback<BaseResponse>{
        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, R.string.tip_submit_failed);
        }

        @Override
        public void onError(Request request, Exception exception) {
            // Shows the exception's own message rather than the fixed failure text.
            T.showShort(context, exception.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response) {
            // A null reply shows no toast and leaves the screen open.
            if (response != null) {
                T.showShort(context, R.string.tip_submit_success);
                finish();
            }
        }

        /**
         * No cleanup is needed after the request, so this is left empty.
         */
        @Override
        public void onFinish() {

        }
    }
}
