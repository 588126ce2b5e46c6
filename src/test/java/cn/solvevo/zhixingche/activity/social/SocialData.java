package cn.solvevo.zhixingche.activity.social;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.HashTagSave;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.PlaceSave;
import cn.solvevo.zhixingche.model.request.PostPostSave;
import cn.solvevo.zhixingche.model.request.UserRegister;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Puts users, hashtags, places and dynamics on the API server replacement through RequestManager,
 * for the social screens' tests.
 */
public class SocialData {

    /** Keeps the reply of one request; T comes from the anonymous subclass. */
    public static class Reply<T> extends OnRequestCallback<T> {
        T response;
        String failure;
        boolean finished;

        @Override
        public void onResponse(T response) {
            this.response = response;
        }

        @Override
        public void onFailed(com.squareup.okhttp.Request request, int code, String message) {
            failure = code + " " + message;
        }

        @Override
        public void onError(com.squareup.okhttp.Request request, Exception e) {
            failure = e.toString();
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        public T await() {
            ServerRule.await(() -> finished);
            assertNull(failure, failure);
            return response;
        }
    }

    /** Runs the main looper (timers and frames too) until the condition holds, at most 10 s. */
    public static void until(ServerRule.Condition condition) {
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.done();
        });
    }

    /**
     * Taps a view once it is attached to its window, then lets the tap's posted work run. A
     * ButterKnife listener tapped before its view is attached stays switched off for every later
     * ButterKnife tap in the process (its re-enabling runnable waits for an attach that a
     * dismissed dialog never gets).
     */
    public static void tap(View view) {
        until(view::isAttachedToWindow);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root showing exactly that text, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static final RequestManager requests = RequestManager.getInstance();

    /** Registers a user under that phone and nickname and signs in as them. */
    public static User login(ServerRule rule, String phone, String nickname) {
        Reply<BaseResponse> sent = new Reply<BaseResponse>() {};
        requests.verificationCodeSend("t", phone, "+86", sent);
        sent.await();
        Reply<UserRegister> registered = new Reply<UserRegister>() {};
        requests.userRegister("t", phone, "secret1", rule.server.lastCode(phone), registered);
        UserRegister reply = registered.await();
        Global.setToken(reply.token);
        HashMap<String, String> info = new HashMap<>();
        info.put("nickname", nickname);
        Reply<BaseResponse> updated = new Reply<BaseResponse>() {};
        requests.updateUserInfo("t", info, updated);
        updated.await();
        reply.user.nickname = nickname;
        Global.setUser(reply.user);
        return reply.user;
    }

    public static long hashtag(String name) {
        Reply<HttpResponse<HashTagSave>> saved = new Reply<HttpResponse<HashTagSave>>() {};
        requests.hashtagSave("t", 0L, name, saved);
        return saved.await().data.hashtag_id;
    }

    public static long place(String name, double longitude, double latitude) {
        Reply<HttpResponse<PlaceSave>> saved = new Reply<HttpResponse<PlaceSave>>() {};
        requests.placeSave("t", 0L, "poi-" + name, 2, longitude, latitude, name, "", "", "", "Example Road", null, saved);
        return saved.await().data.place_id;
    }

    /** A dynamic of the signed-in user, without a picture (no image host is reached in tests). */
    public static long dynamic(String text, long placeId, String hashtags) {
        Reply<HttpResponse<PostPostSave>> saved = new Reply<HttpResponse<PostPostSave>>() {};
        requests.imagePostSave("t", text, null, placeId, hashtags, saved);
        return saved.await().data.post_id;
    }

    /**
     * The platform asks the media store to scan a file: URI handed to the camera; Robolectric has
     * no media store, so this one answers with the file URI itself.
     */
    public static void mediaStore() {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Image loads fail at once instead of asking the image host the app names. */
    public static void noImageHost(Context context) throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Picasso.setSingletonInstance(new Picasso.Builder(context).downloader(new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) throws IOException {
                throw new IOException("no image host in tests: " + uri);
            }

            @Override
            public void shutdown() {
            }
        }).build());
    }
}
