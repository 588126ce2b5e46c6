/*
 * Butter Knife binder that fills the track activity's toolbar, text, image and map fields by id
 * from the given source, and routes clicks on the share holder view to the activity's onClick.
 * Each lookup fails with the quoted description when the id is absent from the layout. Unbinding
 * clears the eight view fields but not the click listener, which is never stored in a field.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class BikeDriveTrackActivity$$ViewBinder<T extends cn.solvevo.zhixingche.activity.bike.BikeDriveTrackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drive_track_time, "field 'mDriveTime'");
    target.mDriveTime = finder.castView(view, R.id.drive_track_time, "field 'mDriveTime'");
    view = finder.findRequiredView(source, R.id.drive_average_speed, "field 'mDriveAverageSpeed'");
    target.mDriveAverageSpeed = finder.castView(view, R.id.drive_average_speed, "field 'mDriveAverageSpeed'");
    view = finder.findRequiredView(source, R.id.drive_track_distance, "field 'mDriveDistance'");
    target.mDriveDistance = finder.castView(view, R.id.drive_track_distance, "field 'mDriveDistance'");
    view = finder.findRequiredView(source, R.id.drive_track_distance_cell, "field 'mDriveDistanceCell'");
    target.mDriveDistanceCell = finder.castView(view, R.id.drive_track_distance_cell, "field 'mDriveDistanceCell'");
    view = finder.findRequiredView(source, R.id.drive_high_speed, "field 'mDriveHighSpeed'");
    target.mDriveHighSpeed = finder.castView(view, R.id.drive_high_speed, "field 'mDriveHighSpeed'");
    view = finder.findRequiredView(source, R.id.drive_track_img, "field 'mDriveTrackImg'");
    target.mDriveTrackImg = finder.castView(view, R.id.drive_track_img, "field 'mDriveTrackImg'");
    view = finder.findRequiredView(source, R.id.drive_track_map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.drive_track_map_view, "field 'mMapView'");
    // The share holder view is looked up only to attach the listener, so it is not assigned to any
    // field of the activity.
    view = finder.findRequiredView(source, R.id.bike_drive_record_share_holder, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mDriveTime = null;
    target.mDriveAverageSpeed = null;
    target.mDriveDistance = null;
    target.mDriveDistanceCell = null;
    target.mDriveHighSpeed = null;
    target.mDriveTrackImg = null;
    target.mMapView = null;
  }
}
