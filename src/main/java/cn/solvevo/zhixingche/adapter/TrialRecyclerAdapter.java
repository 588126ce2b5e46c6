/*
 * Shows a list of trial requests, with one TrialVuModel per row view that is created by
 * getItemViewModel. bindViews must run before updateViews, because it fills the view fields and
 * captures the context and the current user that updateViews and click read. updateViews chooses
 * between the sender's and the receiver's button set by comparing the trial's from_user_id with
 * the current user's id, then shows the buttons that match the trial's status. click either starts
 * another screen or posts a TrialStatusChangeEvent on the default EventBus, and it never changes
 * the row itself.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.trial.TrialDetailActivity;
import cn.solvevo.zhixingche.activity.trial.TrialRateActivity;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.TrialStatusChangeEvent;
import cn.solvevo.zhixingche.model.Trial;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.RoundImageView;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerVuModel;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TrialRecyclerAdapter extends SimpleRecyclerViewAdapter<Trial> {
	public TrialRecyclerAdapter(Context context) {
		super(context);
	}

	public TrialRecyclerAdapter(Context context, List<Trial> data) {
		super(context, data);
	}

	/**
	 * vuModelTypeObj is ignored and a fresh TrialVuModel is returned each time, so every row uses
	 * the same layout and logic.
	 */
	@NonNull
	@Override
	public SimpleRecyclerVuModel<Trial> getItemViewModel(Object vuModelTypeObj) {
		return new TrialVuModel();
	}

	/**
	 * Holds one row's views. data is replaced on each updateViews, so clicks always act on the
	 * trial bound most recently.
	 */
	static class TrialVuModel implements SimpleRecyclerVuModel<Trial> {
		Trial data;
		Context context;

		@Bind(R.id.trial_item_user_img)
		RoundImageView trialUserImg;
		@Bind(R.id.trial_item_user_name)
		TextView trialUserName;
		@Bind(R.id.trial_item_status)
		TextView trialStatus;

		@Bind(R.id.trial_item_vehicle_img)
		ImageView trialVehicleImg;
		@Bind(R.id.trial_item_vehicle_name)
		TextView trialVehicleName;

		@Bind(R.id.trial_item_apply_datetime)
		TextView trialApplyDateTime;
		@Bind(R.id.trial_item_apply_remark)
		TextView trialApplyRemark;

		@Bind(R.id.trial_item_sent_btn_container)
		LinearLayout trialSentBtnContainer;
		@Bind(R.id.trial_item_receive_btn_container)
		LinearLayout trialReceiveBtnContainer;

		@Bind(R.id.trial_sent_cancle_btn)
		TextView trialSentCancleBtn;
		@Bind(R.id.trial_sent_buy_btn)
		TextView trialSentBuyBtn;
		@Bind(R.id.trial_sent_rate_btn)
		TextView trialSentRateBtn;
		@Bind(R.id.trial_receive_accept_btn)
		TextView trialReceiveAcceptBtn;
		@Bind(R.id.trial_receive_reject_btn)
		TextView trialReceiveRejectBtn;
		@Bind(R.id.trial_receive_cancle_btn)
		TextView trialReceiveCancleBtn;
		@Bind(R.id.trial_receive_finish_btn)
		TextView trialReceiveFinishBtn;
		@Bind(R.id.trial_receive_return_btn)
		TextView trialReceiveReturnBtn;
		@Bind(R.id.trial_item_applicant_status)
		TextView trialApplicantStatus;

		/**
		 * Every branch reads data, and most read context, so a click needs bindViews and a
		 * non-null updateViews to have run first. trial_receive_return_btn is listed here but has
		 * no case in the switch below.
		 */
		@OnClick({R.id.trial_sent_cancle_btn, R.id.trial_sent_buy_btn, R.id.trial_sent_rate_btn,
				R.id.trial_receive_accept_btn, R.id.trial_receive_reject_btn,
				R.id.trial_receive_cancle_btn, R.id.trial_receive_finish_btn, R.id.trial_receive_return_btn, R.id.trial_item_main})
		public void click(View view) {
			// A new Gson is built on each click, and only the rate branch uses it.
			Gson gson = new Gson();
			switch (view.getId()) {
				case R.id.trial_item_main:
					Intent intent = new Intent(context, TrialDetailActivity.class);
					// The detail screen gets both the trial id and the id of the user who sent the
					// request.
					intent.putExtra("trial_id", data.id);
					intent.putExtra("trial_user_id", data.from_user_id);
					context.startActivity(intent);
					break;
				case R.id.trial_sent_cancle_btn:
					TrialStatusChangeEvent sendCancleEvent = new TrialStatusChangeEvent();
					sendCancleEvent.trialId = data.id;
					// Only the event is posted here and the row's display is left as it was. The
					// trial object goes along as eventModel so a subscriber can act on it.
					sendCancleEvent.trialStatus = 1; // cancelled
					sendCancleEvent.eventModel = data;
					EventBus.getDefault().post(sendCancleEvent);
					break;
				case R.id.trial_sent_buy_btn:
					String buyUri = "";
					// data.vehicle is read without a null check here, unlike updateViews. Type 1
					// picks one product page, and type 2 and any other value share the second
					// page.
					if (data.vehicle.type == 1) {
						buyUri = "http://shop.example/product/x1";
					} else if (data.vehicle.type == 2) {
						buyUri = "http://shop.example/product/c1-h5";
					} else {
						buyUri = "http://shop.example/product/c1-h5";
					}
					Intent buyIntent = new Intent(context, BrowserActivity.class);
					buyIntent.putExtra("bike_info_title", data.vehicle.name);
					buyIntent.putExtra("bike_info_url", buyUri);
					context.startActivity(buyIntent);
					break;
				case R.id.trial_sent_rate_btn:
					Intent rateIntent = new Intent(context, TrialRateActivity.class);
					// The whole trial is serialized to JSON under "trial_model", so the rate
					// screen receives a copy of it rather than only an id.
					rateIntent.putExtra("trial_model", gson.toJson(data, Trial.class));
					context.startActivity(rateIntent);
					break;
				case R.id.trial_receive_accept_btn:
					TrialStatusChangeEvent acceptEvent = new TrialStatusChangeEvent();
					acceptEvent.trialId = data.id;
					acceptEvent.trialStatus = 2; // trialing
					acceptEvent.eventModel = data;
					EventBus.getDefault().post(acceptEvent);
					break;
				case R.id.trial_receive_reject_btn:
					TrialStatusChangeEvent rejectEvent = new TrialStatusChangeEvent();
					rejectEvent.trialId = data.id;
					rejectEvent.trialStatus = 3; // declined
					rejectEvent.eventModel = data;
					EventBus.getDefault().post(rejectEvent);
					break;
				case R.id.trial_receive_cancle_btn:
					TrialStatusChangeEvent receiveCancleEvent = new TrialStatusChangeEvent();
					receiveCancleEvent.trialId = data.id;
					// Cancelling from the receiver side posts the same status 1 that the sender's
					// cancel does.
					receiveCancleEvent.trialStatus = 1; // cancelled
					receiveCancleEvent.eventModel = data;
					EventBus.getDefault().post(receiveCancleEvent);
					break;
				case R.id.trial_receive_finish_btn:
					TrialStatusChangeEvent finishEvent = new TrialStatusChangeEvent();
					finishEvent.trialId = data.id;
					finishEvent.trialStatus = 4; // finished
					finishEvent.eventModel = data;
					EventBus.getDefault().post(finishEvent);
					break;
			}
		}

		/**
		 * The current user is fetched once in bindViews and compared against each trial bound to
		 * this row.
		 */
		User user;

		@Override
		public int getLayoutResId() {
			return R.layout.adapter_trial_list_item;
		}

		@Override
		public void bindViews(View view) {
			// ButterKnife.bind fills the fields through the generated binder. The context is taken
			// from the row view, so it belongs to the screen that hosts the list.
			ButterKnife.bind(this, view);
			context = view.getContext();
			user = Global.getUser();
		}

		@Override
		public void setViews() {
		}

		@Override
		public void updateViews(Trial sourceModel, int position) {
			data = sourceModel;

			if (data == null) {
				return;
			}
			// A match means the current user sent this request, so the sender's buttons are shown
			// and the receiver's are hidden.
			if (data.from_user_id == user.id) {//SentTrial difference
				trialSentBtnContainer.setVisibility(View.VISIBLE);
				trialReceiveBtnContainer.setVisibility(View.GONE);
				// Row views are recycled, so every sender button is hidden first and each status
				// branch shows only its own. Without this, a row that showed buy and rate for
				// status 4 and is then rebound to status 0 would keep both.
				trialSentCancleBtn.setVisibility(View.GONE);
				trialSentRateBtn.setVisibility(View.GONE);
				trialSentBuyBtn.setVisibility(View.GONE);
				// Status 0 and 2 show cancel in black and make it clickable again, which undoes
				// the grey, unclickable state a recycled row may carry from status 1 or 3.
				if (data.status == 0) {
					trialStatus.setText(R.string.trial_state_wait_owner_accept);
					trialStatus.setTextColor(context.getResources().getColor(R.color.sky_blue));
					trialSentCancleBtn.setVisibility(View.VISIBLE);
					trialSentCancleBtn.setTextColor(context.getResources().getColor(R.color.black));
					trialSentCancleBtn.setClickable(true);
				} else if (data.status == 1) {
					trialStatus.setText(R.string.trial_state_cancled);
					trialStatus.setTextColor(context.getResources().getColor(R.color.gray));
					trialSentCancleBtn.setVisibility(View.VISIBLE);
					trialSentCancleBtn.setTextColor(context.getResources().getColor(R.color.gray));
					trialSentCancleBtn.setClickable(false);
				} else if (data.status == 2) {
					trialStatus.setText(R.string.trial_state_trialing);
					trialStatus.setTextColor(context.getResources().getColor(R.color.sky_blue));
					trialSentCancleBtn.setVisibility(View.VISIBLE);
					trialSentCancleBtn.setTextColor(context.getResources().getColor(R.color.black));
					trialSentCancleBtn.setClickable(true);
				} else if (data.status == 3) {
					trialStatus.setText(R.string.trial_state_declined);
					trialStatus.setTextColor(context.getResources().getColor(R.color.gray));
					trialSentCancleBtn.setVisibility(View.VISIBLE);
					trialSentCancleBtn.setTextColor(context.getResources().getColor(R.color.gray));
					trialSentCancleBtn.setClickable(false);
				} else if (data.status == 4) {
					trialStatus.setText(R.string.trial_state_finish);
					trialStatus.setTextColor(context.getResources().getColor(R.color.black));
					trialSentBuyBtn.setVisibility(View.VISIBLE);
					trialSentRateBtn.setVisibility(View.VISIBLE);
				} else if (data.status == 5) {
					trialStatus.setText(R.string.trial_state_assessed);
					trialStatus.setTextColor(context.getResources().getColor(R.color.black));
					trialSentBuyBtn.setVisibility(View.VISIBLE);
				} else if (data.status == 6) {
				}

			} else {//ReceiveTrial difference
				trialSentBtnContainer.setVisibility(View.GONE);
				trialReceiveBtnContainer.setVisibility(View.VISIBLE);
				// The receiver-side buttons and the applicant label are all hidden first for the
				// same reason as the sender branch.
				trialReceiveAcceptBtn.setVisibility(View.GONE);
				trialReceiveRejectBtn.setVisibility(View.GONE);
				trialReceiveCancleBtn.setVisibility(View.GONE);
				trialReceiveFinishBtn.setVisibility(View.GONE);
				trialReceiveReturnBtn.setVisibility(View.GONE);
				trialApplicantStatus.setVisibility(View.GONE);
				if (data.status == 0) {
					trialStatus.setText(R.string.trial_state_wait_accept);
					trialStatus.setTextColor(context.getResources().getColor(R.color.sky_blue));
					trialReceiveAcceptBtn.setVisibility(View.VISIBLE);
					trialReceiveRejectBtn.setVisibility(View.VISIBLE);
					// Clickability is set back to true because status 3 makes this same button
					// unclickable on a recycled view. The accept button is never made unclickable,
					// so it needs no reset.
					trialReceiveRejectBtn.setClickable(true);
				} else if (data.status == 1) {
					trialStatus.setText(R.string.trial_state_cancled);
					trialStatus.setTextColor(context.getResources().getColor(R.color.gray));
					trialReceiveCancleBtn.setVisibility(View.VISIBLE);
					trialReceiveCancleBtn.setTextColor(context.getResources().getColor(R.color.gray));
					trialReceiveCancleBtn.setClickable(false);
				} else if (data.status == 2) {
					trialStatus.setText(R.string.trial_state_trialing);
					trialStatus.setTextColor(context.getResources().getColor(R.color.sky_blue));
					trialReceiveFinishBtn.setVisibility(View.VISIBLE);
				} else if (data.status == 3) {
					trialStatus.setText(R.string.trial_state_declined);
					trialStatus.setTextColor(context.getResources().getColor(R.color.gray));
					// Status 3 reuses the reject button as a grey, unclickable marker instead of a
					// separate view.
					trialReceiveRejectBtn.setVisibility(View.VISIBLE);
					trialReceiveRejectBtn.setTextColor(context.getResources().getColor(R.color.gray));
					trialReceiveRejectBtn.setClickable(false);
				} else if (data.status == 4) {
					trialStatus.setText(R.string.trial_state_finish);
					trialStatus.setTextColor(context.getResources().getColor(R.color.black));
				} else if (data.status == 5) {
					trialStatus.setText(R.string.trial_state_assessed);
					trialStatus.setTextColor(context.getResources().getColor(R.color.black));
				} else if (data.status == 6) {
					// Status 6 shows the applicant label with the buy text on the receiver side
					// only.
					trialApplicantStatus.setVisibility(View.VISIBLE);
					trialApplicantStatus.setText(R.string.trial_state_buy);
				}

			}

			// The date and the remark are set for every trial, whichever branch ran.
			trialApplyDateTime.setText(Utils.timeFormatDate(data.begin_time));
			trialApplyRemark.setText(data.remarks);

			if (data.user != null) {
				trialUserName.setText(data.user.nickname);
				// With no avatar, no load starts and the default avatar is shown.
				if (!StringUtils.isNullOrEmpty(data.user.avatar)) {
					// Picasso shows the default avatar until the image arrives. A new request into
					// the same ImageView replaces any earlier one, which matters when the view has
					// been recycled.
					Picasso.with(context)
							.load(Utils.getImageUrl(data.user.avatar))
							.placeholder(R.drawable.user_avatar_default)
							.into(trialUserImg);
				} else {
					// Any pending load for this recycled ImageView is cancelled first, so a slow
					// earlier request cannot finish later and cover the default avatar.
					Picasso.with(context).cancelRequest(trialUserImg);
					trialUserImg.setImageResource(R.drawable.user_avatar_default);
				}
			}

			if (data.vehicle != null) {
				trialVehicleName.setText(data.vehicle.name);
				if (!StringUtils.isNullOrEmpty(data.vehicle.logo)) {
					Picasso.with(context)
							.load(Utils.getImageUrl(data.vehicle.logo))
							.placeholder(R.drawable.placeholder_black)
							.into(trialVehicleImg);
				} else {
					// This follows the avatar pattern: a pending logo load for the recycled view
					// is cancelled before the placeholder is set.
					Picasso.with(context).cancelRequest(trialVehicleImg);
					trialVehicleImg.setImageResource(R.drawable.placeholder_black);
				}
			} else {
				// With no vehicle, the row shows the generic bike name string and the placeholder
				// image, and cancels any load still pending from an earlier binding.
				trialVehicleName.setText(R.string.bike_name);
				Picasso.with(context).cancelRequest(trialVehicleImg);
				trialVehicleImg.setImageResource(R.drawable.placeholder_black);
			}

		}
	}
}
