/*
 * Loads the bike from Global, refuses to open without one, and shows its share state from
 * bike.share. Each button shows a progress dialog and sends one request. The reply is written into
 * bike, stored back with Global.setBike, and the screen is redrawn from it, while a failure only
 * shows a toast. All three callbacks close the dialog in onFinish.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.BikeShare;
import cn.solvevo.zhixingche.model.request.BikeShareProlong;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;

import com.squareup.okhttp.Request;

/**
 * The share key of the bike in Global: its code, which another rider types to use the bike, and
 * the time it has left. The owner creates, prolongs and cancels it here.
 */
public class BikeKeyShareActivity extends BaseActivity {

    @Bind(R.id.bike_key_share_code)
    TextView tvShareCode;
    @Bind(R.id.bike_key_share_time)
    TextView tvShareTime;
    @Bind(R.id.bike_key_share_create)
    TextView btnShareCreate;
    @Bind(R.id.bike_key_share_prolong)
    TextView btnShareProlong;
    @Bind(R.id.bike_key_share_cancel)
    TextView btnShareCancel;

    /**
     * The bike this screen edits; after each change it is passed to Global.setBike so later reads
     * of Global see the new share.
     */
    private Vehicle bike;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bike_key_share;
    }

    @Override
    protected void init() {
        bike = Global.getBike();
        // The return keeps updateUI from reading a null bike after finish.
        if (bike == null) {
            T.showShort(context, R.string.tip_connect_first);
            finish();
            return;
        }
        updateUI();
    }

    private void updateUI() {
        // A share counts only while its end_time is still ahead. With end_time 1000 and a time of
        // 400, the screen shows 600 formatted and offers prolong and cancel; at 1000 or later it
        // reads as off and offers create.
        boolean shared = bike.share != null && bike.share.end_time > Utils.time();
        tvShareCode.setText(shared ? bike.share.auth_code : "");
        // The remaining time is worked out once per redraw and does not tick on its own.
        tvShareTime.setText(shared ? Utils.formatTime(bike.share.end_time - Utils.time()) : getString(R.string.tip_key_off));
        btnShareCreate.setVisibility(shared ? View.GONE : View.VISIBLE);
        btnShareProlong.setVisibility(shared ? View.VISIBLE : View.GONE);
        btnShareCancel.setVisibility(shared ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.bike_key_share_create, R.id.bike_key_share_prolong, R.id.bike_key_share_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bike_key_share_create:
                showProgressDialog(R.string.tip_key_sharing);
                RequestManager.getInstance().bikeShare(activityName, bike.vehicle_id, 0, 0, new BikeShareCallback());
                break;
            case R.id.bike_key_share_prolong:
                showProgressDialog(R.string.tip_key_prolonging);
                // Prolong and cancel are visible only while shared, so bike.share is set when they
                // are tapped.
                RequestManager.getInstance().bikeShareProlong(activityName, bike.share.id, new BikeShareProlongCallback());
                break;
            case R.id.bike_key_share_cancel:
                showProgressDialog(R.string.tip_key_canceling);
                RequestManager.getInstance().bikeShareCancle(activityName, bike.share.id, new BikeShareCancleCallback());
                break;
        }
    }

    /**
     * Shared failure handling: the message is shown as a toast and the bike is left as it was.
     */
    private abstract class ShareCallback<M> extends OnRequestCallback<M> {
        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onFinish() {
            dissProgressDialog();
        }
    }

    private class BikeShareCallback extends ShareCallback<BikeShare> {
        @Override
        public void onResponse(BikeShare response) {
            // A null reply or a closed screen leaves bike and Global untouched.
            if (response != null && !isAcitivityDestoryed) {
                bike.share = response.share;
                Global.setBike(bike);
                updateUI();
            }
        }
    }

    private class BikeShareProlongCallback extends ShareCallback<BikeShareProlong> {
        @Override
        public void onResponse(BikeShareProlong response) {
            if (response != null && !isAcitivityDestoryed) {
                // Only the end time changes; the code and share id stay.
                bike.share.end_time = response.end_time;
                Global.setBike(bike);
                updateUI();
            }
        }
    }

    private class BikeShareCancleCallback extends ShareCallback<BaseResponse> {
        @Override
        public void onResponse(BaseResponse response) {
            if (response != null && !isAcitivityDestoryed) {
                // Clearing share makes updateUI show the create button again.
                bike.share = null;
                Global.setBike(bike);
                updateUI();
            }
        }
    }
}
