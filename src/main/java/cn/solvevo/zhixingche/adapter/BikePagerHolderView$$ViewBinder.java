/*
 * Fills the banner page holder's image field from an inflated page view: bind finds the required
 * image view by id and casts it into the field, and unbind sets the field back to null.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class BikePagerHolderView$$ViewBinder<T extends BikePagerHolderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bike_pager_img, "field 'ivBikePagerImage'");
    target.ivBikePagerImage = finder.castView(view, R.id.bike_pager_img, "field 'ivBikePagerImage'");
  }

  @Override public void unbind(T target) {
    target.ivBikePagerImage = null;
  }
}
