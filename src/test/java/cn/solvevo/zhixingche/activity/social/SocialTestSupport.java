package cn.solvevo.zhixingche.activity.social;

import android.net.Uri;
import android.os.Looper;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Topic;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.PostTopicSave;
import cn.solvevo.zhixingche.model.request.UserRegister;
import cn.solvevo.zhixingche.struct.TypeConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the topic and post tests: a logged-in user, topics made on the server, the
 * app's delayed first loads, and no image loads from the hosts the code names.
 */
public class SocialTestSupport {
    private static int phones;

    /** Waits for one reply, then holds it. */
    public static class Reply<T> extends OnRequestCallback<T> {
        public T response;
        public String failure;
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

    static class Sent extends Reply<BaseResponse> {
    }

    static class Registered extends Reply<UserRegister> {
    }

    static class TopicSaved extends Reply<PostTopicSave> {
    }

    /** Registers a new user on the server and keeps its token and user in Global. */
    public static UserRegister login(ServerRule rule) {
        String phone = String.valueOf(13700000000L + (++phones));
        RequestManager.getInstance().verificationCodeSend("test", phone, "+86", new Sent());
        ServerRule.await(() -> rule.server.lastCode(phone) != null);
        Registered registered = new Registered();
        RequestManager.getInstance().userRegister("test", phone, "secret1", rule.server.lastCode(phone), registered);
        UserRegister user = registered.await();
        Global.setToken(user.token);
        Global.setUser(user.user);
        return user;
    }

    /** A topic of the type, made by the logged-in user; the JSON the topic screens take. */
    public static Topic topic(TypeConfig type, String name) {
        TopicSaved saved = new TopicSaved();
        RequestManager.getInstance().postTopicSave("test", 0, type.typeId, 1, name, name + " desc", saved);
        Topic topic = new Topic();
        topic.id = saved.await().topic_id;
        topic.type = type.typeId;
        topic.name = name;
        return topic;
    }

    /** Runs the main looper past the screens' 500 ms delayed first load. */
    public static void pastFirstLoad() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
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
