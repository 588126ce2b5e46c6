/*
 * Extends the base row binding with the views of the track row. bind runs the base bind first, so
 * the header, footer and click handling behave as in other rows. It then looks up the text, drive
 * distance, time and speed views, plus the route and vehicle images. unbind reverses both steps.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import cn.solvevo.zhixingche.R;

public class DynamicRecyclerAdapter$DynamicVuModelTrack$$ViewBinder<T extends DynamicRecyclerAdapter.DynamicVuModelTrack> extends DynamicRecyclerAdapter$DynamicVuModel$$ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // The image row binder looks up this same id, but each binder fills the contentText field of
    // its own model.
    view = finder.findRequiredView(source, R.id.dynamic_content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.dynamic_content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.dynamic_drive_distance, "field 'mDriveDistance'");
    target.mDriveDistance = finder.castView(view, R.id.dynamic_drive_distance, "field 'mDriveDistance'");
    view = finder.findRequiredView(source, R.id.dynamic_drive_time, "field 'mDriveTime'");
    target.mDriveTime = finder.castView(view, R.id.dynamic_drive_time, "field 'mDriveTime'");
    view = finder.findRequiredView(source, R.id.dynamic_drive_speed, "field 'mDriveSpeed'");
    target.mDriveSpeed = finder.castView(view, R.id.dynamic_drive_speed, "field 'mDriveSpeed'");
    view = finder.findRequiredView(source, R.id.dynamic_route_image, "field 'mRouteImage'");
    target.mRouteImage = finder.castView(view, R.id.dynamic_route_image, "field 'mRouteImage'");
    view = finder.findRequiredView(source, R.id.dynamic_route_bike_image, "field 'mRouteBikeImage'");
    target.mRouteBikeImage = finder.castView(view, R.id.dynamic_route_bike_image, "field 'mRouteBikeImage'");
  }

  /**
   * Clears the base fields through super, then the six track fields, so no field still points at
   * the row's views.
   */
  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.contentText = null;
    target.mDriveDistance = null;
    target.mDriveTime = null;
    target.mDriveSpeed = null;
    target.mRouteImage = null;
    target.mRouteBikeImage = null;
  }
}
