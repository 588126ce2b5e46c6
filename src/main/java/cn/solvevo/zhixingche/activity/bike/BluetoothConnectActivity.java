/*
 * Runs the client side of pairing a phone with a bike: subclasses start a server lookup with one
 * of the protected callbacks, which decides whether to bind the bike, ask for a six-digit share
 * code, set a spec, or open a BLE connection. The connection then moves forward through EventBus
 * handlers: a GATT event starts writing the secret key once a second, and a bike-connected event
 * reports whether the key was accepted. showDialog creates the progress dialog and the timeout
 * runnable, so it must run before any path that sets dialog text or posts the timeout. dissDialog
 * stops both timers and finishes the activity once the bike carries a bind.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.bluetooth.device.BLEDevice;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterC1;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterF1;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterX1;
import cn.solvevo.yunbike.hardware.event.BLEBikeConnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBluetoothGattEvent;
import cn.solvevo.yunbike.hardware.event.BLEConnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEDisconnectedEvent;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.activity.login.LoginActivity;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.dialog.DialogSelectColor;
import cn.solvevo.zhixingche.event.BikeBindEvent;
import cn.solvevo.zhixingche.event.BikeSpecSelectEvent;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.event.QRCodeScannerEvent;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.GarageBike;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.VehicleSpec;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.BikeDetail;
import cn.solvevo.zhixingche.model.request.BikePairData;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.view.CustomDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

public abstract class BluetoothConnectActivity extends BaseActivity {

    protected int bikeType;
    /**
     * Spec sent to the server for the bike; set either from a one-entry spec_list or from a
     * BikeSpecSelectEvent, and read back in BikeBindSpecUpdateCallback.onResponse.
     */
    protected VehicleSpec vehicleSpec;
    /**
     * Progress dialog, built once by showDialog and reused; dialogText is its text view and is
     * updated as each step starts.
     */
    protected CustomDialog.Builder builder;
    protected TextView dialogText;
    /**
     * Input of the share-code dialog; reaching six characters sends the code to the server.
     */
    protected EditText dialogEditText;
    /**
     * Refreshed from Global on every resume, so ownership checks compare bike.bind.user_id with
     * the currently logged-in user id.
     */
    protected User user;
    /**
     * Bike being paired; replaced by each pair-data or detail response, and once its bind is
     * non-null, dissDialog finishes the activity.
     */
    protected Vehicle bike;
    /**
     * When non-null, limits accepted bike types through vehicle_types and supplies the spec_list
     * used after binding.
     */
    protected GarageBike garageBike;
    /**
     * Passed unchanged as the "garage_bike" extra when the scanner is opened from the not-bound
     * prompt.
     */
    protected String garageBikeJson;
    protected String bikeBluetoothId;
    /**
     * Share-code dialog, dismissed as soon as a six-character code has been sent.
     */
    protected CustomDialog.Builder editBuilder;
    /**
     * Last six-character share code sent for validation.
     */
    private String keyAuthCode;
    private Handler handler;
    /**
     * Key-writing loop that reposts itself every 1000 ms; it is removed by the timeout, by
     * dissDialog and by BLEBikeConnectedEvent.
     */
    private Runnable runnable;
    /**
     * Created once in showDialog but never posted there; each connect path posts it with a 12000
     * ms delay.
     */
    private Runnable timeOutRunable;
    String currentActivityName;
    private DialogSelectColor dialogSelectColor;

    /**
     * Compared with getLocalClassName(), which gives the class name relative to the application
     * package, so these match only subclasses at exactly these paths.
     */
    public static final String QRCODE_SCANNER_ACTIVITY_CLASSNAME = "activity.bike.QRCodeScannerActivity";
    public static final String BLUTOOTH_DEVICE_LIST_ACTIVITY_CLASSNAME = "activity.bike.BluetoothDeviceListActivity";
    /**
     * Result code set before finishing when the running subclass is the device list activity.
     */
    public static final int ACTIVITY_RESULT_BLUETOOTH_DEVICE_CONNECT_SUCCESS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Local class name, for example "activity.bike.QRCodeScannerActivity", decides the
        // scanner-only device check and the device-list result code.
        currentActivityName = getLocalClassName();
        // A Handler made without a Looper binds to the thread running init; the key loop and the
        // timeout both run on that thread.
        handler = new Handler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume so a login change between screens is seen by the next ownership
        // check.
        user = Global.getUser();
    }

    /**
     * Shows the progress dialog, 200 wide and not cancelable, building it only on the first call,
     * and prepares the connect timeout; calling it again reuses the same builder and runnable.
     */
    protected void showDialog() {
        if (builder == null) {
            final View dialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
            dialogText = (TextView) dialogView.findViewById(R.id.dialog_text);
            dialogText.setText(getString(R.string.tip_vehicle_conneting));

            builder = new CustomDialog.Builder(this).width(200).contentCustomView
                    (dialogView).cancelable(false);
        }
        // isShow guard keeps a second call from showing the same dialog twice.
        if (!builder.isShow) {
            builder.show();
        }

        // The runnable is built once; reposting the same instance lets a single removeCallbacks
        // cancel it.
        if (timeOutRunable == null) {
            timeOutRunable = new Runnable() {
                @Override
                public void run() {
                    // When the timer fires with no bike link, the connector is disconnected and
                    // the scanner is told to resume; the dialog is hidden and the key loop stopped
                    // whether or not the link came up.
                    if (!BLEConnector.getInstance().isYunbikeConnected()) {
                        BLEConnector.getInstance().disconnect();
                        EventBus.getDefault().post(new QRCodeScannerEvent());

                        T.showShort(context, getString(R.string.tip_vehicle_connet_timeout));
                    }
                    builder.dismiss();
                    handler.removeCallbacks(runnable);
                }
            };
        }
    }

    /**
     * Stops the timeout and key loop and hides the dialog; builder must exist, so showDialog has
     * to have run first.
     */
    protected void dissDialog() {
        handler.removeCallbacks(timeOutRunable);
        builder.dismiss();
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }

        // Finishing depends only on bike.bind: after a failed bind, bind is still null and the
        // user stays to retry; after BikeBindCallback fills bind, any later dissDialog call closes
        // the screen.
        if (bike != null && bike.bind != null) {
            if (currentActivityName.equals(BLUTOOTH_DEVICE_LIST_ACTIVITY_CLASSNAME)) {
                setResult(ACTIVITY_RESULT_BLUETOOTH_DEVICE_CONNECT_SUCCESS);
            }
            finish();
        }
    }

    /**
     * Holds the spec picked in the color dialog and sends it to the server; the connect starts
     * only from the update callback's success branch.
     */
    public void onEventMainThread(BikeSpecSelectEvent event) {
        if (runActivityTasksFist) {
            vehicleSpec = event.vehicleSpec;
            RequestManager.getInstance().updateBikeBindSpec(activityName, bike.vehicle_id,
                    vehicleSpec.id, new BikeBindSpecUpdateCallback());
        }
    }

    /**
     * Link is up but the key is not yet verified, so the bike is stored in Global and the dialog
     * text changes to the verifying message.
     */
    public void onEventMainThread(BLEConnectedEvent event) {
        if (runActivityTasksFist) {
            Global.setBike(bike);
            dialogText.setText(R.string.tip_vehicle_key_verificating);
        }
    }

    /**
     * Losing the link clears the Global bike, tells the scanner to resume and closes the dialog,
     * finishing the activity if the bike is bound.
     */
    public void onEventMainThread(BLEDisconnectedEvent event) {
        if (runActivityTasksFist) {
            Global.removeBike();
            T.showShort(context, R.string.tip_vehicle_disconnet);

            EventBus.getDefault().post(new QRCodeScannerEvent());
            dissDialog();
        }
    }

    public void onEventMainThread(BLEBluetoothGattEvent event) {
        if (runActivityTasksFist) {
            // Keep writing the key every second until the bike answers or the timeout fires
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Type selects the key writer: 2 or 3 use C1, 1 uses X1, 4 uses F1; for
                    // example, type 3 writes through C1 now and again every 1000 ms. Any other
                    // type stops via dissDialog without scheduling another write.
                    if (bike.type == 2
                            || bike.type == 3) {
                        BLEDataWriterC1.bluetoothWriteForPassword(bike.secret_key);
                        handler.postDelayed(runnable, 1000);
                    } else if (bike.type == 1) {
                        BLEDataWriterX1.bluetoothWriteForPassword(bike.secret_key);
                        handler.postDelayed(runnable, 1000);
                    } else if (bike.type == 4) {
                        BLEDataWriterF1.bluetoothWriteForPassword(bike.secret_key);
                        handler.postDelayed(runnable, 1000);
                    } else {
                        T.showShort(context, "未知车型,暂无法连接");
                        dissDialog();
                    }
                }
            };
            // post, not postDelayed, so the first key write happens at once.
            handler.post(runnable);
        }
    }

    /**
     * Both timers are removed first, so neither the key loop nor the timeout can act after the
     * bike has answered.
     */
    public void onEventMainThread(BLEBikeConnectedEvent event) {
        if (runActivityTasksFist) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(timeOutRunable);

            // Type and Bluetooth id are stored only when the key was accepted.
            if (event.connStatus) {
                T.showShort(context, R.string.tip_vehicle_connet_success);
                // The stored type and Bluetooth id are strings; the type goes through
                // String.valueOf.
                Global.set(this, "key_bike_connected_type", String.valueOf(bike.type));
                Global.set(this, "key_bike_connected_bluetoothid", bike.bluetooth_id);
            } else {
                T.showShort(context, R.string.tip_vehicle_key_error);
                // A rejected key undoes the Global bike set on BLEConnectedEvent and returns
                // control to the scanner.
                Global.removeBike();
                EventBus.getDefault().post(new QRCodeScannerEvent());
            }

            // Closes the dialog; for a bound bike this also finishes the activity after either
            // result.
            dissDialog();
        }
    }

    /**
     * Opens the login screen on logout without finishing this activity.
     */
    public void onEventMainThread(LogoutEvent event) {
        if (runActivityTasksFist) {
            Intent intent = new Intent();
            intent.setClass(BluetoothConnectActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    //========================请求接口数据回调区域========================
    private class BikeBindSpecUpdateCallback extends OnRequestCallback<BaseResponse> {

        /**
         * Callback for the spec update; on failure or error the dialog closes and no connection is
         * attempted.
         */
        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, R.string.tip_vehicle_spec_set_failed);
            dissDialog();
        }

        @Override
        public void onError(Request request, Exception ex) {
            T.showShort(context, ex.getMessage());
            dissDialog();
        }

        @Override
        public void onResponse(BaseResponse response) {
            // On success the spec is copied onto the bike and the BLE connect starts with a 12 s
            // timeout; a null response only closes the dialog.
            if (runActivityTasksFist) {
                if (response != null) {
                      bike.vehicle_spec_id = vehicleSpec.id;
                      bike.vehicle_spec = vehicleSpec;
                      BLEConnector.getInstance().setBikeType(bike.type);
                      BLEConnector.getInstance().connect(bike.bluetooth_id);

                      // 12000 ms matches the timeout used by every other connect path.
                      handler.postDelayed(timeOutRunable, 12000);
                      dialogText.setText(R.string.tip_vehicle_conneting);
                      T.showShort(context, R.string.tip_vehicle_spec_set_success);
                } else {
                    dissDialog();
                }
            }
        }

        @Override
        public void onFinish() {
            // BikeBindEvent is posted from onFinish, not onResponse, so the bound bike is
            // announced when this spec request finishes.
            EventBus.getDefault().post(new BikeBindEvent(bike));
        }
    }

    /**
     * Callback for the bind request; onFinish is empty, so BikeBindEvent is posted from the
     * branches below or from the spec callback.
     */
    private class BikeBindCallback extends OnRequestCallback<BaseResponse> {

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, R.string.tip_vehicle_bind_failed);
            dissDialog();
        }

        @Override
        public void onError(Request request, Exception ex) {
            T.showShort(context, ex.getMessage());
            dissDialog();
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onResponse(BaseResponse response) {
            if (runActivityTasksFist) {
                if (response != null) {
                        // The bind is built locally from the Global user instead of being read
                        // back from the server; after this, bike.bind is non-null, so dissDialog
                        // will finish the activity.
                        User gUsr = Global.getUser();
                        Vehicle vehicle = new Vehicle();
                        // Bind and its User are inner classes, so each needs its enclosing
                        // instance for the .new syntax.
                        Vehicle.Bind bind = vehicle.new Bind();
                        Vehicle.Bind.User bindUser = bind.new User();
                        bindUser.id = gUsr.id;
                        bindUser.avatar = gUsr.avatar;
                        bindUser.name = gUsr.name;
                        bindUser.nickname = gUsr.nickname;
                        bindUser.username = gUsr.username;
                        bind.user_id = gUsr.id;
                        bind.user = bindUser;

                        bike.bind = bind;
                        bike.share_to_all = false;

                        // If the bike link is already up, no reconnect happens: the bike goes to
                        // Global and the activity finishes.
                        if (!BLEConnector.getInstance().isYunbikeConnected()) {
                            // A vehicle_spec_id of 0 picks the spec here: one spec_list entry is
                            // sent straight away; more than one opens the color dialog; otherwise
                            // the connect starts without a spec.
                            if (bike.vehicle_spec_id == 0) {
                                if (garageBike != null && garageBike.spec_list.size() == 1) {
                                    // With spec_list of size 1, that entry becomes vehicleSpec and
                                    // its id is sent; connect then waits for
                                    // BikeBindSpecUpdateCallback.
                                    vehicleSpec = garageBike.spec_list.get(0);
                                    RequestManager.getInstance().updateBikeBindSpec(activityName,
                                            bike.vehicle_id, garageBike.spec_list.get(0).id, new BikeBindSpecUpdateCallback());
                                    dialogText.setText(R.string.tip_vehicle_spec_setting);
                                } else if (garageBike != null && garageBike.spec_list.size() > 1) {
                                    // The user's choice comes back as a BikeSpecSelectEvent,
                                    // handled above.
                                    dialogSelectColor = new DialogSelectColor(context, garageBike, R.layout.dialog_select_color);
                                    dialogSelectColor.showDialog();
                                    dialogText.setText(R.string.tip_vehicle_spec_setting);
                                } else {
                                    BLEConnector.getInstance().setBikeType(bike.type);
                                    BLEConnector.getInstance().connect(bike.bluetooth_id);

                                    handler.postDelayed(timeOutRunable, 12000);
                                    dialogText.setText(R.string.tip_vehicle_conneting);
                                    // BikeBindEvent is posted here because no spec request will
                                    // run to post it from its onFinish.
                                    EventBus.getDefault().post(new BikeBindEvent(bike));
                                }
                            } else {
                                BLEConnector.getInstance().setBikeType(bike.type);
                                BLEConnector.getInstance().connect(bike.bluetooth_id);

                                handler.postDelayed(timeOutRunable, 12000);
                                dialogText.setText(R.string.tip_vehicle_conneting);
                                EventBus.getDefault().post(new BikeBindEvent(bike));
                            }

                        } else {
                            Global.setBike(bike);
                            if (currentActivityName.equals(BLUTOOTH_DEVICE_LIST_ACTIVITY_CLASSNAME)) {
                                setResult(ACTIVITY_RESULT_BLUETOOTH_DEVICE_CONNECT_SUCCESS);
                            }
                            finish();
                        }
                    // Bind success is reported for all three outcomes above, including the
                    // already-connected finish.
                    T.showShort(context, R.string.tip_vehicle_bind_success);
                }
            }
        }
    }

    /**
     * Callback for the QR pair lookup; any vehicle it returns is bound at once, with no type or
     * ownership checks.
     */
    protected class BikeQrcodePairDataCallback extends OnRequestCallback<HttpResponse<BikePairData>> {
        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, message);
            dissDialog();
        }

        @Override
        public void onError(Request request, Exception ex) {
            T.showShort(context, ex.getMessage());
            dissDialog();
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onResponse(HttpResponse<BikePairData> response) {
            if (runActivityTasksFist) {
                if (response != null && response.data != null
                        && response.data.vehicle != null) {
                    BikePairData bikePairData = response.data;
                    bike = bikePairData.vehicle;

                     // Binding continues in BikeBindCallback, which fills bike.bind and then
                     // connects or sets the spec.
                     RequestManager.getInstance().bikeBind(activityName,
                             bike.vehicle_id, new BikeBindCallback());
                     dialogText.setText(R.string.tip_vehicle_binding);

                } else {
                    T.showShort(context, R.string.tip_vehicle_qrcode_bind_failed);
                    dissDialog();
                }
            }
        }
    }

    /**
     * Callback for the pair-data lookup: it checks the bike type, then branches on binding and
     * sharing before connecting.
     */
    protected class BikePairDataCallback extends OnRequestCallback<HttpResponse<BikePairData>> {
        @Override
        public void onFailed(Request request, int code, String message) {
              T.showShort(context, R.string.tip_vehicle_into_not_finded);
              dissDialog();
        }

        @Override
        public void onError(Request request, Exception ex) {
            T.showShort(context, ex.getMessage());
            dissDialog();
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onResponse(HttpResponse<BikePairData> response) {
            if (runActivityTasksFist) {
                if (response == null || response.data == null) {
                    T.showShort(context, R.string.tip_vehicle_into_not_finded);
                    dissDialog();
                } else if (response.data.vehicle != null) {
                    BikePairData bikePairData = response.data;
                    bike = bikePairData.vehicle;

                    // When garageBike is set, the type must appear in vehicle_types; for example,
                    // with types {1, 4}, a type 2 bike is rejected as a wrong QR code.
                    if (garageBike != null && !Arrays.asList(garageBike.vehicle_types)
                            .contains(Integer.valueOf(bike.type))) {
                        T.showShort(context, R.string.tip_qrcode_error);
                        dissDialog();
                    } else {
                        // Branches: no bind leads to bind; bound to this user or shared to all
                        // leads to connect; bound elsewhere with a share leads to a code prompt;
                        // otherwise the bike is already taken.
                        if (bike.bind != null) {
                            if (bike.bind.user_id != user.id) {
                                if (!bike.share_to_all) {
                                    if (bike.share != null) {
                                        // Only the progress dialog is hidden; dissDialog would
                                        // finish the activity because bike.bind is set here.
                                        builder.dismiss();
                                        final View paramView = getLayoutInflater().inflate
                                                (R.layout.dialog_key_authcode, null);
                                        dialogEditText = (EditText) paramView.findViewById
                                                (R.id.bike_key_authcode_editText);
                                        dialogEditText.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int
                                                    start, int count, int after) {
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int
                                                    start, int before, int count) {
                                                // The code is sent when the text reaches exactly six
                                                // characters; typing the fifth does nothing, the
                                                // sixth sends it.
                                                if (s.length() == 6) {
                                                    keyAuthCode = s.toString();
                                                    RequestManager.getInstance().bikeShareValidate(activityName,
                                                            bike.vehicle_id, keyAuthCode, new BikeShareValidateCallback());
                                                    editBuilder.dismiss();
                                                    // The progress dialog comes back while
                                                    // BikeShareValidateCallback waits for the server.
                                                    showDialog();
                                                }
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {

                                            }
                                        });

                                        // Share-code dialog can be cancelled by the user.
                                        editBuilder = new CustomDialog.Builder(context)
                                                .title(R.string.tip_input_share_code)
                                                .contentCustomView(paramView)
                                                .cancelable(true);
                                        editBuilder.show();
                                    } else {
                                        //已被他人绑定,且没有分享
                                        T.showShort(context, R.string.tip_vehicle_has_binded);
                                        dissDialog();
                                    }
                                } else {
                                    //分享给所有用户
                                    BLEConnector.getInstance().setBikeType(bike.type);
                                    // Shared to all users, so the connect starts at once with the
                                    // usual 12 s timeout.
                                    BLEConnector.getInstance().connect(bike.bluetooth_id);
                                    handler.postDelayed(timeOutRunable, 12000);
                                    dialogText.setText(R.string.tip_vehicle_conneting);
                                }

                            } else {
                                //绑定到自己
                                BLEConnector.getInstance().setBikeType(bike.type);
                                // Bike bound to this user connects directly with no share code.
                                BLEConnector.getInstance().connect(bike.bluetooth_id);
                                handler.postDelayed(timeOutRunable, 12000);
                                dialogText.setText(R.string.tip_vehicle_conneting);
                            }
                        } else {
                            //没有绑定
                            RequestManager.getInstance().bikeBind(activityName,
                                    bike.vehicle_id, new BikeBindCallback());
                            // Unbound bike is bound first; BikeBindCallback continues the flow.
                            dialogText.setText(R.string.tip_vehicle_binding);
                        }
                    }
                } else {
                    //无法获得到车辆详情
                    new CustomDialog.Builder(context)
                            .title(getString(R.string.tip))
                            .content(getString(R.string.tip_not_bind_qrcode))
                            .positiveText(getString(R.string.bind))
                            .negativeText(getString(R.string.cancel))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // Scanner opened with request code 1005 and the garage bike
                                    // JSON so the QR code can be bound.
                                    Intent intent = new Intent(context, QRCodeScannerActivity.class);
                                    intent.putExtra("garage_bike",garageBikeJson);
                                    startActivityForResult(intent, 1005);
                                }
                            })
                            .show();
                }
            }
        }
    }

   /**
    * Callback for the bike detail lookup; unlike the others, its failures also post
    * QRCodeScannerEvent so the scanner resumes.
    */
   protected class BikeDetailCallback extends OnRequestCallback<HttpResponse<BikeDetail>> {
        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, R.string.tip_vehicle_into_not_finded);
            dissDialog();
            EventBus.getDefault().post(new QRCodeScannerEvent());
        }

        @Override
        public void onError(Request request, Exception ex) {
            T.showShort(context, ex.getMessage());
            dissDialog();
            EventBus.getDefault().post(new QRCodeScannerEvent());
        }

        @Override
        public void onResponse(HttpResponse<BikeDetail> response) {
            if (runActivityTasksFist) {
                if (response != null && response.data != null
                        && response.data.vehicle != null) {
                    final BikeDetail bikeDetail = response.data;
                    bike = bikeDetail.vehicle;

                    // Same vehicle_types check as the pair-data path, but the scanner is told to
                    // resume.
                    if (garageBike != null && !Arrays.asList(garageBike.vehicle_types)
                            .contains(Integer.valueOf(bike.type))) {
                        dissDialog();
                        EventBus.getDefault().post(new QRCodeScannerEvent());
                        T.showShort(context, R.string.tip_qrcode_error);

                    } else {
                        // Only inside the scanner activity must the bike's Bluetooth id match, by
                        // exact string, the address of a device already in the connector's list.
                        if (currentActivityName.equals(QRCODE_SCANNER_ACTIVITY_CLASSNAME)) {
                            boolean foundDevice = false;

                            String bluetoothAddress = bike.bluetooth_id;
                            List<BLEDevice> bluetoothDevices = BLEConnector.getInstance().getBluetoothDeviceList();
                            // The loop does not break on a match; it logs every device address it
                            // checks.
                            for (BLEDevice device : bluetoothDevices) {
                                Log.e("bluetooth", "device: " + device.getBluetoothDevice().getAddress());
                                if (device.getBluetoothDevice().getAddress().equals(bluetoothAddress)) {
                                    foundDevice = true;
                                }
                            }

                            if (!foundDevice) {
                                // No match: scanning restarts, the dialog closes, and a prompt
                                // offers a Bluetooth help page in BrowserActivity.
                                BLEConnector.getInstance().scanDevice(true);
                                dissDialog();
                                new CustomDialog.Builder(context)
                                        .title(R.string.tip_vehicle_not_finded)
                                        .content(R.string.tip_scanner_error)
                                        .positiveText(R.string.bluetooth_problem)
                                        .negativeText(R.string.cancel)
                                        .positiveColorRes(R.color.red)
                                        .cancelable(true)
                                        .callback(new MaterialDialog.ButtonCallback() {

                                            @Override
                                            public void onPositive(MaterialDialog dialog) {
                                                super.onPositive(dialog);
                                                Intent intent = new Intent(context, BrowserActivity.class);
                                                intent.putExtra("bike_info_title",
                                                        getString(R.string.bluetooth_problem));
                                                intent.putExtra("bike_info_url",
                                                        "http://vendor.example/h5/faq-ble.html");
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onNegative(MaterialDialog dialog) { super.onNegative(dialog);
                                                // Cancelling the prompt tells the scanner to resume.
                                                EventBus.getDefault().post(new QRCodeScannerEvent());
                                            }
                                        })
                                        .show();
                                // return skips the ownership branches, since no device was found
                                // to connect to.
                                return;
                            }
                        }

                        // Same decision tree as the pair-data path, with the scanner told to
                        // resume when the bike is taken.
                        if (bike.bind != null) {
                            if (bike.bind.user_id != user.id) {
                                if (!bike.share_to_all) {
                                    if (bike.share != null) {
                                        // As in the pair-data path, only the progress dialog is
                                        // hidden; dissDialog would finish the activity, because
                                        // bike.bind is set on this path.
                                        builder.dismiss();
                                        final View paramView = getLayoutInflater().inflate
                                                (R.layout.dialog_key_authcode, null);
                                        dialogEditText = (EditText) paramView.findViewById
                                                (R.id.bike_key_authcode_editText);
                                        dialogEditText.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int
                                                    start, int count, int after) {
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int
                                                    start, int before, int count) {
                                                if (s.length() == 6) {
                                                    keyAuthCode = s.toString();
                                                    RequestManager.getInstance().bikeShareValidate(activityName,
                                                            bike.vehicle_id, keyAuthCode, new BikeShareValidateCallback());
                                                    editBuilder.dismiss();
                                                    showDialog();
                                                }
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {

                                            }
                                        });

                                        editBuilder = new CustomDialog.Builder(context)
                                                .title(R.string.tip_input_share_code)
                                                .contentCustomView(paramView)
                                                .cancelable(true);
                                        editBuilder.show();

                                    } else {

                                        // Bike is bound elsewhere with no share; the dialog closes
                                        // before the message is shown.
                                        dissDialog();
                                        T.showShort(context, R.string.tip_vehicle_has_binded);

                                        EventBus.getDefault().post(new QRCodeScannerEvent());
                                    }
                                } else {
                                    //分享给所有用户
                                    BLEConnector.getInstance().setBikeType(bikeDetail.vehicle.type);
                                    // bikeDetail.vehicle is the same object just stored in bike.
                                    BLEConnector.getInstance().connect(bikeDetail.vehicle.bluetooth_id);

                                    handler.postDelayed(timeOutRunable, 12000);
                                    dialogText.setText(R.string.tip_vehicle_conneting);
                                }
                            } else {
                                //绑定到自己
                                BLEConnector.getInstance().setBikeType(bikeDetail.vehicle.type);
                                BLEConnector.getInstance().connect(bikeDetail.vehicle.bluetooth_id);

                                handler.postDelayed(timeOutRunable, 12000);
                                dialogText.setText(R.string.tip_vehicle_conneting);
                            }
                        } else {
                            // Unbound bike is bound here without changing the dialog text.
                            RequestManager.getInstance().bikeBind(activityName,
                                    bike.vehicle_id, new BikeBindCallback());
                        }
                    }
                } else {
                    //无法获得到车辆详情
                    T.showShort(context, R.string.tip_vehicle_into_not_finded);
                    // Missing detail data closes the dialog without resuming the scanner.
                    dissDialog();
                }
            }
        }

       @Override
       public void onFinish() {

       }
   }

    /**
     * Callback for share-code validation; a rejected or failed check resumes the scanner and
     * closes the dialog.
     */
    private class BikeShareValidateCallback extends OnRequestCallback<BaseResponse> {

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, R.string.tip_share_code_error);

            EventBus.getDefault().post(new QRCodeScannerEvent());
            dissDialog();
        }

        @Override
        public void onError(Request request, Exception ex) {
            T.showShort(context, ex.getMessage());

            EventBus.getDefault().post(new QRCodeScannerEvent());
            dissDialog();
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onResponse(BaseResponse response) {
            // Accepted code starts the BLE connect and the 12 s timeout; a null response starts
            // nothing.
            if (response != null) {
                // The connecting text is shown in the progress dialog.
                dialogText.setText(R.string.tip_vehicle_conneting);
                BLEConnector.getInstance().setBikeType(bike.type);
                BLEConnector.getInstance().connect(bike.bluetooth_id);

                handler.postDelayed(timeOutRunable, 12000);
            }
        }
    }
}
