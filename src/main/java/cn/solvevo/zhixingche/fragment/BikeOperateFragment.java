/*
 * Drives the main riding screen for one bike. init() picks the bike to show from the garage entry
 * and the globally stored connected bike, and updateUI() rebuilds every control's visibility from
 * currentBike, connectedBike, powerStatus and powerType. A connect tap shows a progress dialog,
 * arms a 12-second timeout and starts a Bluetooth connect. The onEventMainThread callbacks then
 * move that flow on: link up, password resent every second, then key accepted or rejected. Power,
 * lock, unlock and heartbeat events update the shared state, store it with Global.setBike and
 * redraw. A bound HeartService tells updateUI whether tracking is running.
 */
package cn.solvevo.zhixingche.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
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
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterF1;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterX1;
import cn.solvevo.yunbike.hardware.event.BLEBikeConnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeDisconnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeHeartDataEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeLockEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikePowerStatusEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeUnLockEvent;
import cn.solvevo.yunbike.hardware.event.BLEBluetoothGattEvent;
import cn.solvevo.yunbike.hardware.event.BLEConnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEDisconnectedEvent;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.bike.BikeCheckActivity;
import cn.solvevo.zhixingche.activity.bike.BikeDriveActivity;
import cn.solvevo.zhixingche.activity.bike.BikeDriveRemainActivity;
import cn.solvevo.zhixingche.activity.bike.BikeLocationActivity;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.BikeBindImgUpdateEvent;
import cn.solvevo.zhixingche.event.BikeBindNickUpdateEvent;
import cn.solvevo.zhixingche.event.BikeBindSpecUpdateEvent;
import cn.solvevo.zhixingche.event.BikeUnbindCompleteEvent;
import cn.solvevo.zhixingche.heart.HeartService;
import cn.solvevo.zhixingche.model.GarageBike;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.VehicleSpec;
import cn.solvevo.zhixingche.service.BaseService;
import cn.solvevo.zhixingche.utils.L;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.BatteryView;
import cn.solvevo.zhixingche.view.BikeControlButton;
import cn.solvevo.zhixingche.view.CustomDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

/**
 * 骑行主页面，车辆各种操作的入口
 */
public class BikeOperateFragment extends BaseFragment {

    @Bind(R.id.bike_img)
    ImageView ivBikeImg;
    @Bind(R.id.bike_power_switchbutton)
    SwitchButton sbBikePower;
    @Bind(R.id.bike_battery_view)
    BatteryView bvBikeBattery;
    @Bind(R.id.bike_battery)
    TextView tvBikeBattery;
    @Bind(R.id.bike_nick_name)
    TextView tvBikeNickName;
	@Bind(R.id.bike_disconnect_container)
	RelativeLayout rlDisconnectContainer;
	@Bind(R.id.bike_button_container)
	LinearLayout llButtonContainer;
    @Bind(R.id.btn_bike_check)
    BikeControlButton btnBikeCheck;
    @Bind(R.id.btn_bike_location)
    BikeControlButton btnBikeLocation;
    @Bind(R.id.btn_bike_location_exception)
    BikeControlButton btnBikeLocationException;
    @Bind(R.id.btn_bike_connect)
    BikeControlButton btnBikeConnect;
    @Bind(R.id.btn_bike_track)
    BikeControlButton btnBikeTrack;
    @Bind(R.id.btn_bike_track_back)
    BikeControlButton btnBikeTrackBack;
    /**
     * Text inside the progress dialog, which the connect flow rewrites as it advances (connecting,
     * then verifying key).
     */
    TextView dialogText;
    Handler handler;
    /**
     * Password resend loop. It is created anew on each BLEBluetoothGattEvent while the dialog
     * shows and reposts itself every 1000 ms until the connected event, the timeout, a disconnect
     * or onDestroy removes it.
     */
    Runnable runnable;
    /**
     * Posted 12000 ms after a connect tap; connectBike, the connected and disconnected events and
     * onDestroy cancel it.
     */
    Runnable timeOutRunable;
    Runnable timeRunnable;
    /**
     * Its isShow flag is how the event handlers tell whether a connect attempt started here is
     * still in progress.
     */
    CustomDialog.Builder builder;

    private User user;
    private GarageBike garageBike;
    /**
     * currentBike is the bike shown; connectedBike is the one linked over Bluetooth, or null when
     * none. The UI treats them as the same bike when their types are equal.
     */
    private Vehicle currentBike;
	private Vehicle connectedBike;
    /**
     * Set only in init() from currentBike, and used only to choose the remaining-distance factor
     * in the heartbeat handler.
     */
    private int bikeType;
    private float battery;
    private int bikeRemainDistance;
    private boolean powerStatus;
    /**
     * 0 lets the power switch send unlock and lock commands; 1 keeps the switch disabled and turns
     * off auto-unlock.
     */
    private int powerType;
	/**
	 * One-shot flag: cleared after the first automatic unlock, or for good once a powerType 1
	 * status arrives.
	 */
	private boolean autoUnclock;
    private String bikeName;

	private long keyShareEndTime;
	private long keyEnableTime;
    BikeBasicData basicBikeData;


    @OnClick({R.id.btn_bike_check, R.id.btn_bike_location, R.id.btn_bike_location_exception, R.id.btn_bike_connect, R.id.btn_bike_track
			, R.id.btn_bike_track_back, R.id.bibike_battery_container})
    void onClick(View v) {
        switch (v.getId()){
            case R.id.bibike_battery_container:
                Intent navigationIntent = new Intent(getActivity(), BikeDriveRemainActivity.class);
                // Both values come from the last heartbeat for a matching bike, and stay 0 until
                // one arrives.
                navigationIntent.putExtra("key_bike_remain_battery", battery);
                navigationIntent.putExtra("key_bike_remain_distance", bikeRemainDistance);
                startActivity(navigationIntent);
                break;
			case R.id.btn_bike_track_back:
				if(connectedBike != null){
					//骑行返回
					Intent intent = new Intent(context, BikeDriveActivity.class);
					startActivity(intent);
				} else{
					T.showShort(context, R.string.tip_connect_first);
				}
				break;
		    case R.id.btn_bike_connect:
			    // With Bluetooth off, the tap only offers to enable it; the return means no dialog
			    // or timeout is set up.
			    if(!Utils.checkBluetoothIsEnaled(context)){
					new CustomDialog.Builder(getActivity()).title(getString(R.string.tip))
						    .content(getString(R.string.tip_not_open_bluetooth))
						    .positiveText(getString(R.string.open))
						    .negativeText(getString(R.string.cancel))
						    .callback(new MaterialDialog.ButtonCallback() {
							    @Override
							    public void onPositive(MaterialDialog dialog) {
								    startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
							    }
						    }).show();
				    return;
			    }
				// The dialog and the 12000 ms timeout are set before connectBike(), because
				// connectBike may dismiss the dialog and remove the timeout at once when the bike
				// is not in the scan list.
				if(connectedBike == null){
					//没有连接上车辆，去连接
					dialogText.setText(getResources().getString(R.string.tip_vehicle_conneting));
					// Guards against showing the same progress dialog twice on repeated taps.
					if(!builder.isShow){
						builder.show();
					}
					handler.postDelayed(timeOutRunable, 12000);
					connectBike();
				} else{
					T.showShort(context, R.string.tip_disconnect_first);
				}
				break;
            case R.id.btn_bike_check:
				//车辆检测(开机后)
				if(connectedBike != null){
					// Checking needs both a live link and the bike powered on; either missing
					// gives its own hint.
					if(powerStatus){
						//连接一致，车辆开机
						Intent intent = new Intent(context, BikeCheckActivity.class);

						startActivity(intent);
					} else{
						T.showShort(context, R.string.tip_detect_boot_first);
					}
				} else{
					T.showShort(context, R.string.tip_connect_first);
				}
                break;
            case R.id.btn_bike_location:
                Intent locationIntent = new Intent(getActivity(), BikeLocationActivity.class);
                startActivity(locationIntent);
                break;
            case R.id.btn_bike_location_exception:
                break;
			case R.id.btn_bike_track:
				if(connectedBike != null){
					//骑行
					Intent intent = new Intent(context, BikeDriveActivity.class);
					startActivity(intent);
				} else{
					T.showShort(context, R.string.tip_connect_first);
				}
				break;
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_bike_operate;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
		Intent intent = new Intent(context, HeartService.class);
		// heartService stays null until onServiceConnected runs; onDestroy unbinds this same
		// connection.
		context.bindService(intent, conn, Context.BIND_AUTO_CREATE);

    }

	@Override
    protected void init() {
        user = Global.getUser();
		connectedBike = Global.getBike();
	    // Re-armed on each init(), so a fresh init allows one more automatic unlock.
	    autoUnclock = true;
        // The switch starts off and disabled; only updateUI enables it, for a matching connected
        // bike with powerType 0.
        sbBikePower.setChecked(false);
	    sbBikePower.setEnabled(false);
        sbBikePower.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	            // Only powerType 0 sends commands. The powerStatus checks make a setChecked from
	            // updateUI that matches the current state send nothing: with powerStatus true,
	            // setChecked(true) skips the unlock.
	            if(powerType == 0) {
		            if (isChecked) {
				            if(!powerStatus){
					            // Unlock leaves powerStatus for BLEBikeUnLockEvent to set, while
					            // lock below sets it false at once and stores it; BLEBikeLockEvent
					            // sets it back to true if locking fails.
					            BLEDataWriterX1.bluetoothWriteForUnlock();
				            }
		            } else {
			            if(powerStatus){
				            BLEDataWriterX1.bluetoothWriteForLock();
				            powerStatus = false;
				            connectedBike.power_status = powerStatus;
				            Global.setBike(connectedBike);
			            }
		            }
				}
            }
        });
        bvBikeBattery.setOnBatteryChangedListener(new BatteryView.OnBatteryChangedListener() {
            @Override
            public void onBatteryChanged(int viewId, float progress, boolean fromUser, boolean onStartTrackingTouch) {
                // Bands: above 40 up to 100 is green, above 15 up to 40 yellow, everything else
                // red. For example 40 gives yellow, 15 gives red, and 41 gives green.
                if(progress > 40 && progress <=100) {
                    bvBikeBattery.setProgressDrawable(R.drawable.view_battery_progress_green);
                } else if(progress >15 && progress <= 40) {
                    bvBikeBattery.setProgressDrawable(R.drawable.view_battery_progress_yellow);
                } else {
                    bvBikeBattery.setProgressDrawable(R.drawable.view_battery_progress_red);
                }
            }
        });
        // garageBike must be set through setGarageBike before init(); otherwise this whole block
        // is skipped and currentBike keeps its previous value.
        if(garageBike != null){
            tvBikeNickName.setText(garageBike.name);
            String url = String.format("%s/%s", "http://cdn.bikeapp.example/img", garageBike.logo);
            Picasso.with(context).load(url).into(ivBikeImg);
            // The connected bike is shown, with its stored power state, when its type is among
            // garageBike.vehicle_types. Otherwise the first bound vehicle is shown and powerType
            // and powerStatus keep their current values.
            if(connectedBike != null && Arrays.asList(garageBike.vehicle_types).contains(connectedBike.type)){
	            currentBike = connectedBike;
				powerType = connectedBike.power_type;
	            powerStatus = connectedBike.power_status;
            } else if(garageBike.binding_vehicle_list != null && garageBike.binding_vehicle_list.size() > 0){
                currentBike = garageBike.binding_vehicle_list.get(0);
            }
            if(currentBike != null){
                bikeType = currentBike.type;
                if(currentBike.vehicle_spec == null){
                    if(garageBike.spec_list != null && garageBike.spec_list.size() > 0) {
                        // The loop does not stop at a match, so with duplicate spec ids the last
                        // matching spec wins.
                        for (VehicleSpec vehicleSpec : garageBike.spec_list){
                            if (vehicleSpec.id == currentBike.vehicle_spec_id){
                                currentBike.vehicle_spec = vehicleSpec;
                            }
                        }
                    }
                }
            }
            // This call runs before handler and builder are created below, which is fine because
            // updateUI uses neither.
            updateUI();
        }
		/*加载动画超时12S*/
		handler = new Handler();
		timeRunnable = new Runnable() {
			@Override
			public void run() {
			}
		};
		// The dialog view is inflated once and reused for every connect attempt, so dialogText
		// always points at the shown text.
		final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress, null);
		dialogText = (TextView) dialogView.findViewById(R.id.dialog_text);
		builder = new CustomDialog.Builder(context)
			.width(200)
			.contentCustomView(dialogView)
			.cancelable(false);
		timeOutRunable = new Runnable() {
			@Override
			public void run() {
				// If the link did come up, only the dialog and the password loop are stopped and
				// the connection is kept.
				if(!BLEConnector.getInstance().isYunbikeConnected()){
					BLEConnector.getInstance().disconnect();
					T.showShort(context, getResources().getString(R.string.tip_vehicle_connet_timeout));
				}
				builder.dismiss();
				handler.removeCallbacks(runnable);
			}
		};
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();

    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(handler != null){
			// Removing every pending callback stops both the timeout and the password loop from
			// firing after the fragment is gone.
			handler.removeCallbacksAndMessages(null);
		}
		context.unbindService(conn);
	}

	public void updateUI(){
        // Everything is reset to hidden first, and each branch below turns on only what its bike
        // needs, so any control not switched on stays hidden.
        rlDisconnectContainer.setVisibility(View.VISIBLE);
        sbBikePower.setVisibility(View.GONE);
        llButtonContainer.setVisibility(View.INVISIBLE);
		btnBikeConnect.setVisibility(View.GONE);
        btnBikeLocation.setVisibility(View.GONE);
        btnBikeLocationException.setVisibility(View.GONE);
        btnBikeCheck.setVisibility(View.GONE);
		btnBikeTrack.setVisibility(View.GONE);
		btnBikeTrackBack.setVisibility(View.GONE);
        if(currentBike != null){
	        llButtonContainer.setVisibility(View.VISIBLE);
	        // Type 1 gets the power switch and check button, type 3 the location button, and types
	        // 2 and 4 only their name. Any other type shows the button bar with no name set.
	        if(currentBike.type == 1){
		        sbBikePower.setEnabled(false);
		        // Shown but disabled here; it becomes usable only in the connected branch below
		        // when powerType is 0.
		        sbBikePower.setVisibility(View.VISIBLE);
		        btnBikeCheck.setVisibility(View.VISIBLE);
                tvBikeNickName.setText(R.string.bike_name_x1);
	        } else if(currentBike.type == 2 || currentBike.type == 3){
                if(currentBike.type == 2) {
                    tvBikeNickName.setText(R.string.bike_name_c1);
                } else if(currentBike.type == 3){
                    btnBikeLocation.setVisibility(View.VISIBLE);
                    tvBikeNickName.setText(R.string.bike_name_cs);
                }
	        } else if(currentBike.type == 4){
                     tvBikeNickName.setText(R.string.bike_name_f1);
	        }
	        // A match is decided by type alone, not by bluetooth_id.
	        if(connectedBike != null && connectedBike.type == currentBike.type){
		        //已连接车辆与当前车一致
		        rlDisconnectContainer.setVisibility(View.GONE);
		        btnBikeConnect.setVisibility(View.GONE);
				if(heartService != null && heartService.isTracking){
					//轨迹中
					btnBikeTrack.setVisibility(View.GONE);
					btnBikeTrackBack.setVisibility(View.VISIBLE);
				} else{
					btnBikeTrack.setVisibility(View.VISIBLE);
					btnBikeTrackBack.setVisibility(View.GONE);
				}

		        if(powerStatus){
			        sbBikePower.setChecked(true);
		        } else {
			        sbBikePower.setChecked(false);
		        }
				if(powerType == 0) {
					sbBikePower.setEnabled(true);
				} else{
					sbBikePower.setEnabled(false);
				}
	        } else{
		        //未连接车辆与当前车不一致
		        rlDisconnectContainer.setVisibility(View.VISIBLE);
		        btnBikeConnect.setVisibility(View.VISIBLE);
		        btnBikeTrack.setVisibility(View.GONE);
				btnBikeTrackBack.setVisibility(View.GONE);
	        }
			// Same spec lookup as in init(), for a currentBike that was replaced after init.
			if(currentBike.vehicle_spec == null && garageBike != null && garageBike.spec_list != null){
				for(VehicleSpec vehicleSpec : garageBike.spec_list){
					if(vehicleSpec.id == currentBike.vehicle_spec_id){
						currentBike.vehicle_spec = vehicleSpec;
					}
				}
			}
            if(currentBike.vehicle_spec != null && !StringUtils.isNullOrEmpty(currentBike.vehicle_spec.logo)){
                String url = String.format("%s/%s", "http://cdn.bikeapp.example/img", currentBike.vehicle_spec.logo);
                Picasso.with(context).load(url).into(ivBikeImg);
            }
	        // A non-empty bound nickname overrides the type name set above.
	        if(currentBike.bind != null && currentBike.bind.data != null){
		        if(!StringUtils.isNullOrEmpty(currentBike.bind.data.nickname)){
			        tvBikeNickName.setText(currentBike.bind.data.nickname);
		        }
	        }
        }
    }

    public void setGarageBike(GarageBike garageBike) {
        this.garageBike = garageBike;
    }

    public GarageBike getGarageBike() {
        return this.garageBike;
    }

    public Vehicle getCurrentBike() {
        return this.currentBike;
    }

	/**
	 * Expects the progress dialog shown and the timeout posted, as onClick does. The bike counts
	 * as found only when a listed device address equals bluetooth_id exactly; the connect result
	 * then arrives through the BLE events below.
	 */
	private void connectBike(){
		if (currentBike == null) {
			T.showShort(context, R.string.tip_vehicle_into_not_finded);
		} else {
			//搜索蓝牙是否包含车辆信息
			String address = currentBike.bluetooth_id;
			boolean addressExists = false;
			List<BLEDevice> bleDeviceList = BLEConnector.getInstance().getBluetoothDeviceList();
			for (BLEDevice bleDevice : bleDeviceList) {
				Log.e("bluetooth", "device: " + bleDevice.getBluetoothDevice().getAddress());
				if (bleDevice.getBluetoothDevice().getAddress().equals(address)) {
					addressExists = true;
				}
			}
			if(!addressExists){
				new CustomDialog.Builder(context)
					.title(getResources().getString(R.string.tip_vehicle_not_finded))
					.content(R.string.tip_scanner_error)
					.positiveText(getResources().getString(R.string.bluetooth_problem))
					.negativeText(getResources().getString(R.string.cancel))
					.positiveColorRes(R.color.red)
					.cancelable(true)
					.callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {
							super.onPositive(dialog);
							Intent intent = new Intent(context, BrowserActivity.class);
							intent.putExtra("bike_info_title", getResources().getString(R.string.bluetooth_problem));
							intent.putExtra("bike_info_url", "http://www.bikeapp.example/h5/faq-ble.html");
							startActivity(intent);
						}

						@Override
						public void onNegative(MaterialDialog dialog) {
							super.onNegative(dialog);
						}
					}).show();
				// No connect attempt is made, so the dialog and timeout are cleared here;
				// scanDevice(true) starts a new scan so a later tap may find the bike.
				builder.dismiss();
				handler.removeCallbacks(timeOutRunable);
				BLEConnector.getInstance().scanDevice(true);
			} else {
				//连接蓝牙
				BLEConnector.getInstance().setBikeType(currentBike.type);
				// The bike type is set before connect, matching the type-specific password writers
				// used after the link comes up.
				BLEConnector.getInstance().connect(currentBike.bluetooth_id);
			}
		}
	}

	/**
	 * The nickname is copied only when currentBike already has bind data; the event's bike must
	 * carry bind.data.
	 */
	public void onEventMainThread(BikeBindNickUpdateEvent event) {
		Vehicle nibike = event.bike;

		if(currentBike.bind != null && currentBike.bind.data != null){
			currentBike.bind.data.nickname = nibike.bind.data.nickname;
		}
		updateUI();
	}

	public void onEventMainThread(BikeBindImgUpdateEvent event) {
		Vehicle nibike = event.bike;
		if(currentBike.bind != null && currentBike.bind.data != null){
			currentBike.bind.data.img = nibike.bind.data.img;
		}
		updateUI();
	}

    /*连接部分*/
	public void onEventMainThread(BLEConnectedEvent event) {
		//连接成功后，修改对话文字
		if(builder != null && builder.isShow){
			// Only a connect started here stores currentBike as the global bike, which
			// BLEBikeConnectedEvent reads back.
			Global.setBike(currentBike);
			dialogText.setText(getResources().getString(R.string.tip_vehicle_key_verificating));
		}
	}
	public void onEventMainThread(BLEDisconnectedEvent event) {
		// During a connect attempt, a dropped link ends the attempt and forgets the stored bike;
		// outside one, only the power and heartbeat state below are reset.
		if(builder != null && builder.isShow){
			builder.dismiss();
			handler.removeCallbacks(timeOutRunable);
			if(runnable != null){
				handler.removeCallbacks(runnable);
			}
			Global.removeBike();
			basicBikeData = null;
			T.showShort(context, getResources().getString(R.string.tip_vehicle_disconnet));
		}
		powerStatus = false;
		basicBikeData = null;
	}
	public void onEventMainThread(BLEBikeDisconnectedEvent event) {
		// Zeroes the battery display and redraws, which shows the connect button again since
		// connectedBike is now null.
		connectedBike = null;
		bvBikeBattery.setProgress(0);
		tvBikeBattery.setText(String.valueOf(0));
		powerStatus = false;
		updateUI();
	}
	public void onEventMainThread(BLEBluetoothGattEvent event) {
		if(builder != null && builder.isShow){
			// A new loop replaces the old reference, but only the newest runnable is removed
			// later.
			runnable = new Runnable() {
				@Override
				public void run() {
					// Types 2 and 3 share one writer, 1 and 4 have their own; any other type ends
					// the attempt and sends no key.
					if (currentBike.type == 2 || currentBike.type == 3) {
						BLEDataWriterC1.bluetoothWriteForPassword(currentBike.secret_key);
						handler.postDelayed(runnable, 1000);
						L.i("zhixingche-conn", "发送密匙再次");
					} else if (currentBike.type == 1) {
						BLEDataWriterX1.bluetoothWriteForPassword(currentBike.secret_key);
						handler.postDelayed(runnable, 1000);
					} else if (currentBike.type == 4){
						BLEDataWriterF1.bluetoothWriteForPassword(currentBike.secret_key);
						handler.postDelayed(runnable, 1000);
					} else {
						builder.dismiss();
						handler.removeCallbacks(timeOutRunable);
						T.showShort(context, "未知车型,暂无法连接");
					}
				}
			};
			// The first key goes out immediately; each run then schedules the next one 1000 ms
			// later.
			handler.post(runnable);
		}
	}
	public void onEventMainThread(BLEBikeConnectedEvent event) {
		// Reads back the bike stored at BLEConnectedEvent and shows it, so the type match in
		// updateUI passes. A rejected key drops the link and the stored bike instead.
		connectedBike = Global.getBike();
		currentBike = connectedBike;
		if(!event.connStatus){
			connectedBike = null;
			Global.removeBike();
			BLEConnector.getInstance().disconnect();
		}
		updateUI();
		if(builder != null && builder.isShow){
			builder.dismiss();
			handler.removeCallbacks(runnable);
			handler.removeCallbacks(timeOutRunable);
			if(event.connStatus){
				// Saves the type and Bluetooth id of the accepted bike under fixed keys through
				// Global.set.
				Global.set(context, "key_bike_connected_type", String.valueOf(currentBike.type));
				Global.set(context, "key_bike_connected_bluetoothid", currentBike.bluetooth_id);
				T.showShort(context, getResources().getString(R.string.tip_vehicle_connet_success));
			} else{
				new CustomDialog.Builder(context)
					.title(getResources().getString(R.string.tip))
					.content(getResources().getString(R.string.tip_vehicle_key_error))
					.positiveText(getResources().getString(R.string.confirm))
					.cancelable(true)
					.callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {
							super.onPositive(dialog);
						}

						@Override
						public void onNegative(MaterialDialog dialog) {
							super.onNegative(dialog);
						}
					}).show();
			}
		}
	}
    public void onEventMainThread(BLEBikePowerStatusEvent event) {
	        powerStatus = event.powerStatus;
	        powerType = event.powerType;
	        // Assumes a connected bike; the status is written into it and stored before redrawing.
	        connectedBike.power_status = powerStatus;
	        connectedBike.power_type = powerType;
	        Global.setBike(connectedBike);
	        updateUI();
	        if(powerType == 1){
				//锁车类型，不能自动开锁
				autoUnclock = false;
	        }
        //自动开锁
	        if(autoUnclock && !powerStatus && powerType == 0) {
		        // Example: the first status with powerStatus false and powerType 0 sends one
		        // unlock. Later events skip it because the flag is now false.
		        autoUnclock = false;//只自动开锁一次
		        BLEDataWriterX1.bluetoothWriteForUnlock();
	        }
    }
	public void onEventMainThread(BLEBikeUnLockEvent event) {
		boolean unLockStatus = event.unLockStatus;
		// The switch is redrawn from the outcome, so a failed unlock turns it back off.
		if(!unLockStatus){
			powerStatus = false;
			T.showShort(getContext(), getResources().getString(R.string.tip_vehicle_power_on_failed));
		} else{
			powerStatus = true;
			T.showShort(getContext(), getResources().getString(R.string.tip_vehicle_power_on_success));
		}
		connectedBike.power_status = powerStatus;
		Global.setBike(connectedBike);
		updateUI();
	}
	public void onEventMainThread(BLEBikeLockEvent event) {
		boolean lockStatus = event.lockStatus;
		// A failed lock sets powerStatus back to true, undoing the early false set by the switch
		// listener.
		if(!lockStatus){
			powerStatus = true;
			T.showShort(getContext(), getResources().getString(R.string.tip_vehicle_power_off_failed));
		} else{
			powerStatus = false;
			basicBikeData = null;
			T.showShort(getContext(), getResources().getString(R.string.tip_vehicle_power_off_success));
		}
		connectedBike.power_status = powerStatus;
		Global.setBike(connectedBike);
		updateUI();
	}

	public void onEventMainThread(BikeUnbindCompleteEvent event) {
		//解除绑定后，变为当前车辆，断开连接
		if(connectedBike != null && connectedBike.type == event.bikeType){
			connectedBike = Global.getBike();
			currentBike = connectedBike;
		}

	}

	public void onEventMainThread(BikeBindSpecUpdateEvent event) {
		VehicleSpec vehicleSpec = event.vehicleSpec;
		// A null spec is ignored; otherwise the connected bike gets the new spec id and is stored
		// again.
		if(vehicleSpec != null){
			currentBike.vehicle_spec = vehicleSpec;
			//如果有连接，一起更新
			if(connectedBike != null){
				connectedBike.vehicle_spec_id = vehicleSpec.id;
				Global.setBike(connectedBike);
			}
			updateUI();
		}
	}

	public void onEventMainThread(BLEBikeHeartDataEvent event) {
		basicBikeData = event.basicBikeData;
		// basicBikeData is kept for every heartbeat, but the display changes only while
		// isActiveState holds and the connected bike matches the shown type.
		if(isActiveState && connectedBike != null && currentBike.type == connectedBike.type){
			battery = basicBikeData.getBattery();
			// Caps the value, so a reading of 120 shows as 100.
			battery  = battery >= 100 ? 100 : battery;
            bvBikeBattery.setProgress(battery);
			tvBikeBattery.setText(String.valueOf(battery));
			// bikeType is the value set in init(). Example: type 1 at 50 gives 15, and type 2 at
			// 50 gives 27 (27.5 truncated). Type 4 leaves the previous distance unchanged.
			if(bikeType == 1){
				bikeRemainDistance = (int)(30 * (battery / 100f));
			} else if(bikeType == 2 || bikeType == 3){
				bikeRemainDistance = (int)(55 * (battery / 100f));
			}
		}

		// Speed is only logged here.
		if(basicBikeData.getSpeed() > 0){
			L.i("zhixingche-track", "车辆上传速度" + basicBikeData.getSpeed());

		}
	}

	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// 获取Service本身,必须绑定
			BaseService.ServiceBinder binder = (BaseService.ServiceBinder) service;
			// heartService stays null until this runs, which is why updateUI checks it before
			// reading isTracking.
			heartService = (HeartService) binder.getService();
			//登录心跳
			if(Global.isLogin()) {
				heartService.start();
			}
			updateUI();
		}
	};
	HeartService heartService;

}
