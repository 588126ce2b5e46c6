package cn.solvevo.zhixingche;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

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

    /**
     * Until the next test, every picture the app loads (Picasso.with) is this one, sent as a PNG
     * when the test calls send().
     */
    public static Pictures pictures(Bitmap picture) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        Pictures pictures = new Pictures();
        ReflectionHelpers.setStaticField(Picasso.class, "singleton",
                new Picasso.Builder(RuntimeEnvironment.getApplication()).executor(pictures).downloader(new Downloader() {
                    @Override
                    public Response load(Uri uri, int networkPolicy) {
                        return new Response(new ByteArrayInputStream(bytes), false, bytes.length);
                    }

                    @Override
                    public void shutdown() {
                    }
                }).build());
        return pictures;
    }

    /** Picasso's loads (download, decoding, transforms), held until send(). */
    public static class Pictures extends AbstractExecutorService {
        private final BlockingQueue<Runnable> loads = new LinkedBlockingQueue<>();

        /**
         * Runs the loads asked for so far, waiting for a first one, on a worker thread as Picasso
         * does, to their end. The main looper stands still meanwhile, so the loads find the
         * screen as the test left it, as on a phone where a download outlasts a frame.
         */
        public void send() throws InterruptedException {
            List<Runnable> asked = new ArrayList<>();
            Runnable first = loads.poll(10, TimeUnit.SECONDS);
            if (first == null) {
                throw new AssertionError("no picture asked for within 10 s");
            }
            asked.add(first);
            loads.drainTo(asked);
            Thread worker = new Thread(() -> asked.forEach(Runnable::run), "Picasso-test");
            worker.start();
            worker.join();
        }

        @Override
        public void execute(Runnable load) {
            loads.add(load);
        }

        @Override
        public void shutdown() {
        }

        @Override
        public List<Runnable> shutdownNow() {
            return new ArrayList<>();
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return false;
        }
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
