/*
 * Shows whether the user's WeChat and Xiaomi accounts are linked, and lets each button link or
 * unlink its account. On start both are shown unlinked, the linked list is fetched from the
 * server, and the screen is repainted from that list. After that, the two boolean flags decide
 * what a click does. WeChat linking goes through LoginApi's listener, while Xiaomi linking chains
 * two OAuth futures on an AsyncTask (first the token, then the profile). Both paths end in an
 * outerAccountBind request whose callback flips the flag and the views. Type 1 means WeChat and
 * type 2 means Xiaomi in requests, callbacks and the fetched list.
 */
package cn.solvevo.zhixingche.activity.user;

import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.wechat.friends.Wechat;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.activity.login.sharesdk.LoginApi;
import cn.solvevo.zhixingche.activity.login.sharesdk.OnLoginListener;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.OuterAccount;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.AccountList;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.XiaomiAccount;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.view.RoundImageView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserAccountBindListActivity extends BaseActivity {

    @Bind(R.id.account_weixin_logo)
    RoundImageView weixinLogo;
    @Bind(R.id.account_weixin_bind_btn)
    TextView weixinBindBtn;
    @Bind(R.id.account_xiaomi_logo)
    RoundImageView xiaomiLogo;
    @Bind(R.id.account_xiaomi_bind_btn)
    TextView xiaomiBindBtn;

    /**
     * Holds the accounts from the last list response; it is null until init creates it, and
     * updateUI reads it.
     */
    List<OuterAccount> accountList;

    private XiaomiOAuthResults xiaomiOAuthResults;
    private XiaomiAccount xiaomiAccount;

    /**
     * These flags mirror what the buttons show and choose between binding and unbinding. updateUI
     * and the bind and unbind callbacks set them.
     */
    boolean isWeixinBinded;
    boolean isXiaomiBinded;

    @OnClick({R.id.account_weixin_bind_btn, R.id.account_xiaomi_bind_btn})
    void onLoginClick(View view) {
        switch (view.getId()) {
            case R.id.account_weixin_bind_btn:
                if (!isWeixinBinded) {
                    bindOuterAccount(Wechat.NAME);
                } else {
                    showProgressDialog(R.string.account_weixin_unbinding);
                    // Unbinding needs no third-party step; the server request alone is enough, and
                    // its callback resets the WeChat views.
                    RequestManager.getInstance().outerAccountUnBind(activityName, 1, new AccountUnBindCallback(1));
                }
                break;
            case R.id.account_xiaomi_bind_btn:

                if (!isXiaomiBinded) {
                    int[] scopes = new int[]{1, 3, 4};
                    // Starts the Xiaomi authorization flow. The future resolves off the UI thread
                    // in waitAndShowFutureResult.
                    XiaomiOAuthFuture<XiaomiOAuthResults> future =
                            new XiaomiOAuthorize()
                                    .setAppId(Long.parseLong("0000000000000000000"))
                                    .setRedirectUrl("http://xiaomi.com")
                                    .setKeepCookies(true)
                                    .setNoMiui(false)
                                    .setSkipConfirm(false)
                                    .startGetAccessToken((Activity) context);
                    waitAndShowFutureResult(future);
                } else {
                    showProgressDialog(R.string.account_xiaomi_unbinding);
                    RequestManager.getInstance().outerAccountUnBind(activityName, 2, new AccountUnBindCallback(2));
                }
                break;
            default:
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_user_account_bind_list;
    }

    @Override
    protected void init() {
        // This first call runs while accountList is still null, so both accounts show as unlinked
        // until the list response arrives.
        updateUI();
        // The list must exist before the request is sent, because the response handler calls
        // clear() and addAll() on it.
        accountList = new ArrayList<>();
        RequestManager.getInstance().outerAccountList(activityName, new AccountListCallback());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 更新界面
     */
    public void updateUI() {

        // Resets both accounts to unlinked first, so any type missing from the list ends up
        // unlinked. A duplicate entry only repeats the same settings, and types other than 1 and 2
        // are ignored.
        isWeixinBinded = false;
        weixinLogo.setImageResource(R.drawable.ic_weixing_trans);
        weixinBindBtn.setText(R.string.bind);

        isXiaomiBinded = false;
        xiaomiLogo.setImageResource(R.drawable.ic_xiaomi_trans);
        xiaomiBindBtn.setText(R.string.bind);

        if (accountList != null && accountList.size() > 0) {
            for (OuterAccount item : accountList) {
                if (item.type == 1) {
                    isWeixinBinded = true;
                    weixinLogo.setImageResource(R.drawable.ic_weixing);
                    weixinBindBtn.setText(R.string.unbind);
                } else if (item.type == 2) {
                    isXiaomiBinded = true;
                    xiaomiLogo.setImageResource(R.drawable.ic_xiaomi);
                    xiaomiBindBtn.setText(R.string.unbind);
                }
            }
        }
    }

    /**
     * Scratch state for the WeChat path, filled in by onLogin and read when the bind request is
     * built.
     */
    private String access_token;
    private String outerAccountId;
    private String outerAccountInfo;
    private String openid;
    private String unionid;
    private User outerUser;
    private HashMap<String, Object> outerAccountRes;

    /**
     * Only Wechat.NAME sets a platform on the LoginApi. The listener maps the returned profile map
     * into outerUser and the account id, then sends the bind request.
     */
    private void bindOuterAccount(String platform) {
        final Gson gson = new Gson();
        LoginApi api = new LoginApi();
        if (platform.equals(Wechat.NAME)) {
            api.setPlatform(Wechat.NAME);
        }
        api.setOnLoginListener(new OnLoginListener() {

            @Override
            public boolean onLogin(String plat, HashMap<String, Object> res) {
                outerUser = new User();
                outerAccountRes = res;
                // The whole profile map is serialized as JSON and sent with the bind request as
                // the account info.
                outerAccountInfo = gson.toJson(res);
                // Any missing key or bad cast lands in the catch block. For a WeChat result
                // {"unionid":"u1", ...}, the account id becomes "u1".
                try {
                    if (plat.equals(Wechat.NAME)) {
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
                        outerUser.avatar = ((HashMap) res.get("cover")).get("source").toString();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The bind request is sent from finally, so for WeChat it goes out even if
                    // reading a profile field threw. outerAccountId then keeps whatever value it
                    // had before.
                    if (plat.equals(Wechat.NAME)) {
                        showProgressDialog(getString(R.string.account_weixin_binding));
                        RequestManager.getInstance().outerAccountBind(activityName, 1, outerAccountId, outerAccountInfo, new AccountBindCallback(1));
                    }
                }
                return true;
            }

            @Override
            public boolean onRegister(User info) {
                return true;
            }
        });
        api.login(this);
    }

    /**
     * Runs in two passes. In the first pass the result is an XiaomiOAuthResults; its token calls
     * /user/profile and this method runs again on that String future. In the second pass the
     * String is parsed into an XiaomiAccount and the bind request for type 2 is sent.
     */
    private <V> void waitAndShowFutureResult(final XiaomiOAuthFuture<V> future) {
        new AsyncTask<Void, Void, V>() {
            Exception e;

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected V doInBackground(Void... params) {
                V result = null;
                try {
                    result = future.getResult();
                } catch (IOException e) {
                    this.e = e;
                } catch (OperationCanceledException e) {
                    this.e = e;
                } catch (XMAuthericationException e) {
                    this.e = e;
                }
                return result;
            }

            @Override
            protected void onPostExecute(V result) {
                if (result != null) {
                    if (result instanceof XiaomiOAuthResults) {
                        xiaomiOAuthResults = (XiaomiOAuthResults) result;
                        // A result without an access token cannot call the profile API, so the
                        // flow stops here with a failure toast.
                        if (xiaomiOAuthResults == null || xiaomiOAuthResults.getAccessToken() == null) {
                            T.showShort(context, R.string.account_xiaomi_authorize_failed);
                            return;
                        }
                        XiaomiOAuthFuture<String> future = new XiaomiOAuthorize()
                                .callOpenApi(context, Long.parseLong("0000000000000000000"), "/user/profile",
                                        xiaomiOAuthResults.getAccessToken(),
                                        xiaomiOAuthResults.getMacKey(),
                                        xiaomiOAuthResults.getMacAlgorithm());
                        waitAndShowFutureResult(future);
                    } else {
                        try {
                            Gson gson = new Gson();
                            Object xiaomiAccountObj = gson.fromJson(result.toString(), XiaomiAccount.class);
                            if (xiaomiAccountObj != null) {
                                showProgressDialog(R.string.account_xiaomi_binding);
                                xiaomiAccount = (XiaomiAccount) xiaomiAccountObj;
                                // Only the profile's data part is sent as account info, and its
                                // userId becomes the account id.
                                String outerAccountInfo = gson.toJson(xiaomiAccount.data);
                                RequestManager.getInstance().outerAccountBind(activityName, 2, xiaomiAccount.data.userId, outerAccountInfo, new AccountBindCallback(2));
                            } else {
                                T.showShort(context, R.string.account_xiaomi_info_get_failed);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            T.showShort(context, R.string.account_xiaomi_info_get_failed);
                        }

                    }
                } else if (e != null) {
                    T.showShort(context, e.toString());
                } else {
                    T.showShort(context, R.string.account_xiaomi_authorize_failed);
                }
            }
        }.execute();
    }

    /**
     * 查询绑定账号回调函数
     */
    private class AccountListCallback extends OnRequestCallback<AccountList> {

        /**
         * No progress dialog is shown for the list request, so a failure or error only shows a
         * toast and the screen keeps the unlinked state.
         */
        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(AccountList response) {
            if (response != null) {
                // The list's contents are replaced rather than the list itself, and the views are
                // then repainted from the new contents.
                accountList.clear();
                accountList.addAll(response.account_list);
                updateUI();
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * 解除账号绑定回调函数
     */
    private class AccountUnBindCallback extends OnRequestCallback<BaseResponse> {

        /**
         * Set to 1 or 2 to pick which account's views to reset when the server answers.
         */
        int type;

        public AccountUnBindCallback(int type) {
            this.type = type;
        }

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, getString(R.string.account_thread_unbind_failed) + ":" + message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response) {
            // Guards against touching views once the activity is destroyed. Only the flag and
            // views change here; accountList keeps its last fetched contents.
            if (!isAcitivityDestoryed) {
                if (type == 1) {
                    isWeixinBinded = false;
                    weixinLogo.setImageResource(R.drawable.ic_weixing_trans);
                    weixinBindBtn.setText(R.string.bind);
                } else if (type == 2) {
                    isXiaomiBinded = false;
                    xiaomiLogo.setImageResource(R.drawable.ic_xiaomi_trans);
                    xiaomiBindBtn.setText(R.string.bind);
                }
            }
        }

        @Override
        public void onFinish() {
            // Closes the dialog opened in onLoginClick before the unbind request was sent.
            dissProgressDialog();
        }
    }

    /**
     * 开始账号绑定回调函数
     */
    private class AccountBindCallback extends OnRequestCallback<BaseResponse> {

        /**
         * Set to 1 or 2 to pick which account's views switch to the linked state.
         */
        int type;

        public AccountBindCallback(int type) {
            this.type = type;
        }

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, getString(R.string.account_thread_bind_failed) + ":" + message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response) {
            if (!isAcitivityDestoryed) {
                // A null response leaves the views unchanged, although onFinish still closes the
                // progress dialog.
                if (response != null) {
                    if (type == 1) {
                        isWeixinBinded = true;
                        weixinLogo.setImageResource(R.drawable.ic_weixing);
                        weixinBindBtn.setText(R.string.unbind);
                    } else if (type == 2) {
                        isXiaomiBinded = true;
                        xiaomiLogo.setImageResource(R.drawable.ic_xiaomi);
                        xiaomiBindBtn.setText(R.string.unbind);
                    }
                }

            }
        }

        @Override
        public void onFinish() {
            // Closes the dialog opened just before outerAccountBind, on both the WeChat and the
            // Xiaomi path.
            dissProgressDialog();
        }
    }
}
