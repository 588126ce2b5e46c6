/*
 * Binds seven views of a route row (distance, drive time, speed, date, weekday, time and map
 * image) into SelectTopicRouteAdapter.ViewHolder. Clicks on the whole item_main container go to
 * the holder's onClick through a debouncing listener. item_main is looked up only for the listener
 * and not stored, so unbind clears just the seven fields.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class SelectTopicRouteAdapter$ViewHolder$$ViewBinder<T extends SelectTopicRouteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drive_track_distance, "field 'mDriveDistance'");
    target.mDriveDistance = finder.castView(view, R.id.drive_track_distance, "field 'mDriveDistance'");
    view = finder.findRequiredView(source, R.id.select_route_item_drive_time, "field 'mDriveTime'");
    target.mDriveTime = finder.castView(view, R.id.select_route_item_drive_time, "field 'mDriveTime'");
    view = finder.findRequiredView(source, R.id.select_route_item_drive_speed, "field 'mDriveSpeed'");
    target.mDriveSpeed = finder.castView(view, R.id.select_route_item_drive_speed, "field 'mDriveSpeed'");
    view = finder.findRequiredView(source, R.id.select_route_item_date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.select_route_item_date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.select_route_item_weekday, "field 'mWeekday'");
    target.mWeekday = finder.castView(view, R.id.select_route_item_weekday, "field 'mWeekday'");
    view = finder.findRequiredView(source, R.id.select_route_item_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.select_route_item_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.select_route_item_map, "field 'mItemMap'");
    target.mItemMap = finder.castView(view, R.id.select_route_item_map, "field 'mItemMap'");
    // The container is needed only to attach the listener, yet the bind still fails if the layout
    // lacks it.
    view = finder.findRequiredView(source, R.id.item_main, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mDriveDistance = null;
    target.mDriveTime = null;
    target.mDriveSpeed = null;
    target.mDate = null;
    target.mWeekday = null;
    target.mTime = null;
    target.mItemMap = null;
  }
}
