/*
 * Connects BikeDriveActivity's annotated view fields and its click handler to the inflated layout
 * through ButterKnife. bind looks up each view by id in the source and casts it into the matching
 * field on the target. It also puts debounced click listeners on four views, all routed to
 * onClickView, and unbind later clears the same fields. bind has to run after the layout is set,
 * because every lookup here is required.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;

public class BikeDriveActivity$$ViewBinder<T extends cn.solvevo.zhixingche.activity.bike.BikeDriveActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error carrying the quoted description when the id is
   * absent from source. A layout missing any of these ids therefore stops binding at that view.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The start control is both stored in mStart and wired to onClickView, so the activity can
    // swap its image and also receive its clicks.
    view = finder.findRequiredView(source, cn.solvevo.zhixingche.R.id.bike_control_drive, "field 'mStart' and method 'onClickView'");
    target.mStart = finder.castView(view, cn.solvevo.zhixingche.R.id.bike_control_drive, "field 'mStart'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // on a control reaches onClickView only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, cn.solvevo.zhixingche.R.id.bike_dash_board_view, "field 'bikeDashBoardView'");
    target.bikeDashBoardView = finder.castView(view, cn.solvevo.zhixingche.R.id.bike_dash_board_view, "field 'bikeDashBoardView'");
    view = finder.findRequiredView(source, cn.solvevo.zhixingche.R.id.bike_speed_text, "field 'mBikeSpeedText'");
    target.mBikeSpeedText = finder.castView(view, cn.solvevo.zhixingche.R.id.bike_speed_text, "field 'mBikeSpeedText'");
    view = finder.findRequiredView(source, cn.solvevo.zhixingche.R.id.bike_start_state, "field 'startState'");
    target.startState = finder.castView(view, cn.solvevo.zhixingche.R.id.bike_start_state, "field 'startState'");
    view = finder.findRequiredView(source, cn.solvevo.zhixingche.R.id.bike_end_state, "field 'endState'");
    target.endState = finder.castView(view, cn.solvevo.zhixingche.R.id.bike_end_state, "field 'endState'");
    view = finder.findRequiredView(source, cn.solvevo.zhixingche.R.id.end_time, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, cn.solvevo.zhixingche.R.id.end_time, "field 'mEndTime'");
    view = finder.findRequiredView(source, cn.solvevo.zhixingche.R.id.driving_time, "field 'mDrivingTime'");
    target.mDrivingTime = finder.castView(view, cn.solvevo.zhixingche.R.id.driving_time, "field 'mDrivingTime'");
    view = finder.findRequiredView(source, cn.solvevo.zhixingche.R.id.end_distance, "field 'mEndDistance'");
    target.mEndDistance = finder.castView(view, cn.solvevo.zhixingche.R.id.end_distance, "field 'mEndDistance'");
    view = finder.findRequiredView(source, cn.solvevo.zhixingche.R.id.driving_distance, "field 'mDrivingDistance'");
    target.mDrivingDistance = finder.castView(view, cn.solvevo.zhixingche.R.id.driving_distance, "field 'mDrivingDistance'");
    view = finder.findRequiredView(source, cn.solvevo.zhixingche.R.id.driving_distance_cell, "field 'mDrivingDistanceCell'");
    target.mDrivingDistanceCell = finder.castView(view, cn.solvevo.zhixingche.R.id.driving_distance_cell, "field 'mDrivingDistanceCell'");
    view = finder.findRequiredView(source, cn.solvevo.zhixingche.R.id.average_speed, "field 'mAverageSpeed'");
    target.mAverageSpeed = finder.castView(view, cn.solvevo.zhixingche.R.id.average_speed, "field 'mAverageSpeed'");
    view = finder.findRequiredView(source, cn.solvevo.zhixingche.R.id.high_speed, "field 'mHighSpeed'");
    target.mHighSpeed = finder.castView(view, cn.solvevo.zhixingche.R.id.high_speed, "field 'mHighSpeed'");
    // The remaining three views get only a click listener and no field, so the activity tells them
    // apart solely by the id of the View passed to onClickView.
    view = finder.findRequiredView(source, cn.solvevo.zhixingche.R.id.activity_finish, "method 'onClickView'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, cn.solvevo.zhixingche.R.id.bike_drive_map_image, "method 'onClickView'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, cn.solvevo.zhixingche.R.id.bike_drive_take_photo_image, "method 'onClickView'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Only the fields assigned in bind are nulled. The click listeners stay on the views and keep
   * referencing the target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.mStart = null;
    target.bikeDashBoardView = null;
    target.mBikeSpeedText = null;
    target.startState = null;
    target.endState = null;
    target.mEndTime = null;
    target.mDrivingTime = null;
    target.mEndDistance = null;
    target.mDrivingDistance = null;
    target.mDrivingDistanceCell = null;
    target.mAverageSpeed = null;
    target.mHighSpeed = null;
  }
}
