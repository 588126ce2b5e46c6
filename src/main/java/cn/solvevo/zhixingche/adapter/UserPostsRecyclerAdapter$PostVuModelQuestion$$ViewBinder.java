/*
 * Binds the question row's title, detail text, best-answer text and vote-total views after the
 * shared post-row views, and clears them in unbind after the base fields are cleared.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class UserPostsRecyclerAdapter$PostVuModelQuestion$$ViewBinder<T extends cn.solvevo.zhixingche.adapter.UserPostsRecyclerAdapter.PostVuModelQuestion> extends UserPostsRecyclerAdapter$PostVuModel$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // All four views are required lookups, so the question layout must contain the best-answer and
    // vote-count views even for posts without a best answer; updateViews blanks them in that case
    // instead of hiding them.
    view = finder.findRequiredView(source, R.id.post_content_text, "field 'postContentText'");
    target.postContentText = finder.castView(view, R.id.post_content_text, "field 'postContentText'");
    view = finder.findRequiredView(source, R.id.post_content_title, "field 'postContentTitle'");
    target.postContentTitle = finder.castView(view, R.id.post_content_title, "field 'postContentTitle'");
    view = finder.findRequiredView(source, R.id.user_posted_item_content_best_answer, "field 'postContentAnswer'");
    target.postContentAnswer = finder.castView(view, R.id.user_posted_item_content_best_answer, "field 'postContentAnswer'");
    view = finder.findRequiredView(source, R.id.user_posted_item_content_vote_nun, "field 'postContentVoteNum'");
    target.postContentVoteNum = finder.castView(view, R.id.user_posted_item_content_vote_nun, "field 'postContentVoteNum'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.postContentText = null;
    target.postContentTitle = null;
    target.postContentAnswer = null;
    target.postContentVoteNum = null;
  }
}
