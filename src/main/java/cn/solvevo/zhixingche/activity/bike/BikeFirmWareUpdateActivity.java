/*
 * Walks the user through getting a bike firmware image and handing it to the BLERomUpdater
 * singleton, then reports the bike's result. init decodes the target firmware from the intent as
 * JSON and fills the version views. The button's confirm dialog takes the image from updateBytes,
 * from an existing file at updatePath, or from a DownFileThread that reports through
 * updateHandler. The -2 message then loads the bytes and calls BLERomUpdater.start, after which
 * progress and outcome arrive as BLE events that drive the bar, the button label and the final
 * dialogs. isDownLoadFinished together with the updater's finished flag decides whether leaving
 * the screen needs confirmation.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.bluetooth.read.BikeFrame;
import cn.solvevo.yunbike.hardware.bluetooth.update.BLERomUpdater;
import cn.solvevo.yunbike.hardware.event.BLEBikeDisconnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeFrameReceivedEvent;
import cn.solvevo.yunbike.hardware.event.BLEDisconnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLERomUpdateProgressEvent;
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

import java.io.File;

public class BikeFirmWareUpdateActivity extends BaseActivity {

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
     * Holds the image bytes passed to BLERomUpdater.start. It is set from updateBytes, or read
     * from updatePath, when the -2 message arrives.
     */
    private byte[] frameData;
    private Runnable runnable;
    private Runnable connRunnable;
    private Runnable timeOutRunable;

    private Handler handler;
    private boolean isConning;

    private String updateStr;
    /**
     * An in-memory firmware image. When it is non-empty, it is used in place of any file or
     * download.
     */
    private byte[] updateBytes;

    private int sendedCount;
    /**
     * Set to MainApplication.DIR_FILE plus "/" plus the firmware file name when an update is
     * confirmed. The same path is deleted on download failure, on an empty image and on cancel.
     */
    private String updatePath;
    /**
     * Both values are parsed from the 0A frame for bike types 2 and 3: sendFrameIndex from the
     * first four hex digits and sendFrameCount from the next two.
     */
    private int sendFrameCount;
    private int sendFrameIndex;
    /**
     * The number of 10-byte frames the image spans, rounded up.
     */
    private int frameCount;
    private String currentVersion;
    private FirmWare firmWare;

    /**
     * Null before the first download. Its isFinished result decides whether the button and the
     * cancel paths treat a download as still running.
     */
    private DownFileThread downFileThread;
    /**
     * Starts true so the screen can close at once before any update is started. It is set false
     * when an update is confirmed, and back to true by the -2 or -1 message.
     */
    private boolean isDownLoadFinished = true;
    private Vehicle bike;


    // -2: download finished, -1: download failed, otherwise download progress in percent
    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {
        // The Handler is created with the no-argument constructor during activity construction, so
        // it is bound to the main thread's Looper. Messages from the download thread are therefore
        // handled on the main thread, where touching views is allowed.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -2:
                    T.showShort(context, getString(R.string.firmware_download_success));
                    isDownLoadFinished = true;
                    bikeFirmWareUpdateBtn.setText(getString(R.string.firmware_download_success));
                    bikeFirmWareCurrentVersion.setText("100%");
                    // Cached bytes take priority over the file. Otherwise the whole file at
                    // updatePath is read into memory.
                    if (updateBytes != null && updateBytes.length > 0) {
                        frameData = updateBytes;
                    } else {
                        File file = new File(updatePath);
                        frameData = FileUtils.file2Bytes(file);
                    }
                    // Dividing by 10.0f avoids integer division. For example, a 25-byte image
                    // gives 2.5, which rounds up to 3 frames.
                    frameCount = (int) Math.ceil(frameData.length / 10.0f);
                    // An empty image is never sent to the bike. Instead the file is removed, so
                    // the next confirm finds no file and downloads again.
                    if (frameData.length > 0) {
                        // The firmware version is multiplied by ten and truncated to int, so a
                        // version of 2.5 is passed as 25.
                        BLERomUpdater.getInstance().start((int)(firmWare.version*10), frameData);
                    } else {
                        T.showShort(context, getString(R.string.error_firmware_download_failed));
                        FileUtils.deleteDirectory(new File(updatePath));
                    }
                    break;
                // On download failure the partial file is removed and the screen closes, without
                // asking for confirmation.
                case -1:
                    T.showShort(context, getString(R.string.firmware_download_failed));
                    isDownLoadFinished = true;
                    bikeFirmWareUpdateBtn.setText(getString(R.string.firmware_download_failed));
                    FileUtils.deleteDirectory(new File(updatePath));

                    finish();
                    break;
                // Any other value is a percentage. Because the bar's max is 100, it maps directly
                // onto the bar.
                default:
                    L.i("service", "default" + msg.what);
                    bikeFirmWareUpdatePogressBar.setProgress(msg.what);
                    bikeFirmWareCurrentVersion.setText(msg.what + "%");
            }
        }
    };

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bike_firm_ware_update;
    }

    /**
     * Expects the intent extras bike_firmware_version (shown as text) and bike_firmware (a
     * FirmWare as JSON). The decoded firmWare is dereferenced right away, so that extra must
     * decode to an object.
     */
    @Override
    protected void init() {
        bike = Global.getBike();
        currentVersion = getIntent().getStringExtra("bike_firmware_version");
        String firmwareData = getIntent().getStringExtra("bike_firmware");
        firmWare = Utils.jsonDecode(firmwareData, FirmWare.class);
        handler = new Handler();
        bikeFirmWareLastVersion.setText(String.valueOf(firmWare.version));
        bikeFirmWareCurrentVersion.setText(getString(R.string.current) + currentVersion);
        // A max of 100 lets the percentages from updateHandler and from the progress events be set
        // on the bar directly.
        bikeFirmWareUpdatePogressBar.setMax(100);
        if (!StringUtils.isNullOrEmpty(firmWare.description)) {
            bikeFirmWareUpdateDescription.setText(firmWare.description);
            bikeFirmWareUpdateDescription.setVisibility(View.VISIBLE);
        } else {
            bikeFirmWareUpdateDescription.setVisibility(View.GONE);
        }
        toolbar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActivityFinish();
            }
        });

        // Called here so the shared updater is prepared before any button press can reach
        // BLERomUpdater.start.
        BLERomUpdater.getInstance().init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!BLERomUpdater.getInstance().getUpdateFinished()) {
            bikeFirmWareUpdateBtn.setText(getString(R.string.firmware_updating));
        }
    }
    @Override
    public void onBackPressed() {
        onActivityFinish();
    }
    @OnClick({R.id.bike_firmware_update_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bike_firmware_update_btn:
                if (BLERomUpdater.getInstance().getUpdateFinished()&&(downFileThread==null||downFileThread.isFinished())) {
                    new CustomDialog.Builder(context)
                            .title(getString(R.string.warn))
                            .content(getString(R.string.warn_firmware_update))
                            .positiveText(getString(R.string.confirm))
                            .cancelable(true)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    // This flag is cleared before choosing a source, so leaving
                                    // during any of the three paths below prompts for
                                    // confirmation.
                                    isDownLoadFinished = false;

                                    if (updateBytes != null && updateBytes.length > 0) {
                                        bikeFirmWareUpdatePogressBar.setProgress(100);
                                        updateHandler.sendEmptyMessage(-2);
                                    } else {
                                        // When no file name is given, the last URL segment is used
                                        // instead: a URL ending in /fw/rom.bin gives rom.bin.
                                        if (StringUtils.isNullOrEmpty(firmWare.file)) {
                                            int index = firmWare.download_url.lastIndexOf("/");
                                            firmWare.file = firmWare.download_url.substring(index + 1);
                                        }
                                        updatePath = MainApplication.DIR_FILE + "/" + firmWare.file;
                                        // A file that was downloaded earlier is reused without
                                        // fetching it again.
                                        if (FileUtils.isFileExists(updatePath)) {
                                            bikeFirmWareUpdatePogressBar.setProgress(100);
                                            updateHandler.sendEmptyMessage(-2);
                                        } else {
                                            // Replaces the literal JSON escape text for '=' left
                                            // in the URL with the character itself.
                                            if (firmWare.download_url.contains("\\u003d")) {
                                                firmWare.download_url = firmWare.download_url.replace("\\u003d", "=");
                                            }
                                            // The thread is given updateHandler, whose messages
                                            // drive the rest of this flow. The field is kept so
                                            // the button and the cancel paths can check or stop
                                            // the download.
                                            downFileThread = new DownFileThread(updateHandler, firmWare.download_url, updatePath);
                                            new Thread(downFileThread).start();
                                            bikeFirmWareUpdateBtn.setText(getString(R.string.firmware_downloading));
                                        }
                                    }
                                }
                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * Closes at once only when no download is pending and the updater reports finished. Otherwise
     * it asks first; on confirm it marks the updater finished, stops an unfinished download,
     * removes its file and closes.
     */
    public void onActivityFinish() {
        if (isDownLoadFinished && BLERomUpdater.getInstance().getUpdateFinished()) {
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
                            BLERomUpdater.getInstance().setUpdateFinished(true);
                            if(downFileThread != null && !downFileThread.isFinished()){
                                downFileThread.interuptThread();
                                FileUtils.deleteDirectory(new File(updatePath));
                            }
                            finish();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }
                    })
                    .show();
        }
    }

    /**
     * Handles status frames from the bike. Which function code carries the status depends on
     * bike.type: 09 and 0A for types 2 and 3, and 01 for type 1. Frames from other types are
     * ignored.
     */
    public void onEventMainThread(BLEBikeFrameReceivedEvent event) {
        BikeFrame bikeFrame = event.getBikeFrame();
        String function = bikeFrame.getFunctionPart();
        // This String holds the hex data part and shadows the byte[] field of the same name within
        // this method.
        String frameData = bikeFrame.getDataPart();
        if (bike.type == 2||bike.type == 3) {
            if (function.equals("09")) {
                // In both type branches, a data part of 01 zeroes the bar, 02 shows the success
                // dialog, and any other value shows the failure dialog.
                if (frameData.equals("01")) {
                    bikeFirmWareUpdatePogressBar.setProgress(0);
                    bikeFirmWareUpdateBtn.setText(getString(R.string.firmware_updating));
                } else if (frameData.equals("02")) {
                    bikeFirmWareUpdateBtn.setText(getString(R.string.firmware_update_success));
                    new CustomDialog.Builder(context)
                            .title(getString(R.string.tip))
                            .content(getString(R.string.tip_firmware_update_success))
                            .positiveText(getString(R.string.confirm))
                            .cancelable(false)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    // The success and failure dialogs both drop the BLE link
                                    // before closing. They are not cancelable, so the user must
                                    // confirm.
                                    BLEConnector.getInstance().disconnect();
                                    finish();
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }
                            })
                            .show();
                } else {
                    bikeFirmWareUpdateBtn.setText(getString(R.string.firmware_update_failed));
                    new CustomDialog.Builder(context)
                            .title(getString(R.string.tip))
                            .content(getString(R.string.tip_firmware_update_failed))
                            .positiveText(getString(R.string.confirm))
                            .cancelable(false)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    BLEConnector.getInstance().disconnect();
                                    finish();
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }
                            })
                            .show();
                }
            } else if (function.equals("0A")) {
                // The data is read as hex text, so 000A05 gives index 10 and count 5. At least six
                // characters are needed, or substring throws.
                String indexData = frameData.substring(0, 4);
                sendFrameIndex = Integer.parseInt(indexData, 16);
                String sendCountData = frameData.substring(4, 6);
                sendFrameCount = Integer.parseInt(sendCountData, 16);
            }
        } else if (bike.type == 1) {
            if (function.equals("01")) {
                if (frameData.equals("01")) {
                    bikeFirmWareUpdatePogressBar.setProgress(0);
                    bikeFirmWareUpdateBtn.setText(getString(R.string.firmware_updating));
                } else if (frameData.equals("02")) {
                    bikeFirmWareUpdateBtn.setText(getString(R.string.firmware_update_success));
                    new CustomDialog.Builder(context)
                            .title(getString(R.string.tip))
                            .content(getString(R.string.tip_firmware_update_success))
                            .positiveText(getString(R.string.confirm))
                            .cancelable(false)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    BLEConnector.getInstance().disconnect();
                                    finish();
                                }
                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }
                            })
                            .show();
                } else {
                    bikeFirmWareUpdateBtn.setText(getString(R.string.firmware_update_failed));
                    new CustomDialog.Builder(context)
                            .title(getString(R.string.tip))
                            .content(getString(R.string.tip_firmware_update_failed))
                            .positiveText(getString(R.string.confirm))
                            .cancelable(false)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    BLEConnector.getInstance().disconnect();
                                    finish();
                                }
                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }
                            })
                            .show();
                }
            } else if (function.equals("13")) {
            }
        }
    }

    public void onEventMainThread(BLERomUpdateProgressEvent event) {
        // getRate is scaled to a percentage and passed through Utils.floatRound with 2. The text
        // shows that float, while the bar takes it truncated to int, so 45.67 becomes 45.
        float progress = (float) (event.getRate() * 100.0);
        progress = Utils.floatRound(progress, 2);
        bikeFirmWareUpdatePogressBar.setProgress((int) progress);
        bikeFirmWareCurrentVersion.setText(progress + "%");
    }

    public void onEventMainThread(BLEDisconnectedEvent event) {
        // This only shows a toast. Unlike the bike-disconnect event below, it neither stops the
        // update nor closes the screen.
        T.showShort(context, R.string.tip_bike_connect);
    }

    public void onEventMainThread(BLEBikeDisconnectedEvent event) {
        // The dialog is not cancelable, so the user must confirm. Confirming clears the same state
        // as cancelling in onActivityFinish: it marks the updater finished, stops and removes an
        // unfinished download, and closes the screen.
        new CustomDialog.Builder(context)
                .title(getString(R.string.tip))
                .content(getString(R.string.tip_firmware_update_disconnect))
                .positiveText(getString(R.string.confirm))
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        BLERomUpdater.getInstance().setUpdateFinished(true);
                        if(downFileThread != null && !downFileThread.isFinished()){
                            downFileThread.interuptThread();
                            FileUtils.deleteDirectory(new File(updatePath));
                        }
                        finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .show();
    }
}
