/*
 * Adds only the post's content text view to the shared header binding, running the parent's bind
 * first and clearing the parent's fields before contentText on unbind.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class UserPostsAdapter$PostViewHolderText$$ViewBinder<T extends UserPostsAdapter.PostViewHolderText> extends UserPostsAdapter$PostViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.post_content_text, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.post_content_text, "field 'contentText'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.contentText = null;
    }
}
