/*
 * Binds the views of one trial row layout onto the fields of a TrialVuModel and sends their clicks
 * to its click method. bind looks up each view by id, casts it to the type of the matching field
 * and stores it. The eight action buttons and the row body trial_item_main also get a click
 * listener that passes the clicked view to target.click, where the view id picks the action.
 * unbind sets the field references back to null so the model no longer points at the row's views,
 * but it does not remove the listeners.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.view.RoundImageView;

/**
 * The type bound lets this binder fill any TrialVuModel, and every field it writes must be visible
 * from this package for the direct assignments to compile.
 */
public class TrialRecyclerAdapter$TrialVuModel$$ViewBinder<T extends TrialRecyclerAdapter.TrialVuModel> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is absent from the row layout, and the quoted text
		// names the field (and method, for buttons) in that error; the single local view is reused
		// for each lookup in turn.
		view = finder.findRequiredView(source, R.id.trial_item_user_img, "field 'trialUserImg'");
		// castView casts the found view to the field's declared type, so a layout element of
		// another class (for example a plain ImageView under trial_item_user_img, whose field is a
		// RoundImageView) fails here at bind time rather than later.
		target.trialUserImg = finder.castView(view, R.id.trial_item_user_img, "field 'trialUserImg'");
		view = finder.findRequiredView(source, R.id.trial_item_user_name, "field 'trialUserName'");
		target.trialUserName = finder.castView(view, R.id.trial_item_user_name, "field 'trialUserName'");
		view = finder.findRequiredView(source, R.id.trial_item_status, "field 'trialStatus'");
		target.trialStatus = finder.castView(view, R.id.trial_item_status, "field 'trialStatus'");
		view = finder.findRequiredView(source, R.id.trial_item_vehicle_img, "field 'trialVehicleImg'");
		target.trialVehicleImg = finder.castView(view, R.id.trial_item_vehicle_img, "field 'trialVehicleImg'");
		view = finder.findRequiredView(source, R.id.trial_item_vehicle_name, "field 'trialVehicleName'");
		target.trialVehicleName = finder.castView(view, R.id.trial_item_vehicle_name, "field 'trialVehicleName'");
		view = finder.findRequiredView(source, R.id.trial_item_apply_datetime, "field 'trialApplyDateTime'");
		target.trialApplyDateTime = finder.castView(view, R.id.trial_item_apply_datetime, "field 'trialApplyDateTime'");
		view = finder.findRequiredView(source, R.id.trial_item_apply_remark, "field 'trialApplyRemark'");
		target.trialApplyRemark = finder.castView(view, R.id.trial_item_apply_remark, "field 'trialApplyRemark'");
		view = finder.findRequiredView(source, R.id.trial_item_sent_btn_container, "field 'trialSentBtnContainer'");
		target.trialSentBtnContainer = finder.castView(view, R.id.trial_item_sent_btn_container, "field 'trialSentBtnContainer'");
		view = finder.findRequiredView(source, R.id.trial_item_receive_btn_container, "field 'trialReceiveBtnContainer'");
		target.trialReceiveBtnContainer = finder.castView(view, R.id.trial_item_receive_btn_container, "field 'trialReceiveBtnContainer'");
		// The description names both the field and the method because each button is stored and
		// also given a listener.
		view = finder.findRequiredView(source, R.id.trial_sent_cancle_btn, "field 'trialSentCancleBtn' and method 'click'");
		target.trialSentCancleBtn = finder.castView(view, R.id.trial_sent_cancle_btn, "field 'trialSentCancleBtn'");
		// The listener only forwards the clicked view, and target.click branches on its id.
		// ButterKnife's debouncing listener drops a click that arrives before the previous click
		// has been reset on the main thread.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.click(view);
			}
		});
		view = finder.findRequiredView(source, R.id.trial_sent_buy_btn, "field 'trialSentBuyBtn' and method 'click'");
		target.trialSentBuyBtn = finder.castView(view, R.id.trial_sent_buy_btn, "field 'trialSentBuyBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.click(view);
			}
		});
		view = finder.findRequiredView(source, R.id.trial_sent_rate_btn, "field 'trialSentRateBtn' and method 'click'");
		target.trialSentRateBtn = finder.castView(view, R.id.trial_sent_rate_btn, "field 'trialSentRateBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.click(view);
			}
		});
		view = finder.findRequiredView(source, R.id.trial_receive_accept_btn, "field 'trialReceiveAcceptBtn' and method 'click'");
		target.trialReceiveAcceptBtn = finder.castView(view, R.id.trial_receive_accept_btn, "field 'trialReceiveAcceptBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.click(view);
			}
		});
		view = finder.findRequiredView(source, R.id.trial_receive_reject_btn, "field 'trialReceiveRejectBtn' and method 'click'");
		target.trialReceiveRejectBtn = finder.castView(view, R.id.trial_receive_reject_btn, "field 'trialReceiveRejectBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.click(view);
			}
		});
		view = finder.findRequiredView(source, R.id.trial_receive_cancle_btn, "field 'trialReceiveCancleBtn' and method 'click'");
		target.trialReceiveCancleBtn = finder.castView(view, R.id.trial_receive_cancle_btn, "field 'trialReceiveCancleBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.click(view);
			}
		});
		view = finder.findRequiredView(source, R.id.trial_receive_finish_btn, "field 'trialReceiveFinishBtn' and method 'click'");
		target.trialReceiveFinishBtn = finder.castView(view, R.id.trial_receive_finish_btn, "field 'trialReceiveFinishBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.click(view);
			}
		});
		view = finder.findRequiredView(source, R.id.trial_receive_return_btn, "field 'trialReceiveReturnBtn' and method 'click'");
		target.trialReceiveReturnBtn = finder.castView(view, R.id.trial_receive_return_btn, "field 'trialReceiveReturnBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.click(view);
			}
		});
		// trialApplicantStatus is a plain display field and gets no listener.
		view = finder.findRequiredView(source, R.id.trial_item_applicant_status, "field 'trialApplicantStatus'");
		target.trialApplicantStatus = finder.castView(view, R.id.trial_item_applicant_status, "field 'trialApplicantStatus'");
		// trial_item_main is bound only for its click, so no field on the target holds it; a tap
		// on the row body reaches click with this id.
		view = finder.findRequiredView(source, R.id.trial_item_main, "method 'click'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.click(view);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.trialUserImg = null;
		target.trialUserName = null;
		target.trialStatus = null;
		target.trialVehicleImg = null;
		target.trialVehicleName = null;
		target.trialApplyDateTime = null;
		target.trialApplyRemark = null;
		target.trialSentBtnContainer = null;
		target.trialReceiveBtnContainer = null;
		target.trialSentCancleBtn = null;
		target.trialSentBuyBtn = null;
		target.trialSentRateBtn = null;
		target.trialReceiveAcceptBtn = null;
		target.trialReceiveRejectBtn = null;
		target.trialReceiveCancleBtn = null;
		target.trialReceiveFinishBtn = null;
		target.trialReceiveReturnBtn = null;
		target.trialApplicantStatus = null;
	}
}
