/*
 * Drives the ride screen by binding to HeartService, which owns the tracking state: the isTracking
 * flag, the current Track, the track start time and the latest locations. The start control begins
 * a recording or, after a confirmation dialog, ends it. While a ride runs, a one-second Timer
 * posts to a main-looper Handler that calls updateUI. updateUI takes speed from the latest
 * Bluetooth bike reading or else from the service's location, and shows the track's distance,
 * speeds and elapsed time. The photo control launches the camera into a time-named file, then
 * passes the photo and a PostTrack snapshot of the ride to BikeDrivePhotoActivity.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.solvevo.yunbike.hardware.bluetooth.read.BikeBasicData;
import cn.solvevo.yunbike.hardware.event.BLEBikeDisconnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeHeartDataEvent;
import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.heart.HeartDataManager;
import cn.solvevo.zhixingche.heart.HeartService;
import cn.solvevo.zhixingche.model.PostTrack;
import cn.solvevo.zhixingche.model.Track;
import cn.solvevo.zhixingche.service.BaseService;
import cn.solvevo.zhixingche.utils.L;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.BikeDashBoardView;
import cn.solvevo.zhixingche.view.CustomDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 骑行驾驶主页
 */
public class BikeDriveActivity extends Activity{

    /**
     * The Handler acts only on HANDLER_CODE_UPDATE_UI. REQUEST_CODE_WATER_PRINT tags the
     * BikeDrivePhotoActivity launch so onActivityResult can tell its result apart from the
     * camera's request code 1001.
     */
    protected static int HANDLER_CODE_UPDATE_UI = 1;
    protected static int REQUEST_CODE_WATER_PRINT = 2;
    /**
     * Moves updateUI onto the main looper, because the Timer fires on its own thread and views may
     * only be touched on the UI thread. The weak reference keeps queued messages from holding the
     * activity alive.
     */
    private static class UpdateUiHandler extends Handler {
        private WeakReference<BikeDriveActivity> reference;
        public UpdateUiHandler(BikeDriveActivity activity) {
            super(activity.getMainLooper());
            reference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The isDestroyed check skips ticks that arrive after onDestroy has unbound the views.
            if (msg.what == HANDLER_CODE_UPDATE_UI && !reference.get().isDestroyed()) {
                reference.get().updateUI();
            }
        }
    }

    @Bind(R.id.bike_control_drive)
    ImageView      mStart;//开始按钮
    @Bind(R.id.bike_dash_board_view)
    BikeDashBoardView bikeDashBoardView;//速度计量表盘
    /**
     * The wake lock is created in init, acquired in onResume when it is not already held, and
     * released in onDestroy.
     */
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;
    @Bind(R.id.bike_speed_text)
    TextView mBikeSpeedText;//速度
    /**
     * heartService stays null until onServiceConnected. onClickView checks it before reaching
     * onRecordBegin or onRecordStop, which then use it without a check.
     */
    HeartService heartService;
    @Bind(R.id.bike_start_state)
    LinearLayout startState;//开始状态布局
    @Bind(R.id.bike_end_state)
    LinearLayout endState;//结束状态布局
    @Bind(R.id.end_time)
    TextView mEndTime;//结束时间
    @Bind(R.id.driving_time)
    TextView mDrivingTime;//驾驶时间
    @Bind(R.id.end_distance)
    TextView mEndDistance;//结束距离
    @Bind(R.id.driving_distance)
    TextView mDrivingDistance;//驾驶距离
    @Bind(R.id.driving_distance_cell)
    TextView mDrivingDistanceCell;//距离单位
    @Bind(R.id.average_speed)
    TextView mAverageSpeed;//平均速度
    @Bind(R.id.high_speed)
    TextView mHighSpeed;//最大速度
    private Typeface typeFaceProximaNovaSemibold;
    private List<String> listsd;
    private Timer updateUITimer;
    private TimerTask updateUiTimerTask;
    private Track currentTrack;
    private AMapLocation lastAMapLocation;
    private AMapLocation currentAMapLocation;
    /**
     * These values are what updateUI displays, and onActivityResult copies them into the PostTrack
     * for the photo screen.
     */
    private int speed;
    private float mileage;
    private long driveMileage;

    private float maxSpeed;
    private float averageSpeed;
    private long mileageTime;
    /**
     * Holds the latest reading from BLEBikeHeartDataEvent. updateUI uses it once and then sets it
     * to null, so any tick without a fresh reading falls back to location speed.
     */
    private BikeBasicData baseBikeData;

    @OnClick({R.id.activity_finish, R.id.bike_drive_map_image, R.id.bike_control_drive, R.id.bike_drive_take_photo_image})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_finish:
                finish();
                break;
            case R.id.bike_drive_map_image://点击进入地图
                Intent intent = new Intent(this, BikeDriveMapActivity.class);
                startActivity(intent);
                break;
            case R.id.bike_control_drive:
                if (heartService == null) {
                    break;
                }
                // While a ride is being recorded, stopping it goes through a confirmation dialog.
                // Otherwise a click starts recording at once.
                if (heartService.isTracking) {
                    new CustomDialog.Builder(this)
                            .title(getString(R.string.tip))
                            .content(getString(R.string.track_end_ask))
                            .positiveText(getString(R.string.confirm))
                            .negativeText(getString(R.string.cancel))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    onRecordStop();
                                }
                            })
                            .show();
                } else {
                    onRecordBegin();
                }
                break;
            case R.id.bike_drive_take_photo_image://点击拍照
                clickToTakePhoto();
                break;
            default:
                break;
        }
    }
    private File tempFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_drive);
        ButterKnife.bind(this);
        // The camera app may run while this activity is destroyed. Restoring the photo path here
        // lets onActivityResult still find the file.
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("temp_file");
            if (tempPath != null) {
                tempFile = new File(tempPath);
            }
        }
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("temp_file", tempFile.getPath());
        }
    }

    /**
     * Steps run in this order: wake lock, speed font, event registration, then bindService.
     * Binding completes asynchronously, so heartService is only set later, inside conn.
     */
    private void init() {
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        typeFaceProximaNovaSemibold = Utils.TypeFace(this,"fonts/ProximaNova-Semibold.otf");
        mBikeSpeedText.setTypeface(typeFaceProximaNovaSemibold);//设置字体
        listsd = new ArrayList<>();
        // Pairs with the unregister in onDestroy. The onEventMainThread methods receive bike
        // events on the main thread while registered.
        EventBus.getDefault().register(this);
        // 绑定服务
        Intent heartIntent = new Intent(this, HeartService.class);
        bindService(heartIntent, conn, BIND_AUTO_CREATE);
    }

    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on HeartService returning a BaseService.ServiceBinder from its bind.
            BaseService.ServiceBinder binder = (BaseService.ServiceBinder) service;
            heartService = (HeartService) binder.getService();
            // initDataUI runs here as well as in onStart. On the first start the service is not
            // yet bound, so the call from onStart sees a null heartService and does nothing
            // useful.
            initDataUI();
            }
    };

    @Override
    protected void onStart() {
        super.onStart();
        initDataUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen during a ride marks the service as tracking in the background and
        // shows a notification. initDataUI clears both when the screen returns.
        if (heartService == null || !heartService.isTracking) {
            return;
        }
        heartService.isTrackingBackground = true;
        heartService.showTrackNotification(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wakeLock.release();
        if (updateUITimer != null) {
            updateUITimer.cancel();
        }
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        unbindService(conn);
    }

    /**
     * Restores the display of a ride already in progress, e.g. after reopening the screen, using
     * the service's current Track as the source of distance, speeds and start time.
     */
    private void initDataUI() {
        //判断曾经是否已经有开始骑行，如果有，则显示骑行状态布局
        if (heartService != null && heartService.isTracking) {//已经开始骑行
            bikeDashBoardView.setValue(0);
            startState.setVisibility(View.GONE);
            endState.setVisibility(View.VISIBLE);
            mStart.setImageResource(R.drawable.bike_drive_end_item);
            heartService.isTrackingBackground = false;
            heartService.clearTrackNotification(this);
            currentTrack = heartService.getCurrentTrack();
            mileage = (int)currentTrack.distance;
            mileageTime = Utils.time()- currentTrack.start_time;

            maxSpeed = currentTrack.speed_max;
            averageSpeed = currentTrack.speed_average;
            // Speeds are capped at 30, maxSpeed is raised to averageSpeed when lower, and the
            // result is rounded to one decimal. For example, an average of 32.4 and a max of 28.0
            // both become 30.0.
            if (averageSpeed > 30.0f) {
                averageSpeed = 30.0f;
            }
            if (maxSpeed > 30.0f) {
                maxSpeed = 30.0f;
            }
            if (averageSpeed > maxSpeed) {
                maxSpeed = averageSpeed;
            }
            maxSpeed = Utils.floatRound(maxSpeed,1);

            lastAMapLocation = heartService.lastLocation;

            // A timer is created only when none exists, so repeated onStart calls do not stack
            // timers. A delay of 0 refreshes the screen immediately.
            if (updateUITimer == null) {
                // 定时刷新UI
                updateUITimer = new Timer();
                updateUiTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        new UpdateUiHandler(BikeDriveActivity.this).sendEmptyMessage(HANDLER_CODE_UPDATE_UI);
                    }
                };
                updateUITimer.scheduleAtFixedRate(updateUiTimerTask, 0, 1000);
            }
        } else {
            // Outside a ride, mileageTime feeds PostTrack.time and the start_time fallback in
            // onActivityResult.
            mileageTime = 1;
        }
    }

    /**
     * 点击拍照
     */
    private void clickToTakePhoto() {
        // Fills listsd with the paths of image files already in the photo directory before the new
        // file is named.
        getpicpath(MainApplication.DIR_PHOTO);//扫描原来的文件夹下面所有的照片
        DateFormat df = new DateFormat();
        // The file name is the formatted local time plus .jpg, placed under DIR_PHOTO.
        String temp=df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)).toString();
        String name=temp+".jpg";
        String path = MainApplication.DIR_PHOTO+"/"+name;
        tempFile= new File(path);
        // Creates the missing parent directories so the camera app can write to the target path.
        if (!tempFile.exists()) {
            File vDirPath = tempFile.getParentFile();
            vDirPath.mkdirs();
        }
        Uri uri = Uri.fromFile(tempFile);
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The result returns to onActivityResult under request code 1001, with the image written
        // to tempFile.
        startActivityForResult(i, 1001);
    }

    public void onRecordStop() {
        mStart.setImageDrawable(getResources().getDrawable(R.drawable.bike_drive_start_item));
        // Ends the track in the service and clears isTracking before stopping the timer, so no
        // later tick can redraw a finished ride. The screen then hands off to the record view and
        // closes.
        heartService.endTrack();
        heartService.isTracking = false;
        if (updateUITimer != null) {
            updateUITimer.cancel();
        }
        Intent intent = new Intent(this, BikeDriveRecordActivity.class);
        startActivity(intent);
        T.showShort(this, getString(R.string.track_end));
        finish();
    }

    public void onRecordBegin() {
        AMapLocation aMapLocation = HeartDataManager.getInstance().getLocation();
        // When no location is known yet, the code tries to switch GPS on, but recording starts
        // either way.
        if (aMapLocation == null) {
            openGPS();
        }
        heartService.startTrack();
        heartService.isTracking = true;
        // Start time is stored in seconds. updateUI and onActivityResult subtract the current time
        // from it to get elapsed time.
        heartService.trackStartTime = System.currentTimeMillis() / 1000;
        // Records the bike's own mileage at start, but only if a Bluetooth reading has already
        // arrived.
        if (baseBikeData != null) {
            driveMileage = baseBikeData.getMileage();
        }
        currentTrack = heartService.getCurrentTrack();
        lastAMapLocation = heartService.lastLocation;

        updateUITimer = new Timer();
        updateUiTimerTask = new TimerTask() {
            @Override
            public void run() {
                new UpdateUiHandler(BikeDriveActivity.this).sendEmptyMessage(HANDLER_CODE_UPDATE_UI);
            }
        };
        // The first tick comes after one second, because the fields were just reset and there is
        // nothing to show yet.
        updateUITimer.scheduleAtFixedRate(updateUiTimerTask, 1000, 1000);
        mStart.setImageResource(R.drawable.bike_drive_end_item);
        startState.setVisibility(View.GONE);
        endState.setVisibility(View.VISIBLE);
        mHighSpeed.setText("0");
        mDrivingDistance.setText("0");
    }

    // 打开GPS
    public void openGPS() {
        Log.e("zhixingche", "open gps");
        Intent GPSIntent = new Intent();
        // Sends a broadcast to the system settings widget provider. If the pending intent is
        // cancelled, the stack trace is printed and recording continues.
        GPSIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
        GPSIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(this, 0, GPSIntent, 0).send();
        } catch (PendingIntent.CanceledException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        if (heartService != null && heartService.isTracking) {
            // A fresh bike reading takes priority over the location speed. Either source raises
            // maxSpeed when the integer speed exceeds it.
            if (baseBikeData != null) {
                speed = (int) baseBikeData.getSpeed();
                if (speed > maxSpeed) {
                    maxSpeed = speed;
                }
                baseBikeData = null;
            } else {
                currentAMapLocation = heartService.aMapLocation;
                if (currentAMapLocation != null) {
                    if (lastAMapLocation == null) {
                        lastAMapLocation = currentAMapLocation;
                    }
                    speed = (int) currentAMapLocation.getSpeed();
                    if (speed > maxSpeed) {
                        maxSpeed = speed;
                    }
                    lastAMapLocation = currentAMapLocation;
                }
            }
            // When a track exists, its speed_max replaces the maxSpeed just derived from readings,
            // while speed still drives the dashboard needle.
            if (currentTrack != null) {
                mileage = (int)currentTrack.distance;
                mileageTime = Utils.time()- currentTrack.start_time;
                maxSpeed = currentTrack.speed_max;
                averageSpeed = currentTrack.speed_average;
                if (averageSpeed > 30.0f) {
                    averageSpeed = 30.0f;
                }
                if (maxSpeed > 30.0f) {
                    maxSpeed = 30.0f;
                }
                // Distances above 999 m are shown in km with two decimals. For example, 1234 m
                // gives round(123.4) = 123, then 1.23 km, while 999 m stays as "999 m".
                if (mileage > 999.0f) {
                    mDrivingDistanceCell.setText("km");
                    mDrivingDistance.setText(String.valueOf(Math.round(mileage / 10.0f) / 100.0f));
                } else {
                    mDrivingDistanceCell.setText("m");
                    mDrivingDistance.setText(String.valueOf((int)mileage));
                }
                mAverageSpeed.setText(String.valueOf(averageSpeed));
                mHighSpeed.setText(String.valueOf(maxSpeed));
                bikeDashBoardView.setValue(speed);
            }
            // Elapsed time is measured from the service's trackStartTime, replacing the value
            // taken from the track above.
            mileageTime = Utils.time() - heartService.trackStartTime;
            mDrivingTime.setText(Utils.formatTimeDurationSec(mileageTime));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // The file exists only if the camera actually saved a photo, so a cancelled capture
            // does nothing.
            if (tempFile.exists()){
                Uri uri = Uri.fromFile(tempFile);
                Log.e("uri", uri.toString());
                PostTrack bikeTrack = new PostTrack();
                bikeTrack.time =mileageTime;
                //本次骑行的平均速度和最大速度
                bikeTrack.speed_average =averageSpeed;
                bikeTrack.speed_max =maxSpeed;
                bikeTrack.distance =mileage;
                // Without a service, the start time is estimated by subtracting mileageTime from
                // the current time in seconds.
                bikeTrack.start_time = heartService != null ? heartService.trackStartTime : System.currentTimeMillis()/1000 - mileageTime;
                bikeTrack.end_time = System.currentTimeMillis()/1000;
                Intent intent = new Intent(this,BikeDrivePhotoActivity.class);
                intent.setData(uri);
                intent.putExtra("bike_track",bikeTrack);
                startActivityForResult(intent,REQUEST_CODE_WATER_PRINT);
            }
        } else if (requestCode == REQUEST_CODE_WATER_PRINT) {
            // The photo screen can ask for a retake, which reopens the camera with a new file.
            if (resultCode == BikeDrivePhotoActivity.RESULT_CODE_TAKE_PHOTO_AGAIN) {//重试回来
                clickToTakePhoto();
            }
        }
    }

    //获取原来文件夹中所有文件的路径
    public void getpicpath(String path)
    {
        // listFiles returns null for a missing or unreadable directory, and the loop is then
        // skipped. Subdirectories are not scanned.
        File file=new File(path);

        File[] subFile=file.listFiles();

        if(subFile!=null)
            for(File iFile:subFile)
            {
                if (iFile.isFile())
                {
                    // 判断是否为图片文件
                    isFile(iFile);
                }
            }
    }

    // 判断扫描的文件是否是我们需要的图片文件

    public void isFile(File file)
    {
        String fnm = file.getPath();

        Log.i("dd", "isfile==" + fnm);

        String filename = file.getName();

        // Rejects names without a dot and names whose only dot is first, such as ".png".
        int idx = filename.lastIndexOf(".");

        if (idx <= 0)
        {
            return;
        }

        String suffix = filename.substring(idx + 1, filename.length());

        // The extension is compared in lower case, so "IMG.JPG" is accepted as jpg.
        if (suffix.toLowerCase().equals("jpg")
                || suffix.toLowerCase().equals("jpeg")
                || suffix.toLowerCase().equals("bmp")
                || suffix.toLowerCase().equals("png")
                || suffix.toLowerCase().equals("gif"))
        {

            listsd.add(file.getPath());

        }

    }

    public void onEventMainThread(BLEBikeHeartDataEvent event) {
        // Only stores the latest reading. The display changes on the next timer tick, not here.
        baseBikeData = event.basicBikeData;
        if (baseBikeData.getSpeed()>0) {
            L.i("zhixingche-track", "仪表盘车辆速度" + baseBikeData.getSpeed());
        }
    }

    public void onEventMainThread(BLEBikeDisconnectedEvent event) {
        // A disconnect only shows a tip. Recording continues on location speed.
        T.showShort(this, getString(R.string.tip_bike_connect));
    }
}
