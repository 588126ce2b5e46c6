/*
 * Binds a question row. After the shared views, it fills the four text fields that
 * PostVuModelQuestion writes into: the detail text, the title, the best-answer text and its vote
 * count. Each id maps to its own field, so the order of lookups does not matter, but a missing id
 * fails the whole bind with the quoted description. unbind nulls the same four fields after the
 * shared ones.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class PostRecyclerAdapter$PostVuModelQuestion$$ViewBinder<T extends PostRecyclerAdapter.PostVuModelQuestion> extends PostRecyclerAdapter$PostVuModel$$ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.post_content_text, "field 'postContentText'");
        target.postContentText = finder.castView(view, R.id.post_content_text, "field 'postContentText'");
        view = finder.findRequiredView(source, R.id.post_content_title, "field 'postContentTitle'");
        target.postContentTitle = finder.castView(view, R.id.post_content_title, "field 'postContentTitle'");
        view = finder.findRequiredView(source, R.id.post_content_best_answer, "field 'postContentAnswer'");
        target.postContentAnswer = finder.castView(view, R.id.post_content_best_answer, "field 'postContentAnswer'");
        view = finder.findRequiredView(source, R.id.post_content_vote_nun, "field 'postContentVoteNum'");
        target.postContentVoteNum = finder.castView(view, R.id.post_content_vote_nun, "field 'postContentVoteNum'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.postContentText = null;
        target.postContentTitle = null;
        target.postContentAnswer = null;
        target.postContentVoteNum = null;
    }
}
