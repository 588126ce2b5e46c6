/*
 * Binds the activity's widgets to its fields and routes its share control to the activity's click
 * handler. bind looks up each view by id in the given source, casts it to the field's type and
 * stores it on the target. unbind clears those same seven fields so the activity no longer holds
 * them.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.view.ToolBarView;

import com.amap.api.maps.MapView;

public class BikeDriveRecordActivity$$ViewBinder<T extends BikeDriveRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids fails at bind time; the quoted
    // text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drive_track_time, "field 'mDriveTime'");
    target.mDriveTime = finder.castView(view, R.id.drive_track_time, "field 'mDriveTime'");
    view = finder.findRequiredView(source, R.id.drive_average_speed, "field 'mDriveAverageSpeed'");
    target.mDriveAverageSpeed = finder.castView(view, R.id.drive_average_speed, "field 'mDriveAverageSpeed'");
    view = finder.findRequiredView(source, R.id.drive_track_distance, "field 'mDriveDistance'");
    target.mDriveDistance = finder.castView(view, R.id.drive_track_distance, "field 'mDriveDistance'");
    view = finder.findRequiredView(source, R.id.post_drive_distance_cell, "field 'mDriveDistanceCell'");
    target.mDriveDistanceCell = finder.castView(view, R.id.post_drive_distance_cell, "field 'mDriveDistanceCell'");
    view = finder.findRequiredView(source, R.id.drive_high_speed, "field 'mDriveHighSpeed'");
    target.mDriveHighSpeed = finder.castView(view, R.id.drive_high_speed, "field 'mDriveHighSpeed'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
    // The share holder has no field; it only gets a debouncing listener, which drops repeat clicks
    // arriving before the previous click is released.
    view = finder.findRequiredView(source, R.id.bike_drive_record_share_holder, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // The click listener set in bind is left on the view; only field references are cleared.
    target.toolbar = null;
    target.mDriveTime = null;
    target.mDriveAverageSpeed = null;
    target.mDriveDistance = null;
    target.mDriveDistanceCell = null;
    target.mDriveHighSpeed = null;
    target.mMapView = null;
  }
}
