/*
 * Vote list screen. The create control opens DialogCreateVote for a logged-in user and otherwise
 * posts a LogoutEvent on the default EventBus. ACTION_VOTE events, after the base class has
 * handled them, send the chosen option index for the event's post to the server through
 * RequestManager.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.app.Dialog;
import android.view.View;

import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.dialog.DialogCreateVote;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.event.PostEvent;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Post;

import de.greenrobot.event.EventBus;

/**
 * 投票
 */
public class PostListVoteActivity extends BasePostListActivity {

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_topic_type_vote;
    }

    @Override
    public void onEventMainThread(PostEvent event) {
        super.onEventMainThread(event);
        Post post = event.post;

        switch (event.action) {
            case "ACTION_VOTE":
                // A null callback means the server's reply and any failure are not handled on this
                // screen.
                RequestManager.getInstance().postVoteOptionSelect(activityName, post.id, event.voteItemIndex, null);
                break;
        }
    }

    @OnClick({R.id.topic_vote_create})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.topic_vote_create:
                if (Global.isLogin()) {
                    Dialog voteCreate = new DialogCreateVote(this);
                    voteCreate.show();
                } else {
                    //请先登录
                    EventBus.getDefault().post(new LogoutEvent());
                }
                break;
        }
    }
}
