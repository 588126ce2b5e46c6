/*
 * Binds the activity's six view fields by resource id and routes taps on the update button back to
 * the activity. bind looks up each required view in the source, casts it to the field's type and
 * stores it on the target. unbind clears those same fields so the views are no longer held after
 * teardown.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.view.ToolBarView;

public class BikeOtaUpdateActivity$$ViewBinder<T extends BikeOtaUpdateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if the id is missing, so a
   * layout that lacks any of these ids cannot be bound. castView then converts the found view to
   * the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.bike_firmware_update_progressBar, "field 'bikeFirmWareUpdatePogressBar'");
    target.bikeFirmWareUpdatePogressBar = finder.castView(view, R.id.bike_firmware_update_progressBar, "field 'bikeFirmWareUpdatePogressBar'");
    view = finder.findRequiredView(source, R.id.bike_firmware_last_version, "field 'bikeFirmWareLastVersion'");
    target.bikeFirmWareLastVersion = finder.castView(view, R.id.bike_firmware_last_version, "field 'bikeFirmWareLastVersion'");
    view = finder.findRequiredView(source, R.id.bike_firmware_current_version, "field 'bikeFirmWareCurrentVersion'");
    target.bikeFirmWareCurrentVersion = finder.castView(view, R.id.bike_firmware_current_version, "field 'bikeFirmWareCurrentVersion'");
    view = finder.findRequiredView(source, R.id.bike_firmware_update_description, "field 'bikeFirmWareUpdateDescription'");
    target.bikeFirmWareUpdateDescription = finder.castView(view, R.id.bike_firmware_update_description, "field 'bikeFirmWareUpdateDescription'");
    view = finder.findRequiredView(source, R.id.bike_firmware_update_btn, "field 'bikeFirmWareUpdateBtn' and method 'onClick'");
    target.bikeFirmWareUpdateBtn = finder.castView(view, R.id.bike_firmware_update_btn, "field 'bikeFirmWareUpdateBtn'");
    // A debouncing listener means rapid repeat taps on the update button reach onClick only once
    // within ButterKnife's debounce window. The tapped view is passed through unchanged.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every field that bind set. The click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.bikeFirmWareUpdatePogressBar = null;
    target.bikeFirmWareLastVersion = null;
    target.bikeFirmWareCurrentVersion = null;
    target.bikeFirmWareUpdateDescription = null;
    target.bikeFirmWareUpdateBtn = null;
  }
}
