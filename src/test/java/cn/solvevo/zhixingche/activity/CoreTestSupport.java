package cn.solvevo.zhixingche.activity;

import android.net.Uri;

import butterknife.internal.DebouncingOnClickListener;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;

import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.UserRegister;

/**
 * Shared steps of the login, user, message and trial screen tests: users made on the server, one
 * of them logged in, fresh click listeners and no image loads from the hosts the code names.
 */
public class CoreTestSupport {
    private static long phones = 13600000000L;

    /** Waits for one reply and holds it; a failure fails the test. */
    public static class Reply<T> extends OnRequestCallback<T> {
        public T response;
        String failure;
        boolean finished;

        @Override
        public void onResponse(T response) {
            this.response = response;
        }

        @Override
        public void onFailed(Request request, int code, String message) {
            failure = code + " " + message;
        }

        @Override
        public void onError(Request request, Exception e) {
            failure = String.valueOf(e);
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        public T await() {
            ServerRule.await(() -> finished);
            if (failure != null) {
                throw new AssertionError(failure);
            }
            return response;
        }
    }

    public static class Done extends Reply<BaseResponse> {
    }

    static class Registered extends Reply<UserRegister> {
    }

    public static String newPhone() {
        return String.valueOf(++phones);
    }

    /** Registers a user on the server with password "secret1" and logs it in (Global). */
    public static UserRegister signUp(ServerRule rule, String phone) {
        RequestManager.getInstance().verificationCodeSend("test", phone, "86", new Done());
        ServerRule.await(() -> rule.server.lastCode(phone) != null);
        Registered registered = new Registered();
        RequestManager.getInstance().userRegister("test", phone, "secret1", rule.server.lastCode(phone), registered);
        UserRegister user = registered.await();
        Global.setToken(user.token);
        Global.setUser(user.user);
        return user;
    }

    /**
     * ButterKnife's click listeners take one click until the main looper runs again; a test that
     * ended before that leaves the next test's clicks dropped.
     */
    public static void freshClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Image loads fail at once instead of going to the image hosts named in the code. */
    public static void noImageHosts() throws Exception {
        Picasso picasso = new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) throws IOException {
                throw new IOException("no image host in tests: " + uri);
            }

            @Override
            public void shutdown() {
            }
        }).build();
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, picasso);
    }
}
