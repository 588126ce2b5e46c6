/*
 * Adds the photo post's caption text and image to the shared header binding; bind runs the parent
 * first so header fields and click listeners exist, and unbind clears the parent's fields before
 * contentText and contentImage.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class UserPostsAdapter$PostViewHolderImage$$ViewBinder<T extends UserPostsAdapter.PostViewHolderImage> extends UserPostsAdapter$PostViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.post_content_text, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.post_content_text, "field 'contentText'");
        view = (View) finder.findRequiredView(source, R.id.post_content_image, "field 'contentImage'");
        target.contentImage = finder.castView(view, R.id.post_content_image, "field 'contentImage'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.contentText = null;
        target.contentImage = null;
    }
}
