/*
 * A topic's check-in list. When the user is logged in, the send button posts a new empty Post for
 * the current topic as an ACTION_NEW_POST PostEvent, and the handler below turns it into a
 * check-in save request. When logged out, it posts a LogoutEvent, which opens the login screen.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.view.View;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.event.PostEvent;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.struct.TypeConfig;
import cn.solvevo.zhixingche.utils.Utils;

import de.greenrobot.event.EventBus;

/**
 * 打卡
 */
public class PostListPushActivity extends BasePostListActivity {

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_topic_type_push;
    }

    @Override
    protected void init() {
        super.init();
        findViewById(R.id.social_topic_push_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Global.isLogin()) {
                    Post post = new Post();
                    // Only the topic id is set here; the type and time are filled in when the
                    // event comes back through onEventMainThread.
                    post.topic_id = intentTopic.id;
                    EventBus.getDefault().post(new PostEvent("ACTION_NEW_POST", post));
                } else {
                    EventBus.getDefault().post(new LogoutEvent());
                }
            }
        });
    }

    /**
     * The base saves every other post type; a check-in goes out here, with its type and time.
     */
    @Override
    public void onEventMainThread(PostEvent event) {
        super.onEventMainThread(event);
        // The base handler runs first. The save is skipped once this activity is destroyed, and it
        // is sent for any ACTION_NEW_POST event, whoever posted it.
        if (!isAcitivityDestoryed && "ACTION_NEW_POST".equals(event.action)) {
            Post post = event.post;
            post.type = TypeConfig.PUSH.typeId;
            RequestManager.getInstance().postPushPostSave(activityName, post.topic_id,
                    String.valueOf(post.type), String.valueOf(Utils.time()), new PostSaveCallback(post));
        }
    }
}
