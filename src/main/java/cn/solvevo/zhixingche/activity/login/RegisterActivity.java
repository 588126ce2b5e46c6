/*
 * Runs a phone-number sign-up screen. It checks the form locally, asks the server for a
 * verification code and submits the registration through RequestManager, and two inner callbacks
 * report the results. Tapping the region opens a picker screen; its choice comes back in
 * onActivityResult, is parsed from JSON into the inherited diallingCode and is shown by updateUI.
 * The code button starts a countdown: a Timer thread posts a message every second, and the
 * main-thread handler updates the label and re-enables the button after 60 ticks. timer and
 * sendVcodeTime are the shared state, and onDestroy stops the timer.
 */
package cn.solvevo.zhixingche.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.LoginEvent;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.DiallingCode;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.UserRegister;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;

import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends AbsLoginActivity {

    public static final int ACTIVITY_RESULT_BLUETOOTH_DEVICE_CONNECT_SUCCESS = 1;

    @Bind(R.id.register_user_region)
    EditText userRegion;

    @Bind(R.id.register_user_region_code)
    TextView userRegionCode;

    @Bind(R.id.register_user_phone)
    EditText userPhone;

    @Bind(R.id.register_user_password)
    EditText userPass;

    @Bind(R.id.register_user_password_confirm)
    EditText userPassConfirm;

    @Bind(R.id.register_verification_code)
    EditText verificationCode;

    @Bind(R.id.register_get_verification_code)
    TextView verificationCodeGet;

    /**
     * Copies of the submitted phone, password and code, taken only after the form passes every
     * check.
     */
    private String userPho;
    private String userPas;
    private String verifiCode;

    /**
     * Counts the elapsed one-second ticks of the current countdown. It is reset to 0 whenever a
     * countdown starts or ends.
     */
    Timer timer;
    int sendVcodeTime = 0;

    @OnClick({R.id.register_user_region, R.id.register_get_verification_code, R.id.register_login, R.id.activity_finish})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_finish:
                finish();
                break;
            case R.id.register_user_region:
                // The picker opens only when the inherited list of codes has entries, and it
                // receives that data as JSON text. Request code 0 is not checked when the result
                // comes back.
                if (diallingCodes != null && diallingCodes.size() > 0) {
                    Intent intent = new Intent(context, DiallingCodeActivity.class);
                    intent.putExtra("key_activity_intent_object", jsonData);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.register_get_verification_code://发送vcode,
                String phone = userPhone.getText().toString();
                String diallingCode = userRegionCode.getText().toString();
                if (StringUtils.isNullOrEmpty(phone)) {
                    T.showShort(this, R.string.tip_input_correct_phone);
                } else {
                    // The button is disabled before the request goes out, so repeated taps cannot
                    // queue more requests. Only an empty phone is rejected here; the format is not
                    // checked.
                    disableSendPhoneVcode();//开始计时
                    RequestManager.getInstance().verificationCodeSend(activityName, phone, diallingCode, new CodeGetCallback());
                }
                break;
            case R.id.register_login://注册
                // Checks run in this order and stop at the first failure: non-empty phone,
                // password of at least 6 characters, matching confirmation, code of at least 4
                // characters. For example, a 5-character password shows the password tip even if
                // the confirmation also differs.
                if (StringUtils.isNullOrEmpty(userPhone.getText().toString())) {
                    T.showShort(this, R.string.tip_input_correct_phone);
                } else if (userPass.getText().toString().length() < 6) {
                    T.showShort(this, R.string.tip_input_correct_number_password);
                } else if (!userPass.getText().toString().equals(userPassConfirm.getText().toString())) {
                    T.showShort(this, R.string.tip_input_correct_same_password);
                } else if (verificationCode.getText().toString().length() < 4) {
                    T.showShort(this, R.string.tip_input_correct_verification_code);
                } else {
                    userPho = userPhone.getText().toString();
                    userPas = userPass.getText().toString();
                    verifiCode = verificationCode.getText().toString();
                    RequestManager.getInstance().userRegister(activityName, userPho, userPas, verifiCode, new RegisterCallback());
                    // The dialog shown here is dismissed in RegisterCallback.onFinish.
                    showProgressDialog(R.string.account_registing);
                }
                break;
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        updateUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Does nothing until a dialling code is set, so the layout keeps whatever it shows.
     */
    public void updateUI() {
        if (diallingCode != null) {
            userRegion.setText(diallingCode.getName());
            userRegionCode.setText(diallingCode.dial_code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is examined. On RESULT_OK the picked code arrives as JSON under the same
        // extra key that launched the picker. If parsing throws, the earlier diallingCode is kept
        // and updateUI shows it again.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Bundle extras = data.getExtras();
                String data_key_activity_intent_object = extras.getString("key_activity_intent_object");
                try {
                    diallingCode = gson.fromJson(data_key_activity_intent_object, DiallingCode.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateUI();
                break;
        }
    }

    /**
     * 设置忙状态，秒数递减
     */
    private void disableSendPhoneVcode() {
        verificationCodeGet.setEnabled(false);
        // The task runs on the Timer's own thread, so it only posts a message and leaves every
        // view change to the handler on the main thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // Cancelling any earlier timer keeps a single countdown running. This matters because a
        // successful code response calls this method a second time, which restarts the count from
        // 60.
        if (timer != null) {
            timer.cancel();
        }
        sendVcodeTime = 0;
        // A daemon timer whose first tick comes after one second and then every second. The label
        // starts at 60s, and the first tick shows 59s.
        timer = new Timer(true);
        timer.schedule(task, 1000, 1000);
        verificationCodeGet.setText(getString(R.string.sended) + "(60s)");
    }

    /**
     * 解除忙状态
     */
    private void enableSendPhoneVcode() {
        // Called by the handler on the 60th tick to stop the timer and restore the button and its
        // label.
        timer.cancel();
        verificationCodeGet.setEnabled(true);
        verificationCodeGet.setText(R.string.verification_code_get);
    }

    private class RegisterCallback extends OnRequestCallback<UserRegister> {
        @Override
        public void onFailed(Request request, int statusCode, String message) {
            T.showShort(RegisterActivity.this, getString(R.string.account_registe_failed) + ":" + message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(UserRegister response) {
            if (response != null) {
                Global.setToken(response.token);
                Global.setUser(response.user);
                setResult(1234, null);
                EventBus.getDefault().post(new LoginEvent());
                finish();
            }
        }

        @Override
        public void onFinish() {
            dissProgressDialog();
        }
    }

    private class CodeGetCallback extends OnRequestCallback<BaseResponse> {
        @Override
        public void onFailed(Request request, int statusCode, String message) {
            T.showShort(context, R.string.tip_verification_code_get_failed);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response) {
            // Restarts the countdown that began at the tap, so the 60 seconds count from the
            // server's answer.
            if (response != null) {
                disableSendPhoneVcode();//开始计时
                T.showShort(context, R.string.tip_verification_code_get_success);
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Created along with the activity, so it handles messages on the main thread. Ticks are
     * ignored while the inherited runActivityTasksFist flag is false.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (RegisterActivity.this.runActivityTasksFist) {
                switch (msg.what) {
                    case 1:
                        // Example: after 25 ticks the label reads 35s. On the 60th tick the count
                        // resets and the button becomes usable again.
                        sendVcodeTime++;
                        if (sendVcodeTime >= 60) {
                            sendVcodeTime = 0;
                            enableSendPhoneVcode();
                        } else {
                            verificationCodeGet.setText(getString(R.string.sended) + "(" + (60 - sendVcodeTime) + "s)");
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        }
    };
}
