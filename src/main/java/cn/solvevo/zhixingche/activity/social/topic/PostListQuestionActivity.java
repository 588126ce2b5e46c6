/*
 * Question list screen on BasePostListActivity. init builds the create-question dialog once, the
 * create button shows it for a logged-in user and otherwise passes the logout string to
 * T.showShort, and an ACTION_NEW_POST event closes the dialog after the base class has handled the
 * event.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.view.View;

import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.dialog.DialogCreateQuestion;
import cn.solvevo.zhixingche.event.PostEvent;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.utils.T;

/**
 * 问答
 */
public class PostListQuestionActivity extends BasePostListActivity {
    private DialogCreateQuestion mSocialTopicCreateQuestionDialog;

    public PostListQuestionActivity() {
        super();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_topic_type_question;
    }

    @Override
    protected void init() {
        super.init();
        // Built once here and reused, so onClick shows the same dialog instance each time.
        mSocialTopicCreateQuestionDialog = new DialogCreateQuestion(this, R.layout.dialog_social_create_question);
    }

    @OnClick({R.id.topic_question_create})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.topic_question_create:
                if (Global.isLogin()) {
                    mSocialTopicCreateQuestionDialog.showDialog();
                } else {
                    T.showShort(this, R.string.account_logout);
                }
                break;
        }
    }

    /**
     * 事件处理
     *
     * @param event
     */
    @Override
    public void onEventMainThread(PostEvent event) {
        // The base class handles the event first, then the dialog is dismissed for a new post.
        super.onEventMainThread(event);
        Post post = event.post;

        switch (event.action) {
            case "ACTION_NEW_POST":
                mSocialTopicCreateQuestionDialog.dismissDialog();
                break;
        }
    }


}
