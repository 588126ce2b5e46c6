/*
 * Shows a question post whose comments are answers that can be voted on. A vote event picks the up
 * or down request for the answer's id. Each request gets a callback holding that same Comment, so
 * a successful response writes the new vote_stat into it and refreshes the comment adapter. The
 * header holder shows the title and detail, and formats the answer count with a fixed suffix.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.event.PostQuestionVoteEvent;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Comment;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.request.PostQuestionVote;
import cn.solvevo.zhixingche.utils.T;

import com.squareup.okhttp.Request;

public class TypeQuestionDetailActivity extends BaseDetailActivity {
    Post post;

    @Override
    protected ViewHolderCommonPostDetail getHeaderView() {
        return new ViewHolderPostDetail(this);
    }

    /**
     * Actions other than VOTE_UP and VOTE_DOWN are ignored, and no request is sent.
     */
    public void onEventMainThread(PostQuestionVoteEvent event) {
        Comment comment = event.comment;

        switch (event.action) {
            case VOTE_UP:
                RequestManager.getInstance().postPostAnswerVoteUp(activityName, comment.id, new PostQuestionVoteCallback(comment));
                break;

            case VOTE_DOWN:
                RequestManager.getInstance().postPostAnswerVoteDown(activityName, comment.id, new PostQuestionVoteCallback(comment));
                break;

            default:
                break;
        }
    }

    /**
     * One callback is made per request, and it keeps the comment the vote applies to.
     */
    private class PostQuestionVoteCallback extends OnRequestCallback<PostQuestionVote> {
        Comment comment;

        PostQuestionVoteCallback(Comment comment) {
            this.comment = comment;
        }

        /**
         * Failures and errors only pass the message to T.showShort; the comment's vote state is
         * left unchanged.
         */
        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onResponse(PostQuestionVote response) {
            // A response that arrives after the activity starts finishing, or an empty one, is
            // dropped without touching the comment or the adapter.
            if (isFinishing() || response == null) {
                return;
            }

            // Only the stat field of the comment changes; the whole adapter is then told to
            // redraw.
            comment.vote_stat = response.stat;
            commentAdapter.notifyDataSetChanged();
        }
    }

    public class ViewHolderPostDetail extends ViewHolderCommonPostDetail{
        @Bind(R.id.post_content_title)
        TextView userPostTitle;
        @Bind(R.id.post_content_text)
        TextView userPostContent;

        public ViewHolderPostDetail(Context context) {
            super(context, R.layout.viewholder_type_detail_header_question);
        }

        @Override
        protected void bundleData(Post data) {
            super.bundleData(data);
            post = data;
            userPostTitle.setText(post.title);
            userPostContent.setText(post.detail);
        }

        @Override
        public void updateCommentCount() {
            // Nothing is shown until data has been bound. The count is formatted as a number
            // followed by a fixed suffix.
            if (null != mData) {
                commentCount.setText(String.format("%d\u4e2a\u56de\u7b54", mData.comment_count));
            }
        }

        @Override
        public void updateCommentCountChange() {
            // The prefix increment stores the new count in the model before showing it, so 4
            // becomes 5 in both places. Nothing happens until data is bound.
            if (null != mData) {
                commentCount.setText(String.format("%d\u4e2a\u56de\u7b54", ++mData.comment_count));
            }
        }
    }
}
