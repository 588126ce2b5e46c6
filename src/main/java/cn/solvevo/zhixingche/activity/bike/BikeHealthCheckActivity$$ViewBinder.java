/*
 * Wires the health-check screen's views into the activity's fields by resource id. It also routes
 * clicks on the start button and on the finish view to the activity's onClick, both through a
 * debouncing listener. bind must run before the activity touches any bound field, and unbind
 * clears the seven fields afterwards so the activity stops holding the views.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.view.BikeHealthCheckButton;
import cn.solvevo.zhixingche.view.BikeHealthCheckCircle;
import cn.solvevo.zhixingche.view.BikeHealthCheckText;

public class BikeHealthCheckActivity$$ViewBinder<T extends BikeHealthCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its description, if source has no view with
    // this id, so a layout missing any of these ids fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.bike_show_health_result_img, "field 'healthResultImg'");
    target.healthResultImg = finder.castView(view, R.id.bike_show_health_result_img, "field 'healthResultImg'");
    view = finder.findRequiredView(source, R.id.bike_show_health_result_text, "field 'healthResultText'");
    target.healthResultText = finder.castView(view, R.id.bike_show_health_result_text, "field 'healthResultText'");
    view = finder.findRequiredView(source, R.id.bike_health_checking, "field 'healthCheckingCircle'");
    target.healthCheckingCircle = finder.castView(view, R.id.bike_health_checking, "field 'healthCheckingCircle'");
    view = finder.findRequiredView(source, R.id.bike_process_check_item, "field 'healthCheckingItem'");
    target.healthCheckingItem = finder.castView(view, R.id.bike_process_check_item, "field 'healthCheckingItem'");
    // The start button is both stored and clickable, so its description names the field and the
    // method.
    view = finder.findRequiredView(source, R.id.bike_start_check_btn, "field 'healthCheckButton' and method 'onClick'");
    target.healthCheckButton = finder.castView(view, R.id.bike_start_check_btn, "field 'healthCheckButton'");
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bike_show_health_result_tip, "field 'healthResultTip'");
    target.healthResultTip = finder.castView(view, R.id.bike_show_health_result_tip, "field 'healthResultTip'");
    view = finder.findRequiredView(source, R.id.bike_error_list, "field 'healthResultList'");
    target.healthResultList = finder.castView(view, R.id.bike_error_list, "field 'healthResultList'");
    // The finish view is only given a click listener and never stored, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.bike_detail_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each of the seven stored fields; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.healthResultImg = null;
    target.healthResultText = null;
    target.healthCheckingCircle = null;
    target.healthCheckingItem = null;
    target.healthCheckButton = null;
    target.healthResultTip = null;
    target.healthResultList = null;
  }
}
