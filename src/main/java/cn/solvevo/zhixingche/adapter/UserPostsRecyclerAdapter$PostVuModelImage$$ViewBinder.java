/*
 * Adds the photo row's text, picture and card views to the shared post-row binding: bind runs the
 * base binding first and then fills the three extra fields, and unbind clears the base fields
 * before its own.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class UserPostsRecyclerAdapter$PostVuModelImage$$ViewBinder<T extends cn.solvevo.zhixingche.adapter.UserPostsRecyclerAdapter.PostVuModelImage> extends UserPostsRecyclerAdapter$PostVuModel$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.post_content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.post_content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.post_content_image, "field 'contentImage'");
    target.contentImage = finder.castView(view, R.id.post_content_image, "field 'contentImage'");
    // The card is kept as a field so the image transform in PostVuModelImage can read its measured
    // width.
    view = finder.findRequiredView(source, R.id.list_image_card, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.list_image_card, "field 'cardView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.contentText = null;
    target.contentImage = null;
    target.cardView = null;
  }
}
