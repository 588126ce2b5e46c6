/*
 * Binds the toolbar of the shared settings-item layout into BikeLightSettingsC1Activity, failing
 * with the field name if the view is missing; unbind clears it.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class BikeLightSettingsC1Activity$$ViewBinder<T extends BikeLightSettingsC1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBarView'");
    target.toolBarView = finder.castView(view, R.id.toolbar, "field 'toolBarView'");
  }

  @Override public void unbind(T target) {
    target.toolBarView = null;
  }
}
