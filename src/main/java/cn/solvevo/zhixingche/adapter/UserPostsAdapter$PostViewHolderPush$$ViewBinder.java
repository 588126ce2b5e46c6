/*
 * Adds the push handler layout and push count text to the shared header binding; bind calls the
 * parent first, and unbind clears the parent's fields before these two.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class UserPostsAdapter$PostViewHolderPush$$ViewBinder<T extends UserPostsAdapter.PostViewHolderPush> extends UserPostsAdapter$PostViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // Both ids must exist in the push item layout, or findRequiredView fails naming the field.
        view = (View) finder.findRequiredView(source, R.id.topic_push_handler, "field 'pushHandler'");
        target.pushHandler = finder.castView(view, R.id.topic_push_handler, "field 'pushHandler'");
        view = (View) finder.findRequiredView(source, R.id.topic_push_count, "field 'mPushCount'");
        target.mPushCount = finder.castView(view, R.id.topic_push_count, "field 'mPushCount'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.pushHandler = null;
        target.mPushCount = null;
    }
}
