package cn.solvevo.zhixingche;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.solvevo.amap.ShadowAMapLocationClient;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.heart.HeartService;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.UserRegister;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host in the tests, as a @Rule: one Picasso that asks no image host, ButterKnife's click
 * guard open, and the screens and HeartService started here ended after the test, so none stays
 * subscribed or running into the next one. Also users signed up on the server and replies awaited.
 */
public class Host extends ExternalResource {
    private static long phones = 13600000000L;
    private static Picasso picasso;

    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ServiceController<HeartService> heartService;

    /** The calls one request made, in order; T comes from the subclass, as in the app's callbacks. */
    public abstract static class Reply<T> extends OnRequestCallback<T> {
        public final List<String> calls = new ArrayList<>();
        public T response;
        public Request request;
        public int code;
        public String message;

        @Override
        public void onFailed(Request request, int code, String message) {
            calls.add("failed");
            this.request = request;
            this.code = code;
            this.message = message;
        }

        @Override
        public void onError(Request request, Exception e) {
            calls.add("error");
            message = String.valueOf(e);
        }

        @Override
        public void onResponse(T response) {
            calls.add("response");
            this.response = response;
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }

        /** Waits until the request finished, however. */
        public Reply<T> done() {
            ServerRule.await(() -> calls.contains("finish"));
            return this;
        }

        /** Waits for the reply; a failure fails the test. */
        public T await() {
            if (!done().calls.contains("response")) {
                throw new AssertionError(calls + " " + code + " " + message);
            }
            return response;
        }
    }

    @Override
    protected void before() {
        if (picasso == null) {
            picasso = new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new Downloader() {
                @Override
                public Response load(Uri uri, int networkPolicy) throws IOException {
                    throw new IOException("no image host in tests: " + uri);
                }

                @Override
                public void shutdown() {
                }
            }).build();
        }
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", picasso);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Override
    protected void after() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
        if (heartService != null) {
            heartService.get().stop(); // its onDestroy leaves the heartbeat going
            heartService.destroy();
        }
        System.clearProperty(ShadowAMapLocationClient.SETTING);
    }

    /** Starts a screen as the system does: created, started, resumed and shown. */
    public <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private ActivityController<?> screen(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                return screen;
            }
        }
        throw new IllegalArgumentException("not started here: " + activity);
    }

    /** Another screen comes on top of it. */
    public void pause(Activity activity) {
        screen(activity).pause().stop();
    }

    public void resume(Activity activity) {
        screen(activity).restart().start().resume();
    }

    /** The system builds the screen anew from its saved state, as on a rotation. */
    @SuppressWarnings("unchecked")
    public <A extends Activity> A recreate(A activity) {
        return (A) screen(activity).recreate().get();
    }

    /** The system ends a finished screen. */
    public void close(Activity activity) {
        screen(activity).close();
    }

    /** Lets bindService hand out a running HeartService, as the system would; ended after the test. */
    public HeartService heartService() {
        if (heartService == null) {
            heartService = bindableHeartService();
        }
        return heartService.get();
    }

    /** HeartService created and handed out by bindService (MainActivity binds it). */
    public static ServiceController<HeartService> bindableHeartService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<HeartService> service = Robolectric.buildService(HeartService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HeartService.class),
                service.get().onBind(new Intent()));
        return service;
    }

    /**
     * A tap, then the main looper run. ButterKnife's listeners take one tap until a runnable posted
     * to the tapped view runs; a view tapped while detached never runs it, so the guard is opened
     * first.
     */
    public static void click(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String newPhone() {
        return String.valueOf(++phones);
    }

    /** A new user on the server, password "secret1", logged in (Global). */
    public static UserRegister signUp(ServerRule rule) {
        String phone = newPhone();
        Reply<BaseResponse> sent = new Reply<BaseResponse>() {
        };
        RequestManager.getInstance().verificationCodeSend("t", phone, "+86", sent);
        sent.await();
        Reply<UserRegister> registered = new Reply<UserRegister>() {
        };
        RequestManager.getInstance().userRegister("t", phone, "secret1", rule.server.lastCode(phone), registered);
        UserRegister user = registered.await();
        Global.setToken(user.token);
        Global.setUser(user.user);
        return user;
    }
}
