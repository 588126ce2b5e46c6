package cn.solvevo.zhixingche.activity.social;

import android.os.Looper;

import java.time.Duration;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Topic;
import cn.solvevo.zhixingche.model.request.PostTopicSave;
import cn.solvevo.zhixingche.struct.TypeConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the topic and post tests: topics made on the server and the app's delayed first
 * loads.
 */
public class SocialTestSupport {

    static class TopicSaved extends Host.Reply<PostTopicSave> {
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
}
