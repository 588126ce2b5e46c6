/*
 * Drives the bike control screen. It shows connection state, name, battery and range, the owner's
 * share controls and countdown, and turns taps into server requests, Bluetooth writes or new
 * screens. Connecting is a chain: the connect tap fetches bike detail, BikeDetailCallback checks
 * the scanned devices and either asks for a share code or calls BLEConnector.connect, a
 * BLEBluetoothGattEvent starts a once-per-second key resend, and BLEBikeConnectedEvent stops it
 * and binds an unbound bike. One Handler runs that resend, a 12 s connect timeout and the share
 * countdown, and onDestroy cancels all three. updateUI redraws from fields that the event handlers
 * and callbacks keep updating.
 */
package cn.solvevo.zhixingche.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.bluetooth.device.BLEDevice;
import cn.solvevo.yunbike.hardware.bluetooth.read.BikeBasicData;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterC1;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterX1;
import cn.solvevo.yunbike.hardware.event.BLEBikeConnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeDisconnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeFrameReceivedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeHeartDataEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeLockEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikePowerStatusEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeUnLockEvent;
import cn.solvevo.yunbike.hardware.event.BLEBluetoothGattEvent;
import cn.solvevo.yunbike.hardware.event.BLEConnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEDisconnectedEvent;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.bike.BikeDriveActivity;
import cn.solvevo.zhixingche.activity.bike.BikeDriveRemainActivity;
import cn.solvevo.zhixingche.activity.bike.BikeHealthCheckActivity;
import cn.solvevo.zhixingche.activity.bike.BikeKeyShareActivity;
import cn.solvevo.zhixingche.activity.bike.BikeLightSettingsC1Activity;
import cn.solvevo.zhixingche.activity.bike.BikeLightSettingsX1Activity;
import cn.solvevo.zhixingche.activity.bike.BikeLocationActivity;
import cn.solvevo.zhixingche.activity.bike.BikeSoundSettingsX1Activity;
import cn.solvevo.zhixingche.activity.social.TopicSelectRouteActivity;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.BikeBindEvent;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.BikeDetail;
import cn.solvevo.zhixingche.model.request.BikeShare;
import cn.solvevo.zhixingche.model.request.BikeShareProlong;
import cn.solvevo.zhixingche.utils.L;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.BikeConnectCircle;
import cn.solvevo.zhixingche.view.CustomDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 车辆控制主页Fragment
 */
public class BikeMainFragment extends BaseFragment {

    @Bind(R.id.bike_name)
    TextView bikeNametv;
    //连接状态
    @Bind(R.id.bike_connect_state)
    TextView bikeConnectState;
    //分享状态下的找车
    @Bind(R.id.bike_share_on_btn)
    ImageView bikeShareOnBtn;
    //车辆开关按钮点击事件
    @Bind(R.id.bike_power_on_btn)
    ImageView bikePowerOnBtn;
    //X1页面容器
    @Bind(R.id.bike_main_container_x1)
    FrameLayout bikeMainContainerX1;
    //X1图片
    @Bind(R.id.bike_main_img_x1)
    ImageView bikeMainImgX1;
    //X1灯光设置按钮
    @Bind(R.id.bike_light_settings_x1)
    ImageView bikeLightSettingsX1;
    //X1声音设置按钮
    @Bind(R.id.bike_sound_settings_x1)
    ImageView bikeSoundSettingsX1;
    //C1页面容器
    @Bind(R.id.bike_main_container_c1)
    FrameLayout bikeMainContainerC1;
    //C1图片
    @Bind(R.id.bike_main_img_c1)
    ImageView bikeMainImgC1;
    //C1灯光设置按钮
    @Bind(R.id.bike_light_settings_c1)
    ImageView bikeLightSettingsC1;
    //未连接布局容器
    @Bind(R.id.bike_disconnect_container)
    RelativeLayout bikeDisconnectContainer;
    //车辆连接按钮
    @Bind(R.id.bike_connect_btn)
    LinearLayout bikeConnectBtn;
    //未分享状态（拥有）下的分享车辆视图容器
    @Bind(R.id.bike_share_container)
    LinearLayout bikeShareContainer;
    //分享车辆点击按钮
    @Bind(R.id.bike_share_btn)
    ImageView bikeSharetBtn;
    //已分享状态（拥有）下取消分享的视图容器
    @Bind(R.id.bike_share_cancle_container)
    LinearLayout bikeShareCancleContainer;
    //延长分享按钮
    @Bind(R.id.bike_share_clock_container)
    LinearLayout bikeShareClockContainer;
    //分享到时容器
    @Bind(R.id.bike_share_time_container)
    LinearLayout bikeShareTimeContainer;
    //分享到时倒计时View
    @Bind(R.id.bike_share_time)
    TextView bikeShareTime;
    //车辆电量显示view
    @Bind(R.id.fragment_bike_show_power)
    BikeConnectCircle bikePower;
    //可骑行剩余距离
    @Bind(R.id.bike_dive_remain_distance)
    TextView bikeRemainDiveDistance;
    //最后自检时间
    @Bind(R.id.bike_check_time)
    TextView bikeCheckTime;
    //定位按钮（骑行轨迹界面）
    @Bind(R.id.bike_location_btn)
    LinearLayout bikeLocationBtn;
    //骑行记录按钮
    @Bind(R.id.bike_track_record_btn)
    LinearLayout bikeTrackRecordBtn;
    //开始骑行按钮
    @Bind(R.id.bike_track_start_btn)
    LinearLayout bikeTrackStartBtn;
    /**
     * The logged-in user. Ownership checks compare user.id with bike.bind.user_id.
     */
    private User user;
    /**
     * The current vehicle, reloaded from Global on each resume. BikeDetailCallback replaces it
     * with the server copy, so during a connect it can differ from Global until Global.setBike
     * runs.
     */
    private Vehicle bike;
    /**
     * Created in init on the fragment's thread. The resend loop, the timeout and the countdown are
     * all posted here, so they run one at a time and can be cancelled by reference.
     */
    Handler handler;
    /**
     * The six-character code typed into the share-code dialog and sent to bikeShareValidate.
     */
    private String keyAuthCode;
    /**
     * Whether the bike's power is on. Power, lock and unlock events set it, and so do the status
     * characters read in updateUI for type 1. A Bluetooth disconnect clears it.
     */
    private boolean powerStatus;
    /**
     * The share end time, on the same clock as Utils.time(). timeRunnable counts down to it, and
     * prolonging moves it.
     */
    private long keyShareEndTime;
    private long keyEnableTime;
    /**
     * Battery level as a fraction capped at 1, set by updateUI from heartbeat data. It is passed
     * to the remaining-range screen.
     */
    private float battery;
    private int bikeRemainDistance;
    /**
     * Copied from bike.type only in onResume. updateUI uses it to choose the C1 layout (2 or 3),
     * the X1 layout (1), and the location button (3).
     */
    private int bikeType;
    private String bikeName;
    /**
     * The latest heartbeat data. It is null after a disconnect or a successful power-off, and then
     * updateUI shows zero battery and range.
     */
    BikeBasicData basicBikeData;
    /**
     * The progress dialog shared by connect, share, cancel, prolong and code validation. Its
     * isShow flag marks a user-started operation, so connection events that arrive while it is
     * hidden only update state.
     */
    CustomDialog.Builder builder;
    /**
     * The share-code input dialog. The text listener closes it once six characters are entered.
     */
    private CustomDialog.Builder editBuilder;
    /**
     * The text inside the progress dialog. It is rewritten before each show to name the operation
     * in progress.
     */
    TextView dialogText;
    private EditText dialogEditText;
    /**
     * The key resend loop. A new one is made for each GATT event while the progress dialog shows.
     */
    Runnable runnable;
    /**
     * Gives up on a connect after 12 s. It is armed when the connect starts and when a share code
     * is submitted.
     */
    Runnable timeOutRunable;
    /**
     * The share countdown. It posts itself again every second.
     */
    Runnable timeRunnable;
    String frameData;
    // 电源开启方式，为0时可通过蓝牙断电
    private int powerType;

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_bike_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    /**
     * Builds the handler, the runnables and the progress dialog. onResume, the click handlers and
     * the event handlers all use handler and builder, so this has to run before them.
     */
    @Override
    protected void init() {
        user = Global.getUser();
        bike = Global.getBike();
        handler = new Handler();
        // Reschedules itself every 1000 ms while time remains. Once the share has expired or been
        // cleared, it stops and redraws, which hides the share countdown. For example, an end of
        // 1000 with now at 940 shows 60 formatted.
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                // 车辆分享状态下，剩余时长计时器
                if (bike.share != null) {
                    long remainTime = keyShareEndTime - Utils.time();
                    if (remainTime > 0) {
                        String remainTimeStr = Utils.formatTime(remainTime);
                        bikeShareTime.setText(remainTimeStr);
                        handler.postDelayed(timeRunnable, 1000);
                    } else {
                        updateUI();
                    }
                } else {
                    updateUI();
                }
            }
        };
        // The progress layout is inflated once and shared by every operation. Only its text
        // changes between uses.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress, null);
        dialogText = (TextView) dialogView.findViewById(R.id.dialog_text);
        // Not cancelable, so the user cannot close it by hand while a request or connect is
        // pending. Only a callback, a connection event or the timeout dismisses it.
        builder = new CustomDialog.Builder(context)
                .width(200)
                .contentCustomView(dialogView)
                .cancelable(false);
        // 超时判断 12s
        timeOutRunable = new Runnable() {
            @Override
            public void run() {
                // If the bike connected in time, only the dialog and the resend loop are stopped.
                // Otherwise the half-open link is torn down and a timeout toast is shown.
                if(!BLEConnector.getInstance().isYunbikeConnected()) {
                    BLEConnector.getInstance().disconnect();
                    T.showShort(context, getResources().getString(R.string.tip_vehicle_connet_timeout));
                }
                builder.dismiss();
                // Stops the key resend so it does not keep writing to the bike after the attempt
                // ends.
                handler.removeCallbacks(runnable);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Global may have changed while another screen was in front, for example after binding or
        // sharing, so the bike is read again here.
        bike = Global.getBike();
        if (bike != null) {
            bikeType = bike.type;
            // 写成车的拥有者登录时才有分享时间倒计时
            if (bike.bind != null && bike.bind.user_id == user.id) {
                // 车辆分享状态判断
                if (bike.share != null && bike.share.end_time > Utils.time()) {
                    keyShareEndTime = bike.share.end_time;
                    // The countdown is started only for the owner of an unexpired share. For
                    // anyone else the share views stay hidden, and timeRunnable would stop on its
                    // first tick anyway.
                    handler.post(timeRunnable);
                }
            }
        }
        // This runs even when bike is null. The share controls are then hidden, the name falls
        // back to the model default, and the layout follows the last bikeType.
        updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the share countdown, the connect timeout and the key resend loop so they no longer
        // run against this fragment.
        super.onDestroy();
        handler.removeCallbacks(timeRunnable);
        handler.removeCallbacks(timeOutRunable);
        handler.removeCallbacks(runnable);
    }

    /*
    @注解onClick注，处理事件
     */
    @OnClick({
            R.id.bike_connect_btn,
            R.id.bike_power_on_btn,
            R.id.bike_dive_remain,
            R.id.bike_share_container, R.id.bike_share_cancle_container, R.id.bike_share_clock_container,
            R.id.bike_location_btn, R.id.bike_track_record_btn, R.id.bike_track_start_btn, R.id.bike_detail_more
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bike_connect_btn:
                // 车辆连接事件
                if(bike != null) {
                    // Connecting starts with a server lookup rather than a Bluetooth call.
                    // BikeDetailCallback needs the current bluetooth_id, bind and share state to
                    // decide between connecting, asking for a share code, or refusing.
                    RequestManager.getInstance().bikeDetail(fragmentName, bike.bluetooth_id, new BikeDetailCallback());
                    dialogText.setText(getResources().getString(R.string.tip_vehicle_conneting));
                    if (!builder.isShow)
                        builder.show();
                    // The timeout is armed together with the dialog. Every path that ends the
                    // attempt removes it. If it fires after 12000 ms, it closes the dialog and
                    // drops a link that never finished connecting.
                    handler.postDelayed(timeOutRunable, 12000);
                }
                break;
            case R.id.bike_power_on_btn:
                // 判断电源状态 关闭电源
                if(powerStatus) {
                    if(powerType == 0) {
                        BLEDataWriterX1.bluetoothWriteForLock();
                    } else {
                        T.showShort(context, getResources().getString(R.string.tip_key_off));
                    }
                } else {
                    // 开启电源
                    BLEDataWriterX1.bluetoothWriteForUnlock();
                }
                break;
            case R.id.bike_dive_remain:
                // 车辆骑行剩余量跳转
                Intent i = new Intent(getActivity(), BikeDriveRemainActivity.class);
                // These carry the values from the last updateUI that had heartbeat data. The
                // disconnected branch there does not reset them.
                i.putExtra("key_bike_remain_battery", battery);
                i.putExtra("key_bike_remain_distance", bikeRemainDistance);
                startActivity(i);
                break;
            case R.id.bike_share_container:
                // 分享按钮点击事件
                RequestManager.getInstance().bikeShare(fragmentName, bike.vehicle_id, 0, 0, new BikeShareCallback());
                dialogText.setText(getResources().getString(R.string.tip_key_sharing));
                if (!builder.isShow)
                    builder.show();
                break;
            case R.id.bike_share_cancle_container:
                // 取消分享按钮点击事件
                RequestManager.getInstance().bikeShareCancle(fragmentName, bike.share.id, new BikeShareCancleCallback());
                dialogText.setText(getResources().getString(R.string.tip_key_canceling));
                if (!builder.isShow)
                    builder.show();
                break;
            case R.id.bike_share_clock_container:
                // 续租按钮点击事件
                RequestManager.getInstance().bikeShareProlong(fragmentName, bike.share.id, new BikeShareProlongCallback());
                dialogText.setText(getResources().getString(R.string.tip_key_prolonging));
                if (!builder.isShow)
                    builder.show();
                break;
            case R.id.bike_location_btn:
                Intent intent = new Intent(getActivity(), BikeLocationActivity.class);
                startActivity(intent);
                break;
            case R.id.bike_track_record_btn:
                // 骑行记录
                intent = new Intent(getActivity(), TopicSelectRouteActivity.class);
                intent.setAction(BikeMainFragment.class.getName());
                startActivity(intent);
                break;
            case R.id.bike_track_start_btn:
                // 开始骑行
                intent = new Intent(getActivity(), BikeDriveActivity.class);
                startActivity(intent);
                break;
        }
    }

    @OnClick({
            R.id.bike_light_settings_x1,
            R.id.bike_sound_settings_x1,
            R.id.bike_light_settings_c1, R.id.bike_health_check
    })
    void onConnectClick(View view) {
        // Every target handled below talks to the bike or its settings, so a missing Bluetooth
        // link stops them all up front.
        if (!BLEConnector.getInstance().isYunbikeConnected()) {
            T.showShort(context, getResources().getString(R.string.tip_connect_first));
            return;
        }
        switch (view.getId()) {
            case R.id.bike_light_settings_x1:
                // 灯光设置按钮点击事件
                Intent intent = new Intent(getActivity(), BikeLightSettingsX1Activity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.bike_sound_settings_x1:
                // 声音设置按钮点击
                intent = new Intent(getActivity(), BikeSoundSettingsX1Activity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.bike_light_settings_c1:
                // 灯光设置按钮
                intent = new Intent(getActivity(), BikeLightSettingsC1Activity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.bike_health_check:
                // 健康自检按钮
                intent = new Intent(getActivity(), BikeHealthCheckActivity.class);
                // 车型1需先开启电源才能自检
                if(bike.type == 1) {
                    if(powerStatus) {
                        startActivity(intent);
                    } else {
                        T.showShort(context, getResources().getString(R.string.tip_detect_boot_first));
                    }
                } else {
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 更新UI信息
     */
    private void updateUI() {
        /*
        设置车辆连接状态提示信息
         */
        // 判断车辆连接状态
        if(BLEConnector.getInstance().isYunbikeConnected()) {
            bikeConnectState.setText(getResources().getString(R.string.connected));
            bikeConnectState.setTextColor(0xff3bb7f7);
            bikeDisconnectContainer.setVisibility(View.GONE);
        } else {
            // 未连接
            bikeConnectState.setText(getResources().getString(R.string.disconnected));
            bikeConnectState.setTextColor(0xfff5515f);
            // 车辆是否属于自己且绑定
            bikeDisconnectContainer.setVisibility(View.VISIBLE);
            if(bike != null && bike.bind != null && bike.bind.user_id == user.id) {
                // 分享中
                if(bike.share != null && bike.share.end_time > Utils.time()) {
                    bikeConnectState.setText(getResources().getString(R.string.borrowed));
                    bikeShareContainer.setVisibility(View.GONE);
                    bikeShareCancleContainer.setVisibility(View.VISIBLE);
                    bikeShareClockContainer.setVisibility(View.VISIBLE);
                    bikeShareTimeContainer.setVisibility(View.VISIBLE);
                } else {
                    bikeShareContainer.setVisibility(View.VISIBLE);
                    bikeShareCancleContainer.setVisibility(View.GONE);
                    bikeShareClockContainer.setVisibility(View.GONE);
                    bikeShareTimeContainer.setVisibility(View.GONE);
                }
            } else {
                // 车未绑定时或者被他人绑定
                bikeShareContainer.setVisibility(View.GONE);
                bikeShareCancleContainer.setVisibility(View.GONE);
                bikeShareClockContainer.setVisibility(View.GONE);
                bikeShareTimeContainer.setVisibility(View.GONE);
            }
        }
        // 设置车辆名字
        if(bike != null && bike.bind != null && bike.bind.data != null) {
            bikeName = bike.bind.data.nickname;
        } else {
            bikeName = "";
        }
        // 车型3显示定位按钮
        if(bikeType == 3) {
            bikeLocationBtn.setVisibility(View.VISIBLE);
        } else {
            // 其他车型设置不可见
            bikeLocationBtn.setVisibility(View.GONE);
        }
        // 车辆分类显示
        if(bikeType == 2 || bikeType == 3) {
            //bike c
            bikeMainContainerC1.setVisibility(View.VISIBLE);
            bikeMainContainerX1.setVisibility(View.GONE);
            // 设置车辆名字
            if(!StringUtils.isNullOrEmpty(bikeName))
                bikeNametv.setText(bikeName);
            else
                bikeNametv.setText(getResources().getString(R.string.bike_name_c1));
            bikePowerOnBtn.setVisibility(View.GONE);
            // 设置车辆电量和里程
            if (BLEConnector.getInstance().isYunbikeConnected() && basicBikeData != null) {
                battery = basicBikeData.getBattery();
                battery /= 100f;
                battery = battery >= 1 ? 1 : battery;

                // Range is the fraction times 55 for this layout, truncated. For example, 0.8
                // gives 44.
                bikeRemainDistance = (int) (55f * battery);
                bikePower.setRadio(battery);
                bikeRemainDiveDistance.setText(String.valueOf((int) (55f * battery)));

                // The mileage is divided by 10, rounded, then divided by 100. For example, 12345
                // gives 1234.5, then 1235, then 12.35.
                float mileage = (float) (Math.round(basicBikeData.getMileage() / 10.0) / 100.0);
            } else {
                bikePower.setRadio(0);
                bikeRemainDiveDistance.setText("0");
            }
        } else if (bikeType == 1) {
            //bike x1
            bikeMainContainerC1.setVisibility(View.GONE);
            bikeMainContainerX1.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(bikeName))
                bikeNametv.setText(bikeName);
            else
                bikeNametv.setText(getResources().getString(R.string.bike_name_x1));
            bikePowerOnBtn.setVisibility(View.VISIBLE);
            if (powerStatus) {
                bikePowerOnBtn.setImageResource(R.drawable.bike_power_on);
            } else {
                bikePowerOnBtn.setImageResource(R.drawable.bike_power_off);
            }
            if (BLEConnector.getInstance().isYunbikeConnected() && basicBikeData != null) {
                battery = basicBikeData.getBattery();
                battery /= 100f;
                battery = battery >= 1 ? 1 : battery;
                // This layout uses a factor of 30. For example, a fraction of 0.5 gives 15.
                bikeRemainDistance = (int) (30f * battery);
                bikePower.setRadio(battery);
                bikeRemainDiveDistance.setText(String.valueOf((int) (30f * battery)));

                float mileage = (float) (Math.round(basicBikeData.getMileage() / 10.0) / 100.0);
                // Characters 6 and 7 of the status string set the power state. "00" means off;
                // "01" means on with powerType 1; "10" means on with powerType 0. Any other pair
                // leaves both fields unchanged. The status needs at least 8 characters or
                // substring throws.
                String powerSta = basicBikeData.getStatus().substring(6, 8);
                if (powerSta.equals("00")) {
                    powerStatus = false;
                } else if (powerSta.equals("01")) {
                    powerStatus = true;
                    powerType = 1;
                } else if (powerSta.equals("10")) {
                    powerStatus = true;
                    powerType = 0;
                }
                // The icon is drawn again because powerStatus may have just changed. The draw
                // above used the previous value.
                if (powerStatus) {
                    bikePowerOnBtn.setImageResource(R.drawable.bike_power_on);
                } else {
                    bikePowerOnBtn.setImageResource(R.drawable.bike_power_off);
                }
            } else {
                bikePower.setRadio(0);
                bikeRemainDiveDistance.setText("0");
            }
        }
        /*
        检测时间
         */
        String lastCheckTimeStr = Global.get(getContext(), "key_bike_check_time");
        if (!StringUtils.isNullOrEmpty(lastCheckTimeStr)) {
            long lastCheckTime = Long.parseLong(Global.get(getContext(), "key_bike_check_time"));
            lastCheckTimeStr = Utils.timeFormatYearDateCh(lastCheckTime);
            bikeCheckTime.setText(lastCheckTimeStr);
        } else {
            bikeCheckTime.setText(getResources().getString(R.string.nodetected));
        }
    }

    /**
     * The Bluetooth link alone does not finish a connect. Key verification follows through the
     * GATT event and BLEBikeConnectedEvent, so only the dialog text changes here.
     */
    public void onEventMainThread(BLEConnectedEvent event) {
        if (builder != null && builder.isShow) {
            dialogText.setText(getResources().getString(R.string.tip_vehicle_key_verificating));
        }
    }

    /**
     * The in-progress connect is cleaned up only while the dialog shows. Power and heartbeat data
     * are reset every time. Nothing is redrawn here; the screen refreshes on
     * BLEBikeDisconnectedEvent or the next updateUI.
     */
    public void onEventMainThread(BLEDisconnectedEvent event) {
        if (builder != null && builder.isShow) {
            builder.dismiss();
            handler.removeCallbacks(timeOutRunable);
            if (runnable != null)
                handler.removeCallbacks(runnable);
            basicBikeData = null;
            T.showShort(context, getResources().getString(R.string.tip_vehicle_disconnet));
        }
        powerStatus = false;
        basicBikeData = null;
    }

    public void onEventMainThread(BLEBikeDisconnectedEvent event) {
        updateUI();
    }

    /**
     * The resend loop starts only during a user-started connect. Each second it writes
     * bike.secret_key with the writer for the bike's type. It ends when the connected event, the
     * disconnect event, the timeout or onDestroy removes it. For a type other than 1, 2 or 3, it
     * writes nothing and does not post itself again.
     */
    public void onEventMainThread(BLEBluetoothGattEvent event) {
        if (builder != null && builder.isShow) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // 按车型每秒重复发送密匙
                    if(bike.type == 2 || bike.type == 3) {
                        BLEDataWriterC1.bluetoothWriteForPassword(bike.secret_key);
                        handler.postDelayed(runnable, 1000);
                        L.i("zhixingche-conn", "发送密匙再次");
                    } else if (bike.type == 1) {
                        BLEDataWriterX1.bluetoothWriteForPassword(bike.secret_key);
                        handler.postDelayed(runnable, 1000);
                    }
                }
            };
            handler.post(runnable);
        }
    }

    public void onEventMainThread(BLEBikeConnectedEvent event) {
        // The redraw comes first, so the screen shows the new link even when no connect dialog is
        // open.
        updateUI();
        if (builder != null && builder.isShow) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(timeOutRunable);
            // When connStatus is false, the bike is treated as having rejected the key: the
            // progress dialog closes and the key-error dialog opens.
            if (event.connStatus) {
                //存储车辆连接的ID
                Global.set(context, "key_bike_connected_type", String.valueOf(bike.type));
                Global.set(context, "key_bike_connected_bluetoothid", bike.bluetooth_id);
                if (bike.bind == null) {
                    // 未绑定则发起绑定请求
                    RequestManager.getInstance().bikeBind(fragmentName, bike.vehicle_id, new BikeBindCallback());
                    T.showShort(context, getResources().getString(R.string.tip_vehicle_connet_success));
                } else {
                    // 车辆已绑定
                    Global.setBike(bike);
                    builder.dismiss();
                    T.showShort(context, getResources().getString(R.string.tip_vehicle_connet_success));
                }

            } else {
                builder.dismiss();
                // 密匙有误
                new CustomDialog.Builder(context)
                        .title(getResources().getString(R.string.tip))
                        .content(getResources().getString(R.string.tip_vehicle_key_error))
                        .positiveText(getResources().getString(R.string.confirm))
                        .cancelable(true)
                        .callback(new MaterialDialog.ButtonCallback(){

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                            }
                        })
                        .show();
            }
        }

    }

    // 蓝牙电源检测事件
    public void onEventMainThread(BLEBikePowerStatusEvent event) {
        // 开关电源状态
        this.powerStatus = event.powerStatus;
        // 车辆电源状态
        this.powerType = event.powerType;
        // Both power fields come straight from the bike, so the redraw shows the real switch state
        // and icon.
        updateUI();
    }

    public void onEventMainThread(BLEBikeUnLockEvent event) {
        boolean unLockStatus = event.unLockStatus;
        if (!unLockStatus) {
            powerStatus = false;
            T.showShort(getContext(), getResources().getString(R.string.tip_vehicle_power_on_failed));
        } else {
            powerStatus = true;
            // A successful unlock sets powerType to 0, so a later tap on the power button may turn
            // the bike off over Bluetooth.
            powerType = 0;
            T.showShort(getContext(), getResources().getString(R.string.tip_vehicle_power_on_success));
        }
        updateUI();
    }

    public void onEventMainThread(BLEBikeLockEvent event) {
        boolean lockStatus = event.lockStatus;
        if (!lockStatus) {
            powerStatus = true;
            T.showShort(getContext(), getResources().getString(R.string.tip_vehicle_power_off_failed));
        } else {
            powerStatus = false;
            // Dropping the heartbeat data makes updateUI show zero battery and range until the
            // next heartbeat arrives.
            basicBikeData = null;
            T.showShort(getContext(), getResources().getString(R.string.tip_vehicle_power_off_success));
        }
        updateUI();
    }

    public void onEventMainThread(BLEBikeFrameReceivedEvent event) {

    }

    // 蓝牙数据传输事件
    public void onEventMainThread(BLEBikeHeartDataEvent event) {
        // The data is stored even while the fragment is not active, but it is drawn only while
        // active. The next onResume draws the stored data.
        basicBikeData = event.basicBikeData;
        if(isActiveState)
            updateUI();
        if (basicBikeData.getSpeed() > 0) {
            L.i("zhixingche-track", "车辆上传速度" + basicBikeData.getSpeed());
        }
    }

    /*
        ::::::::::::::::::
        分享车辆请求回调类
        ::::::::::::::::::
     */
    private class BikeShareCallback extends OnRequestCallback<BikeShare> {

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, R.string.tip_share_failed);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BikeShare response) {
            if (response != null) {
                // The share is saved to both the field and Global, so the next onResume, which
                // reloads Global, starts the countdown.
                bike.share = response.share;
                Global.setBike(bike);

                Intent intent = new Intent(context, BikeKeyShareActivity.class);
                context.startActivity(intent);
            }
        }

        @Override
        public void onFinish() {
            // Only onFinish closes the dialog. Failure, error and success leave that step to it.
            builder.dismiss();
        }
    }

    /*
        :::::::::::::::::::::::::
        取消分享车辆请求回调类
        :::::::::::::::::::::::::
     */
    private class BikeShareCancleCallback extends OnRequestCallback<BaseResponse> {

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, R.string.tip_key_cancel_failed);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response) {
            if (response != null) {
                // Clearing the share makes updateUI hide the countdown. The countdown's next tick
                // sees share as null and stops rescheduling.
                bike.share = null;
                Global.setBike(bike);
                updateUI();
            }
        }

        @Override
        public void onFinish() {
            builder.dismiss();
        }
    }

    /*
    :::::::::::::::::::::::::
    延长分享时长请求回调类
    :::::::::::::::::::::::::
     */
    private class BikeShareProlongCallback extends OnRequestCallback<BikeShareProlong> {
        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, R.string.tip_key_cancel_failed);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BikeShareProlong response) {
            if (response != null) {
                // Moving keyShareEndTime lets a running countdown continue toward the new end
                // without restarting. updateUI does not post timeRunnable, so a countdown that
                // already stopped stays stopped.
                keyShareEndTime = response.end_time;
                bike.share.end_time = response.end_time;
                Global.setBike(bike);
                updateUI();
            }
        }

        @Override
        public void onFinish() {
            builder.dismiss();
        }
    }

    /*
    ::::::::::::::::::::::
    车辆详情请求回调类
    ::::::::::::::::::::::
     */
    private class BikeDetailCallback extends OnRequestCallback<BikeDetail> {

        @Override
        public void onFailed(Request request, int code, String message) {
            // No connection will start after a failed or failed-to-run lookup, so the dialog and
            // the timeout are cleared at once.
            T.showShort(context, R.string.tip_vehicle_into_not_finded);
            builder.dismiss();
            handler.removeCallbacks(timeOutRunable);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
            builder.dismiss();
            handler.removeCallbacks(timeOutRunable);
        }

        @Override
        public void onResponse(BikeDetail response) {
            if(response != null && response.vehicle != null) {
                // The bike is replaced by the server copy. Later events, the key resend and
                // Global.setBike then use its current bind, share and secret_key.
                bike = response.vehicle;
                // 扫描检测是否存在蓝牙地址
                String address = bike.bluetooth_id;
                boolean addressExists = false;
                // The address is matched against the devices the connector has already scanned.
                // Any match counts, and the loop runs to the end without breaking.
                List<BLEDevice> bluetoothDeviceList = BLEConnector.getInstance().getBluetoothDeviceList();
                for(BLEDevice bluetoothDevice : bluetoothDeviceList) {
                    Log.e("bluetooth", "device: " + bluetoothDevice.getBluetoothDevice().getAddress());
                    if(bluetoothDevice.getBluetoothDevice().getAddress().equals(address)){
                        addressExists = true;
                    }
                }
                if(!addressExists) {
                    new CustomDialog.Builder(context)
                            .title(getResources().getString(R.string.tip_vehicle_not_finded))
                            .content(R.string.tip_scanner_error)
                            .positiveText(getResources().getString(R.string.bluetooth_problem))
                            .negativeText(getResources().getString(R.string.cancel))
                            .positiveColorRes(R.color.red)
                            .cancelable(true)
                            .callback(new MaterialDialog.ButtonCallback(){

                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    // 关闭dialog，跳转蓝牙问题链接
                                    Intent intent = new Intent(context, BrowserActivity.class);
                                    intent.putExtra("bike_info_title", getResources().getString(R.string.bluetooth_problem));
                                    intent.putExtra("bike_info_url", "http://vendor.example/h5/bike/faq-ble.html");
                                    startActivity(intent);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }
                            }).show();
                    // The attempt ends here. A new scan starts, so a later tap on connect can find
                    // the bike once it is in range.
                    builder.dismiss();
                    handler.removeCallbacks(timeOutRunable);
                    BLEConnector.getInstance().scanDevice(true);
                } else {
                    // 扫描完毕
                    // 车辆是否绑定-是否为分享车辆
                    if (bike.bind != null && bike.bind.user_id != user.id) {
                        Global.setBike(bike);
                        // 他人车辆
                        // 判断是开放车辆还是私有车辆
                        if (!bike.share_to_all) {
                            // 分享车辆
                            if (bike.share != null) {
                                // A private bike that already has a share cannot be taken by a
                                // second borrower, so the attempt stops.
                                T.showShort(context, getResources().getString(R.string.tip_vehicle_has_binded));
                                builder.dismiss();
                                handler.removeCallbacks(timeOutRunable);
                            } else {
                                // 车辆是否为分享-验证车辆
                                builder.dismiss();
                                handler.removeCallbacks(timeOutRunable);
                                View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_key_authcode, null);
                                dialogEditText = (EditText) dialogView.findViewById(R.id.bike_key_authcode_editText);
                                dialogEditText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // The request fires the moment the sixth character is in.
                                        // The input closes, the progress dialog reopens, and a
                                        // fresh 12 s timeout starts. Text that jumps past six
                                        // characters in one change does not trigger it.
                                        if (s.length() == 6) {
                                            keyAuthCode = s.toString();
                                            RequestManager.getInstance().bikeShareValidate(fragmentName, bike.vehicle_id, keyAuthCode, new BikeShareValidateCallback());
                                            editBuilder.dismiss();
                                            if (!builder.isShow)
                                                builder.show();
                                            handler.postDelayed(timeOutRunable, 12000);
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });

                                // The builder is created after the listener is attached. Because
                                // it is cancelable, the user can back out, and then no validation
                                // request is sent.
                                editBuilder = new CustomDialog.Builder(context)
                                        .title(getResources().getString(R.string.tip_input_share_code))
                                        .contentCustomView(dialogView)
                                        .cancelable(true);
                                editBuilder.show();
                            }
                        } else {
                            // 开放车辆
                            BLEConnector.getInstance().setBikeType(response.vehicle.type);
                            BLEConnector.getInstance().connect(response.vehicle.bluetooth_id);
                        }
                    } else {
                        // 自己的车或未绑定车辆直接连接
                        BLEConnector.getInstance().setBikeType(response.vehicle.type);
                        BLEConnector.getInstance().connect(response.vehicle.bluetooth_id);
                    }
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /*
    :::::::::::::::::::::::::
    车辆绑定请求回调类
    :::::::::::::::::::::::::
     */
    private class BikeBindCallback extends OnRequestCallback<BaseResponse> {

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, R.string.tip_vehicle_bind_failed);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response) {
            if (response != null) {
                // 数据处理
                User gUsr = Global.getUser();
                // Bind and User are inner classes, so they are made through instances. The record
                // is built locally from the Global user, not read back from the server, so
                // bike.bind.user_id equals user.id and updateUI treats the bike as owned.
                Vehicle.Bind bind = new Vehicle().new Bind();
                Vehicle.Bind.User user = bind.new User();
                user.id = gUsr.id;
                user.avatar = gUsr.avatar;
                user.name = gUsr.name;
                user.nickname = gUsr.nickname;
                user.username = gUsr.username;
                bind.user_id = gUsr.id;
                bind.user = user;

                // 更新bike数据
                bike.bind = bind;
                bike.share_to_all = false;
                // Posting the event lets other subscribers pick up the new bind.
                EventBus.getDefault().post(new BikeBindEvent(bike));
                T.showShort(context, getResources().getString(R.string.tip_vehicle_bind_success));
            }
        }

        @Override
        public void onFinish() {
            // This runs whatever the outcome. It saves bike to Global and closes the progress
            // dialog that the connect left open.
            Global.setBike(bike);
            builder.dismiss();
        }
    }

    /*
    :::::::::::::::::::::::::
    车辆验证请求回调类
    :::::::::::::::::::::::::
     */
    private class BikeShareValidateCallback extends OnRequestCallback<BaseResponse> {

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, R.string.tip_share_code_error);
            builder.dismiss();
            handler.removeCallbacks(timeOutRunable);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
            builder.dismiss();
            handler.removeCallbacks(timeOutRunable);
        }

        @Override
        public void onResponse(BaseResponse response) {
            // A valid code leads straight to the Bluetooth connect. The timeout armed when the
            // code was submitted keeps running until a connection event or its own run clears it.
            if (response != null) {
                BLEConnector.getInstance().setBikeType(bike.type);
                BLEConnector.getInstance().connect(bike.bluetooth_id);
            }
        }
        /**
         * This is left empty on purpose. After a valid code the progress dialog has to stay open
         * through the connect, and the failure paths close it themselves.
         */
        @Override
        public void onFinish() {

        }

    }
}
