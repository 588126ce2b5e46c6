/*
 * Fills the banner holder's image field from a view tree, and clears it again on unbind.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class DynamicBannerHolderView$$ViewBinder<T extends cn.solvevo.zhixingche.adapter.DynamicBannerHolderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is quoted in the error that is thrown when the view is missing.
    view = finder.findRequiredView(source, R.id.dynamic_pager_img, "field 'ivDynamicPagerImage'");
    target.ivDynamicPagerImage = finder.castView(view, R.id.dynamic_pager_img, "field 'ivDynamicPagerImage'");
  }

  @Override public void unbind(T target) {
    target.ivDynamicPagerImage = null;
  }
}
