/*
 * Binds the seven views of the rating screen into TrialRateActivity: the user's avatar and name,
 * the vehicle image and name, the application time, the rating bar and the review text. It
 * attaches a debouncing listener to the close control and another to the publish button, and both
 * call the same onclick, which tells them apart by view id. findRequiredView fails when an id is
 * missing from the layout, so the layout must contain all nine ids. unbind nulls the seven fields
 * but leaves both listeners in place.
 */
package cn.solvevo.zhixingche.activity.trial;

import android.view.View;

import cn.solvevo.zhixingche.R;

public class TrialRateActivity$$ViewBinder<T extends cn.solvevo.zhixingche.activity.trial.TrialRateActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trial_user_img, "field 'trialUserImg'");
    // castView casts to the field's declared type, so the view with this id must be a
    // RoundImageView. The same rule holds for each binding below.
    target.trialUserImg = finder.castView(view, R.id.trial_user_img, "field 'trialUserImg'");
    view = finder.findRequiredView(source, R.id.trial_user_name, "field 'trialUserName'");
    target.trialUserName = finder.castView(view, R.id.trial_user_name, "field 'trialUserName'");
    view = finder.findRequiredView(source, R.id.trial_vehicle_img, "field 'trialVehicleImg'");
    target.trialVehicleImg = finder.castView(view, R.id.trial_vehicle_img, "field 'trialVehicleImg'");
    view = finder.findRequiredView(source, R.id.trial_vehicle_name, "field 'trialVehicleName'");
    target.trialVehicleName = finder.castView(view, R.id.trial_vehicle_name, "field 'trialVehicleName'");
    view = finder.findRequiredView(source, R.id.trial_apply_datetime, "field 'trialApplyDateTime'");
    target.trialApplyDateTime = finder.castView(view, R.id.trial_apply_datetime, "field 'trialApplyDateTime'");
    view = finder.findRequiredView(source, R.id.trial_rate_ratingbar, "field 'trialRatingBar'");
    target.trialRatingBar = finder.castView(view, R.id.trial_rate_ratingbar, "field 'trialRatingBar'");
    view = finder.findRequiredView(source, R.id.trial_rate_content, "field 'trialRateContent'");
    target.trialRateContent = finder.castView(view, R.id.trial_rate_content, "field 'trialRateContent'");
    view = finder.findRequiredView(source, R.id.activity_finish, "method 'onclick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    // Both listeners pass the clicked view itself, which lets onclick switch on its id.
    view = finder.findRequiredView(source, R.id.trial_rate_btn, "method 'onclick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.trialUserImg = null;
    target.trialUserName = null;
    target.trialVehicleImg = null;
    target.trialVehicleName = null;
    target.trialApplyDateTime = null;
    target.trialRatingBar = null;
    target.trialRateContent = null;
  }
}
