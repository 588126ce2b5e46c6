/*
 * Wraps a ShareSDK platform login. The caller sets the platform name and a listener, then calls
 * login, which asks the platform for the user's info. On completion, the platform name and the
 * info map are posted to the listener on the main looper. Errors and cancellation are ignored, so
 * the listener hears only of success.
 */
package cn.solvevo.zhixingche.activity.login.sharesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Signs in with an outside platform (ShareSDK) and hands the platform's user info to the
 * OnLoginListener, on the main thread.
 */
public class LoginApi {

    private String platform;
    private OnLoginListener loginListener;
    /**
     * Bound to the main looper, so onLogin runs on the main thread whatever thread the platform
     * calls back on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void login(Context context) {
        ShareSDK.initSDK(context);
        Platform plat = ShareSDK.getPlatform(platform);
        // An unknown platform name gives null; login then returns silently and the listener is
        // never called.
        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform plat, int action, final HashMap<String, Object> res) {
                if (action == Platform.ACTION_USER_INFOR && loginListener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loginListener.onLogin(plat.getName(), res);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform plat, int action, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform plat, int action) {
            }
        });
        // the user info, not only an authorisation: the listeners read unionid, nickname, ...
        plat.showUser(null);
    }
}
