/*
 * Connects BikeCheckActivity's annotated fields and click handler to its layout. bind looks up
 * each id in the source, casts the view into the matching field, and gives the three status views
 * a debouncing listener that forwards to onClick. unbind clears every field so the views can be
 * released.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.view.BikeCheckStatus;

public class BikeCheckActivity$$ViewBinder<T extends cn.solvevo.zhixingche.activity.bike.BikeCheckActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of the four ids fails here rather than
   * leaving a null field. Each status view is fetched twice: once for its own field and click
   * listener, and once more for the array.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bike_check_circle, "field 'bikeCheckCircle'");
    target.bikeCheckCircle = finder.castView(view, R.id.bike_check_circle, "field 'bikeCheckCircle'");
    view = finder.findRequiredView(source, R.id.bike_battery_check_status, "field 'bikeBatteryCheckStatus' and method 'onClick'");
    target.bikeBatteryCheckStatus = finder.castView(view, R.id.bike_battery_check_status, "field 'bikeBatteryCheckStatus'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bike_motor_check_status, "field 'bikeMotorCheckStatus' and method 'onClick'");
    target.bikeMotorCheckStatus = finder.castView(view, R.id.bike_motor_check_status, "field 'bikeMotorCheckStatus'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bike_controller_check_status, "field 'bikeControllerCheckStatus' and method 'onClick'");
    target.bikeControllerCheckStatus = finder.castView(view, R.id.bike_controller_check_status, "field 'bikeControllerCheckStatus'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The array order is battery, motor, controller. The activity reads bikeCheckStatuss by index
    // 0 to 2 in that order, matching bikeFaultTypes.
    target.bikeCheckStatuss = ButterKnife.Finder.arrayOf(finder.<BikeCheckStatus>findRequiredView(source, R.id.bike_battery_check_status, "field 'bikeCheckStatuss'"), finder.<BikeCheckStatus>findRequiredView(source, R.id.bike_motor_check_status, "field 'bikeCheckStatuss'"), finder.<BikeCheckStatus>findRequiredView(source, R.id.bike_controller_check_status, "field 'bikeCheckStatuss'"));
  }

  @Override public void unbind(T target) {
    target.bikeCheckCircle = null;
    target.bikeBatteryCheckStatus = null;
    target.bikeMotorCheckStatus = null;
    target.bikeControllerCheckStatus = null;
    target.bikeCheckStatuss = null;
  }
}
