/*
 * Signs the user in, either with a username and password or with an outside account from Wechat,
 * Xiaomi or Facebook. A password login calls RequestManager.userLogin directly. An outside login
 * first collects the platform profile and asks the server for the account's status. If no phone is
 * bound yet, the user goes through a phone dialog, a verification code, and then either a bind to
 * an existing user or a password dialog that registers a new one. The steps hand data to each
 * other through shared fields such as outerAccountType, outerAccountId, outerAccountInfo,
 * outerUser, userLogin and outerUserLogin, so each callback relies on the earlier steps having set
 * them. Successful paths store the user and token in Global and end with a LoginEvent or a direct
 * finish.
 */
package cn.solvevo.zhixingche.activity.login;

import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.login.sharesdk.LoginApi;
import cn.solvevo.zhixingche.activity.login.sharesdk.OnLoginListener;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.LoginEvent;
import cn.solvevo.zhixingche.manager.http.OkHttpClientManager;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.DiallingCode;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.AccountStatus;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.PhoneBindValidate;
import cn.solvevo.zhixingche.model.request.PostImageUpload;
import cn.solvevo.zhixingche.model.request.UserLogin;
import cn.solvevo.zhixingche.model.request.XiaomiAccount;
import cn.solvevo.zhixingche.utils.L;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.view.CustomDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginActivity extends AbsLoginActivity {

    @Bind(R.id.acount_login_main_view)
    View mainView;

    @Bind(R.id.account_user_name)
    EditText userName;

    @Bind(R.id.account_user_pass)
    EditText userPass;

    @Bind(R.id.account_user_pass_visible)
    ImageView userPassVisible;

    @Bind(R.id.user_login)
    TextView btnUserLogin;

    @Bind(R.id.account_login_by_wx)
    RelativeLayout btnLoginByWX;

    @Bind(R.id.account_login_by_xm)
    RelativeLayout btnLoginByXM;

    @Bind(R.id.account_login_by_facebook)
    RelativeLayout btnLoginByFacebook;

    /**
     * Whether the password field shows plain text. It starts false and flips each time
     * userPassVisible is tapped.
     */
    private boolean isPassVisible;

    private Platform platform;

    /**
     * Kept so that dissPassWordDialog can dismiss the dialog after a valid submit.
     */
    private CustomDialog.Builder passWordBuilder;

    /**
     * Kept so that dissPhoneValidateDialog can close the phone dialog before the bind request goes
     * out.
     */
    private CustomDialog.Builder phoneValidateBuilder;

    private EditText etPassword;

    private EditText etPasswordConfirm;

    /**
     * The dialog fields below are reassigned each time showPhoneValidateDialog inflates a new
     * view, and stay null until it first runs. updatePhoneValidateDialog checks etRegion for that
     * reason.
     */
    private EditText etRegion;

    private EditText etPhone;

    private EditText etCode;

    private TextView tvRegionCode;

    private TextView tvCodeGet;

    /**
     * Phone number captured in the phone dialog. The password dialog reuses it for both the update
     * request and the register request.
     */
    private String userPhone;

    private String userPassword;

    /**
     * Verification code captured in the phone dialog and sent again with the later account update
     * or registration. It may be an empty string, because the dialog checks only the phone.
     */
    private String verificationCode;

    /**
     * Identifies the dialling-code picker result in onActivityResult.
     */
    private final int REQUEST_CODE_DIALLINGCODE_ACTIVITY = 1234;

    /**
     * Drives the resend countdown. disableSendPhoneVcode replaces it, and enableSendPhoneVcode and
     * onDestroy cancel it.
     */
    private Timer timer;

    /**
     * Seconds since the last code was sent. It counts from 0 up to 60 and is then reset.
     */
    private int sendVcodeTime = 0;

    private XiaomiAccount xiaomiAccount;

    private XiaomiOAuthResults xiaomiOAuthResults;

    /**
     * 1 for Wechat, 2 for Xiaomi and 3 for Facebook, as set in onClickLogin. It is passed to the
     * status, bind and register requests.
     */
    private int outerAccountType;

    /**
     * Wechat unionid, Facebook id or Xiaomi userId. It identifies the outside account in every
     * server request of the flow.
     */
    private String outerAccountId;

    /**
     * Profile read from Wechat or Facebook. It is set to null for Xiaomi, which makes
     * RegisterByOuterCallback finish without updating the profile.
     */
    private User outerUser;

    private HashMap<String, Object> outerAccountRes;

    /**
     * JSON of the platform profile, sent as the account info when the outside account is bound to
     * a user.
     */
    private String outerAccountInfo;

    /**
     * Result of the phone validation. A non-null user means the phone already belongs to an
     * existing account.
     */
    private UserLogin userLogin;

    /**
     * Login data from the account-status request. A non-null user means the outside account
     * already has a user on the server.
     */
    private UserLogin outerUserLogin;

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, and a local
     * variable could be collected before the avatar loads.
     */
    private Target avatarTarget;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_account_login;
    }

    @Override
    protected void init() {

        // Fills in the saved credentials only when Global holds a user. A null or empty saved
        // value becomes an empty string.
        if (Global.getUser() != null) {
            userName.setText(!StringUtils.isNullOrEmpty(Global.getUserName()) ? Global.getUserName() : "");
            userPass.setText(!StringUtils.isNullOrEmpty(Global.getUserPass()) ? Global
                    .getUserPass() : "");
        }

        // Wechat and Xiaomi buttons show only when the app locale language is "zh". The Facebook
        // button is left as the layout sets it.
        if (MainApplication.local != null && "zh".equals(MainApplication.local.language)) {
            btnLoginByWX.setVisibility(View.VISIBLE);
            btnLoginByXM.setVisibility(View.VISIBLE);
        } else {
            btnLoginByWX.setVisibility(View.GONE);
            btnLoginByXM.setVisibility(View.GONE);
        }
    }

    @OnClick({
            R.id.activity_finish,
            R.id.account_user_pass_visible,
            R.id.activity_account_retrieve_password,
            R.id.activity_account_register,
            R.id.user_login
    })
    void onClick(View v) {
        // Handles the five views that do not start an outside login.
        switch (v.getId()) {

            case R.id.activity_finish:
                finish();
                break;

            case R.id.account_user_pass_visible:
                // PasswordTransformationMethod masks the characters.
                // HideReturnsTransformationMethod shows the text, changing only carriage returns.
                if (isPassVisible) {
                    userPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    userPassVisible.setImageResource(R.drawable.ic_password_invisible);
                    isPassVisible = false;
                } else {
                    userPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    userPassVisible.setImageResource(R.drawable.ic_password_visible);
                    isPassVisible = true;
                }
                break;

            case R.id.activity_account_retrieve_password:
                Intent intent = new Intent(this, RetrievePasswordActivity.class);
                startActivity(intent);
                break;

            case R.id.activity_account_register:
                Intent intent2 = new Intent(this, RegisterActivity.class);
                startActivity(intent2);
                break;

            case R.id.user_login:
                // A null Editable is treated as an empty string, so the checks below reject it
                // instead of throwing.
                String username = userName.getText() == null ? "" : userName.getText().toString();
                String userpass = userPass.getText() == null ? "" : userPass.getText().toString();

                if (StringUtils.isNullOrEmpty(username)) {
                    T.showShort(context, R.string.tip_input_correct_account);
                } else if (StringUtils.isNullOrEmpty(userpass)) {
                    T.showShort(context, R.string.tip_input_correct_password);
                } else {
                    // The credentials are saved before the request, so init prefills them next
                    // time whether or not this login succeeds.
                    Global.saveUserName(username);
                    Global.saveUserPass(userpass);
                    showProgressDialog(getString(R.string.account_logining));
                    // On success, UserLoginCallback stores the token and user and posts
                    // LoginEvent, which makes onEventMainThread finish the screen.
                    RequestManager.getInstance().userLogin(activityName, username, userpass, new
                            UserLoginCallback());
                }
                break;

            default:
                break;

        }
    }

    @OnClick({
            R.id.account_login_by_xm,
            R.id.account_login_by_wx,
            R.id.account_login_by_facebook
    })
    void onClickLogin(View v) {
        int vId = v.getId();
        LoginApi api = new LoginApi();
        if (vId == R.id.account_login_by_xm) {
            // Xiaomi does not use LoginApi. The OAuth future is resolved by
            // waitAndShowFutureResult, which later requests the profile.
            outerAccountType = 2;
            int[] scope = {1, 3, 4};
            XiaomiOAuthFuture<XiaomiOAuthResults> future = new XiaomiOAuthorize()
                    .setAppId(Long.parseLong("0000000000000000000")).setRedirectUrl("http://xiaomi.com")
                    .setKeepCookies(false).setNoMiui(false).setSkipConfirm(false)
                    .startGetAccessToken(this);
            // Starts the first of two passes: this future yields the access token, and the profile
            // request follows in onPostExecute.
            waitAndShowFutureResult(future);
        } else {
            if (vId == R.id.account_login_by_wx) {
                outerAccountType = 1;
                api.setPlatform(Wechat.NAME);
            } else if (vId == R.id.account_login_by_facebook) {
                outerAccountType = 3;
                api.setPlatform(Facebook.NAME);
            }
            // Wechat and Facebook both report back here with the platform name and a map of
            // profile values.
            api.setOnLoginListener(new OnLoginListener() {
                @Override
                public boolean onLogin(String plat, HashMap<String, Object> res) {
                    outerUser = new User();
                    outerAccountRes = res;
                    // The whole map is serialized with gson and becomes the account info sent with
                    // outerAccountBind.
                    outerAccountInfo = gson.toJson(res);
                    try {
                        if (plat.equals(Wechat.NAME)) {
                            // Calling toString on a key missing from the map throws, and the catch
                            // below takes it. Fields already assigned keep their values.
                            outerAccountId = res.get("unionid").toString();
                            outerUser.uid = res.get("unionid").toString();
                            outerUser.nickname = res.get("nickname").toString();
                            outerUser.avatar = res.get("headimgurl").toString();
                            outerUser.city = res.get("city").toString();
                            outerUser.province = res.get("province").toString();
                        } else if (plat.equals(Facebook.NAME)) {
                            outerAccountId = res.get("id").toString();
                            outerUser.uid = res.get("id").toString();
                            outerUser.nickname = res.get("name").toString();
                            // The Facebook avatar is taken from the "source" entry of the nested
                            // "cover" map.
                            outerUser.avatar = ((HashMap<String, Object>) res.get("cover")).get
                                    ("source").toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The status check runs even when reading the platform info failed
                        showProgressDialog(getString(R.string.account_logining));
                        RequestManager.getInstance().outerAccountStatus(activityName,
                                outerAccountType, outerAccountId, new AccountStatusCallback
                                        (outerAccountType));
                        // The return sits in finally, so the listener returns true whether or not
                        // reading the map threw.
                        return true;
                    }
                }

                @Override
                public boolean onRegister(User info) {
                    return true;
                }
            });
            api.login(this);
        }
    }

    /**
     * Handles both Xiaomi steps with one generic method. A future of XiaomiOAuthResults gives the
     * token, and onPostExecute then calls /user/profile and calls this method again with a String
     * future. On the second pass the string is parsed into XiaomiAccount and the status request is
     * sent.
     */
    private <V> void waitAndShowFutureResult(final XiaomiOAuthFuture<V> future) {

        new AsyncTask<Void, Void, V>() {

            //捕获小米返回的异常
            Exception e;

            protected void onPreExecute() {
            }

            @Override
            protected V doInBackground(Void... params) {
                // Stays null when any of the three exceptions is caught, which sends onPostExecute
                // to its error branch.
                V obj = null;
                try {
                    obj = future.getResult();
                } catch (IOException ex) {
                    e = ex;
                } catch (OperationCanceledException ex) {
                    e = ex;
                } catch (XMAuthericationException ex) {
                    e = ex;
                }
                return obj;
            }

            @Override
            protected void onPostExecute(V obj) {
                // A null result means the wait failed, so the message comes from e when one was
                // caught.
                if (obj != null) {
                    if (obj instanceof XiaomiOAuthResults) {
                        xiaomiOAuthResults = (XiaomiOAuthResults) obj;
                        if (xiaomiOAuthResults != null && xiaomiOAuthResults.getAccessToken() !=
                                null) {
                            // Second step: fetch the profile with the obtained token
                            XiaomiOAuthFuture<String> future = new XiaomiOAuthorize()
                                    .callOpenApi(AccountLoginActivity.this, Long.parseLong("0000000000000000000"),
                                            "/user/profile", xiaomiOAuthResults.getAccessToken(),
                                            xiaomiOAuthResults.getMacKey(),
                                            xiaomiOAuthResults.getMacAlgorithm());
                            waitAndShowFutureResult(future);
                        } else {
                            T.showShort(context, R.string.account_xiaomi_authorize_failed);
                        }
                    } else {
                        try {
                            // obj.toString() is the profile JSON. A parse failure or a missing
                            // data member throws and is reported as a failure to get the profile.
                            XiaomiAccount account = gson.fromJson(obj.toString(), XiaomiAccount.class);
                            if (account != null) {
                                showProgressDialog(getString(R.string.account_xiaomi_logining));
                                xiaomiAccount = account;
                                // Cleared so that RegisterByOuterCallback sees a null outerUser
                                // and finishes without a profile update.
                                outerUser = null;
                                outerAccountId = xiaomiAccount.data.userId;
                                outerAccountInfo = gson.toJson(xiaomiAccount.data);
                                // The literal 2 is the Xiaomi account type, matching
                                // outerAccountType set in onClickLogin.
                                RequestManager.getInstance().outerAccountStatus(activityName, 2,
                                        outerAccountId, new AccountStatusCallback(2));
                            } else {
                                T.showShort(context, R.string.account_xiaomi_info_get_failed);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            T.showShort(context, R.string.account_xiaomi_info_get_failed);
                        }
                    }
                } else {
                    if (e != null)
                        T.showShort(AccountLoginActivity.this, e.toString());
                    else
                        T.showShort(context, R.string.account_xiaomi_authorize_failed);
                }
            }
        }.execute();
    }

    // Counts down the 60 second wait before a new verification code may be requested
    final Handler codeHandler = new Handler() {
        // Each message with what == 1 is one tick from the timer thread. Because the Handler was
        // created on the main thread, the text updates run there. Ticks are acted on only while
        // runActivityTasksFist is true.
        @Override
        public void handleMessage(Message message) {
            if (runActivityTasksFist) {
                switch (message.what) {
                    case 1:
                        sendVcodeTime++;
                        // For example, after 5 ticks the label reads sended(55s). On the 60th tick
                        // the count resets and the button becomes usable again.
                        if (sendVcodeTime >= 60) {
                            sendVcodeTime = 0;
                            enableSendPhoneVcode();
                        } else {
                            tvCodeGet.setText(getString(R.string.sended) + "(" + (60 -
                                    sendVcodeTime) + "s)");
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(message);
            }
        }
    };

    /**
     * Disables the resend view and starts a new countdown. Any earlier timer is cancelled first so
     * that two timers cannot both add ticks. The timer runs as a daemon, which does not keep the
     * process alive, and fires after one second and then every second. The label shows "(s)" until
     * the first tick arrives.
     */
    private void disableSendPhoneVcode() {
        tvCodeGet.setEnabled(false);

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                codeHandler.sendMessage(message);
            }
        };
        if (timer != null) {
            timer.cancel();
        }
        sendVcodeTime = 0;
        timer = new Timer(true);
        timer.schedule(timerTask, 1000, 1000);
        tvCodeGet.setText(getString(R.string.sended) + "(s)");
    }

    private void enableSendPhoneVcode() {
        // timer is assigned by disableSendPhoneVcode, and this method is reached from the tick
        // handler that the same timer drives.
        timer.cancel();
        tvCodeGet.setEnabled(true);
        tvCodeGet.setText(R.string.verification_code_get);
    }

    private void updatePhoneValidateDialog() {
        // diallingCode comes from the base class, and etRegion exists only once the phone dialog
        // has been inflated.
        if (diallingCode != null && etRegion != null) {
            etRegion.setText(diallingCode.getName());
            tvRegionCode.setText(diallingCode.dial_code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result that carries this screen's picker request code is processed.
        // Other results are ignored.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == REQUEST_CODE_DIALLINGCODE_ACTIVITY) {
                    String result = data.getExtras().getString("key_activity_intent_object");
                    try {
                        // If parsing fails, diallingCode keeps its previous value and the dialog
                        // shows that value.
                        diallingCode = gson.fromJson(result, DiallingCode.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updatePhoneValidateDialog();
                }
                break;

            default:
                break;
        }
    }

    private void showPhoneValidateDialog() {
        // A new view is inflated on each call, so the dialog fields always point at the dialog now
        // showing.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_phone_validate, null);
        etRegion = (EditText) view.findViewById(R.id.register_user_region);
        tvRegionCode = (TextView) view.findViewById(R.id.register_user_region_code);
        etPhone = (EditText) view.findViewById(R.id.register_user_phone);
        etCode = (EditText) view.findViewById(R.id.register_verification_code);
        tvCodeGet = (TextView) view.findViewById(R.id.register_get_verification_code);
        etRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens only once the base class has loaded dialling codes.
                if (diallingCodes != null && diallingCodes.size() > 0) {
                    Intent intent = new Intent(context, DiallingCodeActivity.class);
                    intent.putExtra("key_activity_intent_object", jsonData);
                    startActivityForResult(intent, REQUEST_CODE_DIALLINGCODE_ACTIVITY);
                }

            }
        });
        tvCodeGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString();
                // The region sent is the dial code shown in tvRegionCode, not the country name in
                // etRegion.
                String Region = tvRegionCode.getText().toString();
                if (StringUtils.isNullOrEmpty(phone)) {
                    T.showShort(context, R.string.tip_input_correct_account);
                } else {
                    RequestManager.getInstance().verificationCodeSend(activityName, phone,
                            Region, new CodeGetCallback());
                }
            }
        });
        // cancelable(false) means only the bind or cancel buttons close the dialog.
        phoneValidateBuilder = new CustomDialog.Builder(context).title(R.string.tip)
                .content(R
                        .string.tip_account_bind_phone).contentCustomView(view).positiveText(R.string
                        .bind).negativeText(R.string.cancel).positiveColorRes(R.color.red)
                .cancelable
                        (false).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        userPhone = etPhone.getText().toString();
                        verificationCode = etCode.getText().toString();

                        // Only the phone is checked. An empty code goes to the server, which
                        // decides whether it is valid.
                        if (StringUtils.isNullOrEmpty(userPhone)) {
                            T.showShort(context, R.string.tip_input_correct_phone);
                        } else {
                            showProgressDialog(getString(R.string.phone_binding));
                            // The dialog is closed before the request, and
                            // PhoneBindValidateCallback decides what follows.
                            dissPhoneValidateDialog();
                            RequestManager.getInstance().phoneBindValidate(activityName, userPhone,
                                    verificationCode, new PhoneBindValidateCallback());
                            super.onPositive(dialog);
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                });
        // Fills in the region from the current diallingCode before the dialog first appears.
        updatePhoneValidateDialog();
        phoneValidateBuilder.show();
    }

    private void dissPhoneValidateDialog() {
        if (phoneValidateBuilder != null && phoneValidateBuilder.isShow) {
            phoneValidateBuilder.dismiss();
        }
    }

    private void showPassWordDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_phone_password, null);
        etPassword = (EditText) view.findViewById(R.id.register_user_password);
        etPasswordConfirm = (EditText) view.findViewById(R.id.register_user_password_confirm);
        // Collects the password for the outside account. The phone and code come from the earlier
        // phone dialog.
        passWordBuilder = new CustomDialog.Builder(context).title(R.string.tip).content(R.string
                .tip_input_phone_password_bind).contentCustomView(view).positiveText(R.string
                .bind).negativeText(R.string.cancel).positiveColorRes(R.color.red).cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        userPassword = etPassword.getText().toString();

                        String passwordConfirm = etPasswordConfirm.getText().toString();

                        // The password needs at least 6 characters, so "12345" is rejected, and it
                        // must match the confirmation exactly.
                        if (userPassword.length() < 6) {
                            T.showShort(context, R.string.tip_input_correct_number_password);
                        } else if (userPassword.equals(passwordConfirm) == false) {
                            T.showShort(context, R.string.tip_input_correct_same_password);
                        } else {
                            dissPassWordDialog();
                            // If the outside account already has a user, its phone is updated with
                            // type 1. Otherwise a new user is registered and linked to
                            // outerAccountId.
                            if (outerUserLogin != null && outerUserLogin.user != null) {
                                showProgressDialog(getString(R.string.phone_binding));
                                RequestManager.getInstance().outerAccountUpdate(activityName, 1,
                                        userPhone, userPassword, verificationCode, new
                                                AccountUpdateCallback());
                            } else {
                                showProgressDialog(getString(R.string.account_registing));
                                RequestManager.getInstance().registerByOuterAccount(activityName,
                                        outerAccountId, userPhone, userPassword,
                                        verificationCode, outerAccountType, new
                                                RegisterByOuterCallback());
                            }
                            super.onPositive(dialog);
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                });
        passWordBuilder.show();
    }

    private void dissPassWordDialog() {
        if (passWordBuilder != null && passWordBuilder.isShow) {
            passWordBuilder.dismiss();
        }
    }

    private void getUserInfoFromWX(String info) {

        new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                try {

                    outerAccountInfo = OkHttpClientManager.getAsString(params[0]);
                    L.i("zhixingche", "login-wx-info" + outerAccountInfo);

                    if (userLogin != null && outerUserLogin != null) {
                        if (userLogin.user != null && outerUserLogin.user == null) {
                            RequestManager.getInstance().outerAccountBind(activityName,
                                    outerAccountType, outerAccountId, outerAccountInfo, new
                                            AccountBindCallback(outerAccountType));
                        } else {
                            JSONObject dataJson = new JSONObject(outerAccountInfo);
                            HashMap<String, String> parms = new HashMap<String, String>();
                            parms.put("nickname", dataJson.getString("nickname"));
                            parms.put("name", "");
                            parms.put("email", "");
                            parms.put("gender", "");
                            parms.put("birthday", "");
                            parms.put("city", dataJson.getString("city"));
                            parms.put("province", dataJson.getString("province"));
                            RequestManager.getInstance().updateUserInfo(activityName, parms, new
                                    UpdateUserInfoCallback());
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    dissProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dissProgressDialog();
                }

                return null;
            }
        }.execute(info);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so ticks no longer reach the handler after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Stores the new user and token first. For Xiaomi, where outerUser is null, it sets result
     * 1234 and finishes. For Wechat and Facebook it copies nickname, city and province into a
     * profile update and leaves the other fields empty.
     */
    private class RegisterByOuterCallback extends OnRequestCallback<UserLogin> {

        @Override
        public void onFailed(Request request, int errorCode, String msg) {
            T.showShort(context, msg);
            dissProgressDialog();
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
            dissProgressDialog();
        }

        @Override
        public void onResponse(UserLogin data) {
            if (data != null) {
                User user = data.user;
                Global.setUser(user);
                Global.set("token", data.token);
                if (outerUser == null) {
                    setResult(1234, null);
                    dissProgressDialog();
                    finish();
                    return;
                }
                HashMap<String, String> parms = new HashMap<String, String>();
                parms.put("nickname", outerUser.nickname);
                parms.put("name", "");
                parms.put("email", "");
                parms.put("gender", "");
                parms.put("birthday", "");
                parms.put("city", outerUser.city);
                parms.put("province", outerUser.province);
                RequestManager.getInstance().updateUserInfo(activityName, parms, new
                        UpdateUserInfoCallback());
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Finishes on failure as well, because the registration has already stored the user. On
     * success it sets result 1234, then either finishes or downloads the platform avatar for
     * upload.
     */
    private class UpdateUserInfoCallback extends OnRequestCallback<BaseResponse> {

        @Override
        public void onFailed(Request request, int errorCode, String msg) {
            T.showShort(context, msg);
            dissProgressDialog();
            finish();
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
            dissProgressDialog();
            finish();
        }

        @Override
        public void onResponse(BaseResponse data) {
            if (data != null) {
                setResult(1234, null);
                if (!StringUtils.isNullOrEmpty(outerUser.avatar)) {
                    avatarTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value 80 does not affect the output
                            // bytes.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
                            byte[] bytes = baos.toByteArray();
                            RequestManager.getInstance().uploadFile(bytes, "image/png",
                                    "UserAvatar.png", new UploadImageCallback());
                        }

                        @Override
                        public void onBitmapFailed(Drawable drawable) {
                            finish();
                        }

                        @Override
                        public void onPrepareLoad(Drawable drawable) {
                        }
                    };
                    // Picasso delivers the bitmap to avatarTarget, which uploads it. A failed load
                    // finishes the screen.
                    Picasso.with(context).load(outerUser.avatar).into(avatarTarget);
                } else {
                    finish();
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * On success, passes the uploaded file name to updateUserAvatar, unless isAcitivityDestoryed
     * is set. Failure or error finishes the screen straight away.
     */
    private class UploadImageCallback extends OnRequestCallback<PostImageUpload> {

        @Override
        public void onFailed(Request request, int errorCode, String msg) {
            T.showShort(context, getString(R.string.user_avatar_upload_failed));
            finish();
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
            finish();
        }

        @Override
        public void onResponse(PostImageUpload data) {
            if (!isAcitivityDestoryed && data != null)
                RequestManager.getInstance().updateUserAvatar(activityName, data.name, new
                        UserAvatarUpdateCallback());
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Only reports the outcome in the result handlers. The screen is closed in onFinish.
     */
    private class UserAvatarUpdateCallback extends OnRequestCallback<BaseResponse> {

        @Override
        public void onFailed(Request request, int errorCode, String msg) {
            T.showShort(context, R.string.user_avatar_save_failed);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse data) {
            if (data != null)
                T.showShort(context, R.string.user_avatar_save_success);
        }

        @Override
        public void onFinish() {
            finish();
        }
    }

    /**
     * Type 1 reports a phone bind and type 2 an email bind. This class uses only the no-argument
     * constructor, so type is 1. On success it signs in as the outerUserLogin user and posts
     * LoginEvent.
     */
    private class AccountUpdateCallback extends OnRequestCallback<BaseResponse> {
        int type = 1;

        public AccountUpdateCallback() {
            this.type = 1;
        }

        public AccountUpdateCallback(int type) {
            this.type = type;
        }

        @Override
        public void onFailed(Request request, int errorCode, String msg) {
            T.showShort(context, msg);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse data) {
            if (data != null) {
                if (type == 1)
                    T.showShort(context, R.string.account_thread_bind_phone_success);
                else if (type == 2)
                    T.showShort(context, R.string.account_thread_bind_email_success);
                User user = outerUserLogin.user;
                Global.setUser(user);
                Global.set("token", outerUserLogin.token);
                EventBus.getDefault().post(new LoginEvent());
            }
        }

        @Override
        public void onFinish() {
            dissProgressDialog();
        }
    }

    /**
     * On failure or error it clears the user and token that PhoneBindValidateCallback stored, so a
     * failed bind does not leave that user signed in. The success message follows the account
     * type: 1 Wechat, 2 Xiaomi, 3 Facebook.
     */
    private class AccountBindCallback extends OnRequestCallback<BaseResponse> {
        int type = 0;

        public AccountBindCallback(int type) {
            this.type = type;
        }

        @Override
        public void onFailed(Request request, int errorCode, String msg) {
            T.showShort(context, msg);
            Global.removeUser();
            Global.remove(context, "token");
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
            Global.removeUser();
            Global.remove(context, "token");
        }

        @Override
        public void onResponse(BaseResponse data) {
            if (data != null) {
                if (type == 1)
                    T.showShort(context, R.string.account_weixin_bind_phone_success);
                else if (type == 2)
                    T.showShort(context, R.string.account_xiaomi_bind_phone_success);
                else if (type == 3)
                    T.showShort(context, R.string.account_facebook_bind_phone_success);
                EventBus.getDefault().post(new LoginEvent());
            }
        }

        @Override
        public void onFinish() {
            dissProgressDialog();
        }
    }

    private class PhoneBindValidateCallback extends OnRequestCallback<PhoneBindValidate> {

        @Override
        public void onFailed(Request request, int errorCode, String msg) {
            T.showShort(context, msg);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        /**
         * There are three outcomes. If no user owns the phone, the password dialog registers one
         * or updates the outside account. If both the phone and the outside account have users, it
         * signs in as the outside account's user and reports that the phone bind failed. Otherwise
         * it signs in as the phone's user and binds the outside account to that user.
         */
        @Override
        public void onResponse(PhoneBindValidate data) {
            if (data != null) {
                userLogin = data.data;
                if (userLogin == null || userLogin.user == null) {
                    showPassWordDialog();
                } else {
                    if (outerUserLogin != null && outerUserLogin.user != null) {
                        Global.setUser(outerUserLogin.user);
                        Global.set("token", outerUserLogin.token);
                        EventBus.getDefault().post(new LoginEvent());
                        T.showShort(context, R.string.account_phone_bind_thread_failed);
                    } else {
                        Global.setUser(userLogin.user);
                        Global.set("token", userLogin.token);
                        RequestManager.getInstance().outerAccountBind(activityName, outerAccountType,
                                outerAccountId, outerAccountInfo,
                                new AccountBindCallback(outerAccountType));
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            dissProgressDialog();
        }
    }

    private class UserLoginCallback extends OnRequestCallback<UserLogin> {

        @Override
        public void onFailed(Request request, int errorCode, String msg) {
            T.showShort(context, msg);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(UserLogin data) {
            // setResult(1234) is set before posting LoginEvent, so it is in place when
            // onEventMainThread finishes the screen.
            if (data != null) {
                Global.setToken(data.token);
                Global.setUser(data.user);
                setResult(1234, null);
                EventBus.getDefault().post(new LoginEvent());
            }
        }

        @Override
        public void onFinish() {
            dissProgressDialog();
        }
    }

    /**
     * EventBus delivers matching events to methods named onEventMainThread on the main thread.
     * Login paths post LoginEvent here rather than calling finish directly.
     */
    public void onEventMainThread(LoginEvent event) {
        finish();
    }

    private class AccountStatusCallback extends OnRequestCallback<AccountStatus> {
        int type = 0;

        public AccountStatusCallback(int type) {
            this.type = type;
        }

        @Override
        public void onFailed(Request request, int errorCode, String msg) {
            T.showShort(context, msg);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        /**
         * If a phone is already bound, it signs in directly, provided the status carries a user.
         * Otherwise it shows the phone dialog, which starts the binding steps.
         */
        @Override
        public void onResponse(AccountStatus data) {
            if (data != null) {
                outerUserLogin = data.data;
                if (data.has_phone) {
                    if (outerUserLogin != null && outerUserLogin.user != null) {
                        User user = outerUserLogin.user;
                        Global.setUser(user);
                        Global.set("token", outerUserLogin.token);
                        EventBus.getDefault().post(new LoginEvent());
                    } else {
                        T.showShort(context, R.string.account_thread_info_get_failed);
                    }
                } else {
                    showPhoneValidateDialog();
                }
            }
        }

        @Override
        public void onFinish() {
            dissProgressDialog();
        }
    }

    private class CodeGetCallback extends OnRequestCallback<BaseResponse> {

        @Override
        public void onFailed(Request request, int errorCode, String msg) {
            T.showShort(context, R.string.tip_verification_code_get_failed);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        /**
         * Starts the 60 second countdown only after the server accepts the send. A failure leaves
         * the button enabled for another try.
         */
        @Override
        public void onResponse(BaseResponse data) {
            if (data != null) {
                disableSendPhoneVcode();
                T.showShort(context, R.string.tip_verification_code_get_success);
            }
        }

        @Override
        public void onFinish() {

        }

    }
}
