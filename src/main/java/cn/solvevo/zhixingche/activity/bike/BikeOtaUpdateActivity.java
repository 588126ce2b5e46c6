/*
 * Downloads a firmware image for the connected bike and sends it to the bike over Bluetooth LE
 * through the libota otaManager, showing progress on one screen. The update button, after a
 * confirmation dialog, calls otaUpdate. That method either reuses an already saved file or starts
 * a DownFileThread that reports to downloadHandler. On download success, that handler calls
 * otaStart with the bike's GATT and starts updateRunnable, which polls progress and relays it to
 * mHandler for display. EventBus callbacks pass write completions and characteristic notifications
 * back into the manager and stop the update on disconnect. The flags isDownLoadFinished and
 * isUpdateStop, both true when idle, control the button, back navigation and leaving the screen.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.bluetooth.read.BikeFrame;
import cn.solvevo.yunbike.hardware.event.BLEBikeDisconnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeFrameReceivedEvent;
import cn.solvevo.yunbike.hardware.event.BLECharacteristicChangedEvent;
import cn.solvevo.yunbike.hardware.event.BLECharacteristicWriteEvent;
import cn.solvevo.yunbike.hardware.event.BLEDisconnectedEvent;
import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.model.FirmWare;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.update.DownFileThread;
import cn.solvevo.zhixingche.utils.FileUtils;
import cn.solvevo.zhixingche.utils.L;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.CustomDialog;
import cn.solvevo.zhixingche.view.ToolBarView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quintic.libota.BluetoothLeInterface;
import com.quintic.libota.bleGlobalVariables;
import com.quintic.libota.otaManager;

import java.io.File;

public class BikeOtaUpdateActivity extends BaseActivity {

    /**
     * Layout Properties
     */
    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.bike_firmware_update_progressBar)
    ProgressBar bikeFirmWareUpdatePogressBar;
    @Bind(R.id.bike_firmware_last_version)
    TextView bikeFirmWareLastVersion;
    @Bind(R.id.bike_firmware_current_version)
    TextView bikeFirmWareCurrentVersion;
    @Bind(R.id.bike_firmware_update_description)
    TextView bikeFirmWareUpdateDescription;
    @Bind(R.id.bike_firmware_update_btn)
    TextView bikeFirmWareUpdateBtn;

    /**
     * Class properties
     */
    private boolean isDownLoadFinished = true;
    /**
     * Both flags start true, meaning idle. isDownLoadFinished goes false in otaUpdate until
     * downloadHandler receives -1 or -2. isUpdateStop goes false only after otaStart succeeds; the
     * polling thread, the write-failure and disconnect events, the success branch and the cancel
     * dialog set it back to true.
     */
    private boolean isUpdateStop = true;
    private FirmWare firmWare;
    private String currentVersion;

    private DownFileThread downFileThread;
    private Handler handler;
    private Runnable runnable;
    private Vehicle bike;


    private otaManager updateManager;
    private String updatePath;
    /**
     * Holds the downloaded image only for the emptiness check in downloadHandler; otaStart is
     * given the file path, not these bytes.
     */
    private byte[] frameData;
    /**
     * GATT of the connected bike, taken from BLEConnector in init and bound to the UpdateInstance
     * that is handed to otaStart.
     */
    private BluetoothGatt bluetoothGatt;

    /**
     * Message codes for mHandler. UPDATE_DATA carries the progress int array and ERROR_CODE
     * carries a text message; each is stored in the Bundle under a key spelled like the constant's
     * name.
     */
    public static final int UPDATE_DATA = 1;
    public static final int ERROR_CODE = 2;

    /**
     * Runs on its own thread, started by downloadHandler, and polls the manager every 100 ms until
     * isUpdateStop becomes true. Each successful otaGetProcess fills the array and posts it. Any
     * other result stops the manager, ends the loop and posts the result text as ERROR_CODE.
     */
    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Eight slots are offered to otaGetProcess, but mHandler reads only the first three:
            // percent, byte rate and elapsed time.
            int[] otaResultOfProcess = new int[8];
            while (!isUpdateStop) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!Thread.currentThread().isInterrupted()) {
                    bleGlobalVariables.otaResult ret = updateManager.otaGetProcess(otaResultOfProcess);
                    if (ret == bleGlobalVariables.otaResult.OTA_RESULT_SUCCESS) {

                        SendUpdateMsg(UPDATE_DATA, "UPDATE_DATA", otaResultOfProcess);
                    } else {
                        updateManager.otaStop();
                        isUpdateStop = true;
                        SendUpdateMsg(ERROR_CODE, "ERROR_CODE", otaError2String(ret));
                    }
                }

            }
        }
    };
    /**
     * Built with no looper argument while the activity is constructed, so its messages run on that
     * thread and can update views. percent is kept in the handler across messages, so an
     * ERROR_CODE message shows the last reported percentage, or 0 if none arrived.
     */
    private Handler mHandler = new Handler() {
        int percent = 0;
        int byteRate = 0;
        int elapsedTime = 0;

        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case UPDATE_DATA:
                        if (isUpdateStop) { // the polling thread posts once more after a stop
                            break;
                        }
                        int[] otaResultOfProcess = msg.getData().getIntArray(
                                "UPDATE_DATA");
                        percent = otaResultOfProcess[0];
                        byteRate = otaResultOfProcess[1];
                        elapsedTime = otaResultOfProcess[2];
                        // The bar's max is set to 100 in init, and the current-version label is
                        // reused to show the percentage. For example, percent 42 shows 42% with
                        // the updating label. Any value of 100 or more counts as done: the button
                        // shows success, isUpdateStop ends polling, a toast appears and the screen
                        // closes.
                        if (percent < bikeFirmWareUpdatePogressBar.getMax()) {
                            bikeFirmWareUpdatePogressBar.setProgress(percent);
                            bikeFirmWareCurrentVersion.setText(percent + "%");
                            bikeFirmWareUpdateBtn.setText(getString(R.string.firmware_updating));
                        } else {
                            bikeFirmWareUpdatePogressBar.setProgress(percent);
                            bikeFirmWareCurrentVersion.setText(percent + "%");
                            bikeFirmWareUpdateBtn.setText(getString(R.string.firmware_update_success));
                            isUpdateStop = true;
                            T.showShort(context,R.string.firmware_update_success);
                            finish();
                        }
                        break;
                    case ERROR_CODE:
                        // The text from otaError2String is appended to the localized failure
                        // label. isUpdateStop was already set by the polling thread before it
                        // posted this message.
                        String errStr = getString(R.string.firmware_update_failed) + msg.getData().getString("ERROR_CODE");
                        bikeFirmWareUpdatePogressBar.setProgress(percent);
                        bikeFirmWareCurrentVersion.setText(percent + "%");
                        bikeFirmWareUpdateBtn.setText(errStr);
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Receives DownFileThread's reports: -1 means failure, -2 means success, and any other what
     * value is taken as the download percentage. otaUpdate also sends -2 directly when the file
     * already exists.
     */
    @SuppressLint("HandlerLeak")
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    T.showShort(context, getString(R.string.firmware_download_failed));
                    isDownLoadFinished = true;
                    bikeFirmWareUpdateBtn.setText(getString(R.string.firmware_download_failed));
                    // On failure, whatever was saved at updatePath is deleted and the screen
                    // closes.
                    FileUtils.deleteDirectory(new File(updatePath));
                    BikeOtaUpdateActivity.this.finish();
                    break;
                case -2:
                    T.showShort(context, getString(R.string.firmware_download_success));
                    isDownLoadFinished = true;
                    bikeFirmWareUpdateBtn.setText(getString(R.string.firmware_download_success));
                    bikeFirmWareCurrentVersion.setText("100%");
                    File file = new File(updatePath);
                    frameData = FileUtils.file2Bytes(file);
                    // For an empty image, the code shows a toast and deletes the file.
                    // isUpdateStop stays true and isDownLoadFinished is already true, so the
                    // button can start again.
                    if(frameData.length>0){
                        // The UpdateInstance is bound to the GATT before otaStart so the manager
                        // has a connection to write through. Polling begins only when otaStart
                        // succeeds; otherwise isUpdateStop stays true and only a toast is shown.
                        UpdateInstance ins = new UpdateInstance();
                        ins.bleInterfaceInit(bluetoothGatt);
                        bleGlobalVariables.otaResult ret = updateManager.otaStart(
                                updatePath, ins);
                        if (ret != bleGlobalVariables.otaResult.OTA_RESULT_SUCCESS) {
                            T.showShort(context, R.string.firmware_update_failed);
                        } else {
                            isUpdateStop = false;
                            Thread updateThread = new Thread( updateRunnable );
                            updateThread.start();
                        }
                    }else{
                        T.showShort(context, getString(R.string.error_firmware_download_failed));
                        FileUtils.deleteDirectory(new File(updatePath));
                    }
                    break;
                default:
                    L.i("service", "default" + msg.what);
                    // The percentage is also written as text to the version label; for example,
                    // what 37 shows 37%.
                    bikeFirmWareUpdatePogressBar.setProgress(msg.what);
                    bikeFirmWareCurrentVersion.setText(msg.what + "%");
                    break;
            }
        }
    };

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bike_ota_update;
    }

    /**
     * Reads the installed version and the JSON-encoded FirmWare from the intent extras. firmWare
     * must decode to an object, because its fields are read right away. The bar max of 100 is the
     * value mHandler compares progress against.
     */
    @Override
    protected void init() {
        this.bike = Global.getBike();
        this.currentVersion = getIntent().getStringExtra("bike_firmware_version");
        String firmwareData = getIntent().getStringExtra("bike_firmware");
        this.firmWare = Utils.jsonDecode(firmwareData, FirmWare.class);

        this.handler = new Handler();

        bikeFirmWareLastVersion.setText(String.valueOf(firmWare.version));
        bikeFirmWareCurrentVersion.setText(getString(R.string.current) + currentVersion);
        bikeFirmWareUpdatePogressBar.setMax(100);

        // The description line is hidden entirely when the firmware has no description text.
        if (!StringUtils.isNullOrEmpty(firmWare.description)) {
            bikeFirmWareUpdateDescription.setText(firmWare.description);
            bikeFirmWareUpdateDescription.setVisibility(View.VISIBLE);
        } else {
            bikeFirmWareUpdateDescription.setVisibility(View.GONE);
        }
        // The toolbar's back button goes through the same idle check as the back key.
        toolbar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActivityFinish();
            }
        });

        bluetoothGatt = BLEConnector.getInstance().getTargetBluetoothGatt();

        // A single manager serves the whole screen: the event handlers, downloadHandler and the
        // polling thread all call this instance.
        updateManager = new otaManager();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // A plain back press happens only when idle; otherwise the cancel confirmation in
        // onActivityFinish is shown.
        if (isDownLoadFinished && isUpdateStop) {
            super.onBackPressed();
        } else {
            onActivityFinish();
        }
    }

    /*
     ***********************************************
     *********** Event Response method *************
	 **********************************************
	 */
    @OnClick(R.id.bike_firmware_update_btn)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bike_firmware_update_btn:
                // Taps are ignored while an OTA is running or a download thread is still working.
                // A thread that has finished allows a retry.
                if (isUpdateStop && (downFileThread==null || downFileThread.isFinished())) {
                    new CustomDialog.Builder(context)
                            .title(getString(R.string.warn))
                            .content(getString(R.string.warn_firmware_update))
                            .positiveText(getString(R.string.confirm))
                            .cancelable(true)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    // Only the positive button starts the download-then-flash
                                    // sequence.
                                    otaUpdate();
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }
                            }).show();
                }
                break;
        }
    }

    /**
     * Finishes immediately when idle. Otherwise a non-cancelable dialog asks first. Confirming
     * interrupts an unfinished download and deletes its file, stops a running OTA so the polling
     * loop ends, and then finishes.
     */
    public void onActivityFinish() {

        if (isDownLoadFinished && isUpdateStop) {
            finish();
        } else {
            new CustomDialog.Builder(context)
                    .title(getString(R.string.warn))
                    .content(getString(R.string.firmware_update_cancle_ask))
                    .positiveText(getString(R.string.confirm))
                    .negativeText(getString(R.string.cancel))
                    .positiveColorRes(R.color.red)
                    .cancelable(false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            if (downFileThread != null && !downFileThread.isFinished()) {
                                downFileThread.interuptThread();
                                FileUtils.deleteDirectory(new File(updatePath));
                            }
                            if (!isUpdateStop) {
                                updateManager.otaStop();
                                isUpdateStop = true;
                            }
                            finish();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }
                    }).show();
        }
    }

    /**
     * isDownLoadFinished is cleared first so back navigation asks for confirmation. Without a file
     * name, the last URL path segment is used: for a URL ending in fw/bike.bin, lastIndexOf finds
     * the final slash and substring keeps bike.bin. A URL with no slash gives -1, so the whole URL
     * becomes the name.
     */
    private void otaUpdate(){
        isDownLoadFinished = false;
        if (StringUtils.isNullOrEmpty(firmWare.file)) {
            int index = firmWare.download_url.lastIndexOf("/");
            firmWare.file = firmWare.download_url.substring(index + 1);
        }


        updatePath = MainApplication.DIR_FILE + "/" + firmWare.file;
        // An image already saved under that name skips the download and goes straight to
        // downloadHandler's success branch.
        if (FileUtils.isFileExists(updatePath)) {
            bikeFirmWareUpdatePogressBar.setProgress(100);
            downloadHandler.sendEmptyMessage(-2);
        } else {
            // This checks for the literal text backslash, u, 003d in the URL and rewrites it to an
            // equals sign before downloading.
            if (firmWare.download_url.contains("\\u003d")) {
                firmWare.download_url = firmWare.download_url.replace("\\u003d", "=");
            }

            // The thread reports progress and its outcome to downloadHandler. Keeping it in
            // downFileThread lets onClick and the cancel dialogs check it and interrupt it.
            downFileThread = new DownFileThread(downloadHandler, firmWare.download_url, updatePath);
            new Thread(downFileThread).start();
            bikeFirmWareUpdateBtn.setText(getString(R.string.firmware_downloading));
        }


    }

    /***************************************************
     *********** Private method ***********
     ***************************************************/
    private static String otaError2String(bleGlobalVariables.otaResult ret) {
        // Maps each libota result to an English message for the failure label; results not listed
        // fall to Unknown error. The SUCCESS case is never reached from the polling thread,
        // because only non-success results are passed here.
        String s;
        switch (ret) {
            case OTA_RESULT_SUCCESS:
                s = "SUCCESS";
                break;

            case OTA_RESULT_PKT_CHECKSUM_ERROR:
                s = "Transmission is failed,firmware checksum error";
                break;

            case OTA_RESULT_PKT_LEN_ERROR:
                s = "Transmission is failed,packet length error";
                break;

            case OTA_RESULT_DEVICE_NOT_SUPPORT_OTA:
                s = "The OTA function is disabled by the server";
                break;

            case OTA_RESULT_FW_SIZE_ERROR:
                s = "Transmission is failed,firmware file size error";
                break;

            case OTA_RESULT_FW_VERIFY_ERROR:
                s = "Transmission is failed,verify failed";
                break;

            case OTA_RESULT_OPEN_FIRMWAREFILE_ERROR:
                s = "Open firmware file failed";
                break;

            case OTA_RESULT_META_RESPONSE_TIMEOUT:
                s = "Wait meta packet response timeout";
                break;

            case OTA_RESULT_DATA_RESPONSE_TIMEOUT:
                s = "Wait data packet response timeout";
                break;

            case OTA_RESULT_SEND_META_ERROR:
                s = "Send meta data error";
                break;

            case OTA_RESULT_RECEIVED_INVALID_PACKET:
                s = "Transmission is failed,received invalid packet";
                break;

            default:
                s = "Unknown error";
                break;
        }

        return s;
    }


    /**
     * Puts the payload in the message Bundle under namedata, the key mHandler reads back. The
     * polling thread calls this, and the message is then handled on mHandler's thread.
     */
    private void SendUpdateMsg(int whatData, String namedata,
                               int[] iData) {
        Message msg = new Message();
        msg.what = whatData;
        msg.getData().putIntArray(namedata, iData);
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * String variant, used for the ERROR_CODE text.
     */
    private void SendUpdateMsg(int whatData, String namedata,
                               String iData) {
        Message msg = new Message();
        msg.what = whatData;
        msg.getData().putString(namedata, iData);
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }
    /**
     * EventBus methods
     */

    public void onEventMainThread(BLECharacteristicWriteEvent event) {
        // EventBus delivers this on the main thread. A completed write is reported to the manager
        // through notifyWriteDataCompleted. A failed write only sets isUpdateStop, which ends the
        // polling loop at its next check and makes mHandler drop later progress.
        if (event.isSuccessed) {
            updateManager.notifyWriteDataCompleted();
        } else {
            isUpdateStop = true;
        }
    }

    /**
     * Characteristic notifications are passed to otaGetResult as responses from the bike; null or
     * empty values are skipped.
     */
    public void onEventMainThread(BLECharacteristicChangedEvent event) {
        BluetoothGattCharacteristic characteristic = event.characteristic;
        if (characteristic != null) {

            String characteristicId = characteristic.getUuid().toString();
            // Values from every characteristic except these two go to the OTA manager
            if (!characteristicId.equals("0000feca-0000-1000-8000-00805f9b34fb")
                    && !characteristicId.equals("0000ff02-0000-1000-8000-00805f9b34fb")) {
                byte[] frameBytes = characteristic.getValue();
                if (frameBytes != null && frameBytes.length > 0) {
                    updateManager.otaGetResult(frameBytes);
                }
            }
        }
    }

    /**
     * Link loss stops the manager and the polling loop; the screen stays open.
     */
    public void onEventMainThread(BLEDisconnectedEvent event) {
        T.showShort(context, R.string.tip_bike_connect);
        updateManager.otaStop();
        isUpdateStop = true;
    }

    /**
     * Shows a non-cancelable notice. Confirming abandons an unfinished download and deletes its
     * file, then closes the screen.
     */
    public void onEventMainThread(BLEBikeDisconnectedEvent event) {
        new CustomDialog.Builder(context)
                .title(getString(R.string.tip))
                .content(getString(R.string.tip_firmware_update_disconnect))
                .positiveText(getString(R.string.confirm))
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (downFileThread != null && !downFileThread.isFinished()) {
                            downFileThread.interuptThread();
                            FileUtils.deleteDirectory(new File(updatePath));
                        }
                        BikeOtaUpdateActivity.this.finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }).show();
    }

    public void onEventMainThread(BLEBikeFrameReceivedEvent event) {
        BikeFrame bikeFrame = event.getBikeFrame();
        bikeFrame.getFunctionPart();
        bikeFrame.getDataPart();
        if(bike.type == 4){

        }

    }

    /**
     * Passes bleInterfaceInit straight to the libota base class. downloadHandler creates one
     * instance per update and binds it to bluetoothGatt before calling otaStart.
     */
    private class UpdateInstance extends BluetoothLeInterface {
        @Override
        public boolean bleInterfaceInit(BluetoothGatt bluetoothGatt) {
            return super.bleInterfaceInit(bluetoothGatt);
        }

    }
}
