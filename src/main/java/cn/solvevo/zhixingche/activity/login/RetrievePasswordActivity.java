/*
 * Resets a forgotten password in two requests. The code button asks the server to send a
 * verification code to the phone number under the chosen dialling code, and submit sends the
 * phone, the new password and the code to reset the password. The region comes from
 * DiallingCodeActivity, which is started for a result with jsonData under the intent key and
 * returns a DiallingCode JSON string under the same key; updateUI then shows its name and dial
 * code. diallingCodes, diallingCode, jsonData, gson, context and activityName come from the base
 * class.
 */
package cn.solvevo.zhixingche.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.DiallingCode;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;

import com.squareup.okhttp.Request;

/**
 * Sets a new password for a phone number, proven by an SMS code.
 */
public class RetrievePasswordActivity extends AbsLoginActivity {

    @Bind(R.id.register_user_region)
    EditText userRegion;

    @Bind(R.id.register_user_region_code)
    TextView userRegionCode;

    @Bind(R.id.register_user_phone)
    EditText userPhone;

    @Bind(R.id.register_verification_code)
    EditText verificationCode;

    @Bind(R.id.register_user_password)
    EditText userPass;

    @Bind(R.id.register_user_password_confirm)
    EditText userPassConfirm;

    @OnClick({R.id.register_user_region, R.id.register_get_verification_code, R.id.retrieve_password_submit,
            R.id.activity_finish})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_finish:
                finish();
                break;
            case R.id.register_user_region:
                // The picker opens only once dialling codes are loaded; until then a tap does
                // nothing and the region stays as it is.
                if (diallingCodes != null && diallingCodes.size() > 0) {
                    Intent intent = new Intent(context, DiallingCodeActivity.class);
                    intent.putExtra("key_activity_intent_object", jsonData);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.register_get_verification_code:
                // Sending needs only a non-empty phone; the dial code is sent exactly as the text
                // view shows it.
                if (StringUtils.isNullOrEmpty(userPhone.getText().toString())) {
                    T.showShort(this, R.string.tip_input_correct_phone);
                } else {
                    RequestManager.getInstance().verificationCodeSend(activityName, userPhone.getText().toString(),
                            userRegionCode.getText().toString(), new CodeGetCallback());
                }
                break;
            case R.id.retrieve_password_submit:
                // The checks run in this order and stop at the first failure, each with its own
                // tip: phone present, password at least 6 characters, confirmation equal, code at
                // least 4 characters. For example, the password "abc12" with a valid code fails on
                // length before the code is looked at.
                if (StringUtils.isNullOrEmpty(userPhone.getText().toString())) {
                    T.showShort(this, R.string.tip_input_correct_phone);
                } else if (userPass.getText().toString().length() < 6) {
                    T.showShort(this, R.string.tip_input_correct_number_password);
                } else if (!userPass.getText().toString().equals(userPassConfirm.getText().toString())) {
                    T.showShort(this, R.string.tip_input_correct_same_password);
                } else if (verificationCode.getText().toString().length() < 4) {
                    T.showShort(this, R.string.tip_input_correct_verification_code);
                } else {
                    // The dialog is dismissed in PasswordResetCallback.onFinish. On failure only a
                    // toast is shown, and the form stays open for another try.
                    showProgressDialog(R.string.password_resetting);
                    RequestManager.getInstance().userPasswordReset(activityName, userPhone.getText().toString(),
                            userPass.getText().toString(), verificationCode.getText().toString(),
                            new PasswordResetCallback());
                }
                break;
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected void init() {
        updateUI();
    }

    /**
     * Does nothing while no dialling code is chosen, so the layout's defaults stay.
     */
    private void updateUI() {
        if (diallingCode != null) {
            userRegion.setText(diallingCode.getName());
            userRegionCode.setText(diallingCode.dial_code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the current region unchanged. requestCode is not checked
        // because this screen starts only one activity for a result.
        if (resultCode == Activity.RESULT_OK) {
            diallingCode = gson.fromJson(data.getStringExtra("key_activity_intent_object"), DiallingCode.class);
            updateUI();
        }
    }

    /**
     * Failures show the server's message or the exception's message; success shows a toast and
     * closes the screen.
     */
    private class PasswordResetCallback extends OnRequestCallback<BaseResponse> {
        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response) {
            T.showShort(context, R.string.password_reset_success);
            finish();
        }

        @Override
        public void onFinish() {
            dissProgressDialog();
        }
    }

    /**
     * Shows only toasts. Unlike the reset, this request shows no progress dialog, so onFinish is
     * empty, and onFailed shows a fixed tip instead of the server's message.
     */
    private class CodeGetCallback extends OnRequestCallback<BaseResponse> {
        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, R.string.tip_verification_code_get_failed);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response) {
            T.showShort(context, R.string.tip_verification_code_get_success);
        }

        @Override
        public void onFinish() {
        }
    }
}
