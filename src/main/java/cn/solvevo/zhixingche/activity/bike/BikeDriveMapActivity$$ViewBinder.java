/*
 * Finds the map view by id and stores it in BikeDriveMapActivity's mMapView, which init then sets
 * up; unbind sets the field back to null.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class BikeDriveMapActivity$$ViewBinder<T extends BikeDriveMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drive_map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.drive_map_view, "field 'mMapView'");
  }

  @Override public void unbind(T target) {
    target.mMapView = null;
  }
}
