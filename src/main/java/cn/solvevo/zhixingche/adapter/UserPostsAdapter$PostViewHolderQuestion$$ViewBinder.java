/*
 * Adds the question post's title, description, best-answer text and vote-count text to the shared
 * header binding, running the parent's bind first and clearing the parent's fields before its own
 * four on unbind.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class UserPostsAdapter$PostViewHolderQuestion$$ViewBinder<T extends UserPostsAdapter.PostViewHolderQuestion> extends UserPostsAdapter$PostViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // Here post_content_text holds the question's detail, not its title.
        view = (View) finder.findRequiredView(source, R.id.post_content_text, "field 'postContentText'");
        target.postContentText = finder.castView(view, R.id.post_content_text, "field 'postContentText'");
        view = (View) finder.findRequiredView(source, R.id.post_content_title, "field 'postContentTitle'");
        target.postContentTitle = finder.castView(view, R.id.post_content_title, "field 'postContentTitle'");
        view = (View) finder.findRequiredView(source, R.id.post_content_best_answer, "field 'postContentAnswer'");
        target.postContentAnswer = finder.castView(view, R.id.post_content_best_answer, "field 'postContentAnswer'");
        // post_content_vote_nun feeds postContentVoteNum, which the adapter sets to the best
        // answer's up plus down votes, or 0 when there is none.
        view = (View) finder.findRequiredView(source, R.id.post_content_vote_nun, "field 'postContentVoteNum'");
        target.postContentVoteNum = finder.castView(view, R.id.post_content_vote_nun, "field 'postContentVoteNum'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.postContentText = null;
        target.postContentTitle = null;
        target.postContentAnswer = null;
        target.postContentVoteNum = null;
    }
}
