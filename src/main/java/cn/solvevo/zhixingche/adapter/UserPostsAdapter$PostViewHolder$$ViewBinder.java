/*
 * Binds the header views shared by every post list item into a PostViewHolder: bind finds each
 * required view by id, casts it into the holder's field and hooks debounced click listeners that
 * forward to onCommonClick, while unbind drops the field references. Each post-kind binder calls
 * this bind before adding its own views.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class UserPostsAdapter$PostViewHolder$$ViewBinder<T extends UserPostsAdapter.PostViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView and castView fail with an error quoting the description string when the
        // id is absent or the view is of another type, so the item layout and the holder fields
        // must agree.
        view = (View) finder.findRequiredView(source, R.id.user_posted_item_topic, "field 'topicText'");
        target.topicText = finder.castView(view, R.id.user_posted_item_topic, "field 'topicText'");
        view = (View) finder.findRequiredView(source, R.id.user_posted_item_post_time, "field 'postTimeText'");
        target.postTimeText = finder.castView(view, R.id.user_posted_item_post_time, "field 'postTimeText'");
        view = (View) finder.findRequiredView(source, R.id.user_posted_item_praise, "field 'itemPraise' and method 'onCommonClick'");
        target.itemPraise = finder.castView(view, R.id.user_posted_item_praise, "field 'itemPraise'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommonClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_posted_item_praise_num, "field 'itemPraiseNum'");
        target.itemPraiseNum = finder.castView(view, R.id.user_posted_item_praise_num, "field 'itemPraiseNum'");
        view = (View) finder.findRequiredView(source, R.id.user_posted_item_comment_num, "field 'itemCommentNum'");
        target.itemCommentNum = finder.castView(view, R.id.user_posted_item_comment_num, "field 'itemCommentNum'");
        view = (View) finder.findRequiredView(source, R.id.user_posted_item_main, "method 'onCommonClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommonClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_posted_item_share, "method 'onCommonClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommonClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.topicText = null;
        target.postTimeText = null;
        target.itemPraise = null;
        target.itemPraiseNum = null;
        target.itemCommentNum = null;
    }
}
