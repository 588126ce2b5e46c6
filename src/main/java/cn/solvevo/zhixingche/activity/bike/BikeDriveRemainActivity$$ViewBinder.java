/*
 * Butter Knife binder that looks up the battery TextView and the MapView by id in the given source
 * and casts them into the activity's fields. A missing id fails with the quoted field description.
 * Unbinding sets both fields back to null.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class BikeDriveRemainActivity$$ViewBinder<T extends cn.solvevo.zhixingche.activity.bike.BikeDriveRemainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bike_drive_remain_battery, "field 'mbattery'");
    target.mbattery = finder.castView(view, R.id.bike_drive_remain_battery, "field 'mbattery'");
    view = finder.findRequiredView(source, R.id.bike_drive_remain_map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bike_drive_remain_map_view, "field 'mMapView'");
  }

  @Override public void unbind(T target) {
    target.mbattery = null;
    target.mMapView = null;
  }
}
