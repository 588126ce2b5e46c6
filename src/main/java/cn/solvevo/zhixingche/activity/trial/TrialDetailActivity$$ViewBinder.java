/*
 * Wires the detail screen's views and clicks: bind looks up each required view by id in the given
 * source, casts it to its field's type and stores it on the target activity, and gives the action
 * buttons and the message row a debouncing click listener that forwards to the activity's single
 * onclick handler. unbind nulls the same fields so the activity no longer holds the views. bind
 * has to run before the activity reads any of these fields, and after unbind they are null again.
 */
package cn.solvevo.zhixingche.activity.trial;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

/**
 * Typed to the activity or a subclass so it can write the activity's package-visible view fields
 * and call its onclick method directly.
 */
public class TrialDetailActivity$$ViewBinder<T extends TrialDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder abstracts where views come from, and source is the object searched. A missing id
   * makes findRequiredView fail and a view of the wrong type makes castView fail, each reporting
   * the quoted description so the error names the field behind the layout mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view local is reused for every lookup; each pair of lines finds one id and then casts
    // and assigns it, so a failure stops binding partway with the earlier fields already set.
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.main_view, "field 'mainView'");
    view = finder.findRequiredView(source, R.id.trial_user_img, "field 'trialUserImg'");
    target.trialUserImg = finder.castView(view, R.id.trial_user_img, "field 'trialUserImg'");
    view = finder.findRequiredView(source, R.id.trial_user_name, "field 'trialUserName'");
    target.trialUserName = finder.castView(view, R.id.trial_user_name, "field 'trialUserName'");
    view = finder.findRequiredView(source, R.id.trial_count_container, "field 'trialCountContainer'");
    target.trialCountContainer = finder.castView(view, R.id.trial_count_container, "field 'trialCountContainer'");
    view = finder.findRequiredView(source, R.id.trial_apply_count, "field 'trialApplyCount'");
    target.trialApplyCount = finder.castView(view, R.id.trial_apply_count, "field 'trialApplyCount'");
    view = finder.findRequiredView(source, R.id.trial_rate_container, "field 'trialRateContainer'");
    target.trialRateContainer = finder.castView(view, R.id.trial_rate_container, "field 'trialRateContainer'");
    view = finder.findRequiredView(source, R.id.trial_rate_ratingbar, "field 'trialRatingBar'");
    target.trialRatingBar = finder.castView(view, R.id.trial_rate_ratingbar, "field 'trialRatingBar'");
    view = finder.findRequiredView(source, R.id.trial_rate_score, "field 'trialRateScore'");
    target.trialRateScore = finder.castView(view, R.id.trial_rate_score, "field 'trialRateScore'");
    view = finder.findRequiredView(source, R.id.trial_datetime, "field 'trialDateTime'");
    target.trialDateTime = finder.castView(view, R.id.trial_datetime, "field 'trialDateTime'");
    view = finder.findRequiredView(source, R.id.trial_vehicle_img, "field 'trialVehicleImg'");
    target.trialVehicleImg = finder.castView(view, R.id.trial_vehicle_img, "field 'trialVehicleImg'");
    view = finder.findRequiredView(source, R.id.trial_vehicle_name, "field 'trialVehicleName'");
    target.trialVehicleName = finder.castView(view, R.id.trial_vehicle_name, "field 'trialVehicleName'");
    view = finder.findRequiredView(source, R.id.trial_apply_datetime, "field 'trialApplyDateTime'");
    target.trialApplyDateTime = finder.castView(view, R.id.trial_apply_datetime, "field 'trialApplyDateTime'");
    view = finder.findRequiredView(source, R.id.trial_apply_remark, "field 'trialApplyRemark'");
    target.trialApplyRemark = finder.castView(view, R.id.trial_apply_remark, "field 'trialApplyRemark'");
    view = finder.findRequiredView(source, R.id.trial_message_sent, "field 'trialMessageSent'");
    target.trialMessageSent = finder.castView(view, R.id.trial_message_sent, "field 'trialMessageSent'");
    // These two containers are the parents updateUI toggles between: one holds the applicant's
    // buttons, the other the owner's.
    view = finder.findRequiredView(source, R.id.trial_sent_btn_container, "field 'trialSentBtnContainer'");
    target.trialSentBtnContainer = finder.castView(view, R.id.trial_sent_btn_container, "field 'trialSentBtnContainer'");
    view = finder.findRequiredView(source, R.id.trial_receive_btn_container, "field 'trialReceiveBtnContainer'");
    target.trialReceiveBtnContainer = finder.castView(view, R.id.trial_receive_btn_container, "field 'trialReceiveBtnContainer'");
    // From here on each button is both a field and a click target, so its description names the
    // onclick method too; the cast result goes to the field while the listener is set on the raw
    // view.
    view = finder.findRequiredView(source, R.id.trial_sent_cancle_btn, "field 'trialSentCancleBtn' and method 'onclick'");
    target.trialSentCancleBtn = finder.castView(view, R.id.trial_sent_cancle_btn, "field 'trialSentCancleBtn'");
    // DebouncingOnClickListener ignores clicks that follow too closely on an earlier one, so a
    // quick double tap reaches onclick once; doClick passes the clicked view so onclick can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trial_sent_buy_btn, "field 'trialSentBuyBtn' and method 'onclick'");
    target.trialSentBuyBtn = finder.castView(view, R.id.trial_sent_buy_btn, "field 'trialSentBuyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trial_sent_rate_btn, "field 'trialSentRateBtn' and method 'onclick'");
    target.trialSentRateBtn = finder.castView(view, R.id.trial_sent_rate_btn, "field 'trialSentRateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trial_receive_accept_btn, "field 'trialReceiveAcceptBtn' and method 'onclick'");
    target.trialReceiveAcceptBtn = finder.castView(view, R.id.trial_receive_accept_btn, "field 'trialReceiveAcceptBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trial_receive_reject_btn, "field 'trialReceiveRejectBtn' and method 'onclick'");
    target.trialReceiveRejectBtn = finder.castView(view, R.id.trial_receive_reject_btn, "field 'trialReceiveRejectBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trial_receive_finish_btn, "field 'trialReceiveFinishBtn' and method 'onclick'");
    target.trialReceiveFinishBtn = finder.castView(view, R.id.trial_receive_finish_btn, "field 'trialReceiveFinishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trial_receive_return_btn, "field 'trialReceiveReturnBtn' and method 'onclick'");
    target.trialReceiveReturnBtn = finder.castView(view, R.id.trial_receive_return_btn, "field 'trialReceiveReturnBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The message row has no field, only a listener, so its description names just the method and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.trial_message_container, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Clears the twenty-four fields that bind assigned, in the same order, so the activity stops
   * referencing its views; the click listeners set in bind are not touched.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.mainView = null;
    target.trialUserImg = null;
    target.trialUserName = null;
    target.trialCountContainer = null;
    target.trialApplyCount = null;
    target.trialRateContainer = null;
    target.trialRatingBar = null;
    target.trialRateScore = null;
    target.trialDateTime = null;
    target.trialVehicleImg = null;
    target.trialVehicleName = null;
    target.trialApplyDateTime = null;
    target.trialApplyRemark = null;
    target.trialMessageSent = null;
    target.trialSentBtnContainer = null;
    target.trialReceiveBtnContainer = null;
    target.trialSentCancleBtn = null;
    target.trialSentBuyBtn = null;
    target.trialSentRateBtn = null;
    target.trialReceiveAcceptBtn = null;
    target.trialReceiveRejectBtn = null;
    target.trialReceiveFinishBtn = null;
    target.trialReceiveReturnBtn = null;
  }
}
