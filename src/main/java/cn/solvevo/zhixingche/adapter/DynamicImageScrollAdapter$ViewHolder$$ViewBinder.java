/*
 * Fills the scroll item holder's container and image fields from its view tree, and clears both on
 * unbind.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class DynamicImageScrollAdapter$ViewHolder$$ViewBinder<T extends cn.solvevo.zhixingche.adapter.DynamicImageScrollAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required, so a layout without this id fails while binding, not later.
    view = finder.findRequiredView(source, R.id.dynamic_scroll_container, "field 'dynamicScrollContainer'");
    target.dynamicScrollContainer = finder.castView(view, R.id.dynamic_scroll_container, "field 'dynamicScrollContainer'");
    view = finder.findRequiredView(source, R.id.dynamic_scroll_img, "field 'dynamicScrollImg'");
    // castView casts to the field's type, RoundedImageView.
    target.dynamicScrollImg = finder.castView(view, R.id.dynamic_scroll_img, "field 'dynamicScrollImg'");
  }

  @Override public void unbind(T target) {
    target.dynamicScrollContainer = null;
    target.dynamicScrollImg = null;
  }
}
