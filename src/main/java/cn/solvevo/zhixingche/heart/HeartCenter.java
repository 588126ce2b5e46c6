/*
 * Runs the app's background heartbeat and location tracking from one shared instance. init
 * registers a receiver for heart-thread termination, creates a single-thread executor, starts
 * high-accuracy AMap location updates every second and initialises HeartDataManager. start then
 * keeps HeartThread tasks flowing: each termination broadcast triggers a new submission while
 * running is set and the network is up. Each changed location fix is stored in HeartDataManager,
 * broadcast within the app and posted on EventBus. startTrack samples the stored location and bike
 * data every two seconds into a Track until endTrack.
 */
package cn.solvevo.zhixingche.heart;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.solvevo.yunbike.hardware.bluetooth.read.BikeBasicData;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.bike.BikeDriveActivity;
import cn.solvevo.zhixingche.event.LocationChangedEvent;
import cn.solvevo.zhixingche.model.Track;
import cn.solvevo.zhixingche.utils.L;
import cn.solvevo.zhixingche.utils.NetUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HeartCenter implements HeartCenterBroadcastReceiver.HeartListener, AMapLocationListener {

    public static final int MAX_DISTANCE = 500;

    private static HeartCenter instance = null;

    private Context context;

    private HeartCenterBroadcastReceiver heatCenterBroadcastReceiver;

    /**
     * Counts heart tasks submitted and not yet reported finished. startHeartThread keeps it below
     * three, and each termination lowers it by one, never below zero.
     */
    private long threadCount = 0;

    private boolean running = true;

    private ExecutorService threadPool;

    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    public AMapLocation lastLocation;

    public AMapLocation aMapLocation;

    public boolean isTracking = false;

    public boolean isTrackingBackground = false;

    public long trackStartTime = 0;

    private Track currentTrack;

    private Timer trackTimer;

    private AMapLocation lastAMapLocation;

    private AMapLocation currentAMapLocation;

    private long driveMileage;

    private long driveDistance;

    private boolean hasBasicData;

    /**
     * Creates the shared instance on first use. init must be called on it before start or
     * tracking, because the context, executor and receiver are set there.
     */
    public static HeartCenter getInstance() {
        if (instance == null) {
            synchronized (HeartCenter.class) {
                if (instance == null) {
                    instance = new HeartCenter();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // create heartThread broadcast receiver
        heatCenterBroadcastReceiver = new HeartCenterBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.solvevo.bike_settings_x1.ACTION_HEART_THREAD_TERMINATED");
        // The receiver acts only on the termination action, so phone state broadcasts reach it and
        // are dropped.
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        context.registerReceiver(heatCenterBroadcastReceiver, intentFilter);

        // One worker thread runs the submitted HeartThread tasks one after another, so with up to
        // three submitted, the others wait in its queue.
        threadPool = Executors.newSingleThreadExecutor();
        threadCount = 0;

        // init GPS
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否只定位一次
        locationOption.setOnceLocation(false);
        // 设置定位间隔
        locationOption.setInterval(1000);
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 开始定位
        locationClient.startLocation();

        HeartDataManager.getInstance().init(context);


    }

    // 开始心跳线程
    public void start() {
        running = true;
        startHeartThread();
    }

    // 开始心跳线程
    private void startHeartThread() {
        // 如果需要继续运行
        if (running) {
            // 如果线程包含可用网络，才新建线程，否则不新建线程
            if (!NetUtil.isConnected(context)) {
                // Without a network nothing is submitted, and only a finishing task triggers the
                // next submission. The loop therefore stays idle until start is called again or a
                // queued task ends.
                return;
            }
            Log.i("zhixingche", String.format("userLocationSave thread count: %d", threadCount));
            // Example: with two tasks counted, one more is submitted and the count becomes three;
            // further calls submit nothing until a termination lowers it.
            if (threadCount < 3) {
                threadPool.submit(new HeartThread(context));
                threadCount ++ ;
            }
        }
    }

    // 心跳线程结束时会调用
    @Override
    public void onHeartThreadTerminated(boolean valid) {
        // The valid flag is not used; a finished task always frees a slot and, while running is
        // set, is replaced at once.
        decreaseThreadCount();
        startHeartThread();
    }

    public synchronized void decreaseThreadCount() {
        threadCount--;
        if (threadCount < 0)
            threadCount = 0;
    }

    // 停止心跳线程
    public void stop() {
        // Only blocks new submissions; tasks already queued or running still finish and report
        // termination.
        running = false;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only fixes with error code zero are used; aMapLocation takes every such fix, even one at
        // the same spot as before.
        if (location != null && location.getErrorCode() == 0) {
            location.getLocationType();
            aMapLocation = location;
            // Coordinates are compared exactly, so any change in latitude or longitude, however
            // small, counts as a move and is stored and announced.
            if (lastLocation != null && lastLocation.getLatitude() == location.getLatitude() && lastLocation.getLongitude() == location.getLongitude()) {
                L.i("zhixingche-location-change", "当前位置未发生改变");
            } else {
                L.i("zhixingche-location-change", String.format("%.6f %.6f %.1f %.1f", location.getLongitude(), location.getLatitude(), location.getSpeed(), location.getBearing()));
                L.i("zhixingche-location-change", location + "");
                L.i("zhixingche-location-change", location.getClass() + "");
                L.i("zhixingche-location-change", (location instanceof AMapLocation) + "");
                HeartDataManager.getInstance().putLocation(location);
                Intent intent = new Intent();
                intent.putExtra("location", location);
                intent.setAction("cn.solvevo.bike_settings_x1.ACTION_HEART_LOCATION_CHANGED");
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                EventBus.getDefault().post(new LocationChangedEvent(location));
                // Updated only after a move, so lastLocation is the last announced fix rather than
                // the last received one.
                lastLocation = location;
            }


        }
    }

    /**
     * Resets the counters and seeds the first GPS point and the odometer baseline from what
     * HeartDataManager holds now. It then samples every 2000 ms on a Timer thread, starting
     * immediately.
     */
    public void startTrack() {
        driveMileage = 0;
        driveDistance = 0;
        currentTrack = new Track();
        currentTrack.start();
        final AMapLocation location = HeartDataManager.getInstance().getLocation();
        final BikeBasicData bikeData = HeartDataManager.getInstance().getBasicBikeData();
        if (location != null)
            lastAMapLocation = location;
        if (bikeData != null)
            driveMileage = bikeData.getMileage();
        trackTimer = new Timer();
        trackTimer.scheduleAtFixedRate(new TimerTask() {
            // These fields persist across ticks, so a tick without a location repeats the previous
            // coordinates, and without bike data the previous speed.
            double longitude = 0;
            double latitude = 0;
            float speed = 0;
            float degree = 0;
            long mileage = 0;
            @Override
            public void run() {
                final AMapLocation location = HeartDataManager.getInstance().getLocation();
                final BikeBasicData bikeData = HeartDataManager.getInstance().getBasicBikeData();
                if (location != null) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    speed = location.getSpeed();
                    degree = location.getBearing();
                    if (speed > 0) {
                        L.i("zhixingche-track", "定位获取车辆速度：" + speed);
                    }

                    currentAMapLocation = location;
                    if (lastAMapLocation != null) {
                        float[] distance = new float[1];
                        // distanceBetween writes the straight-line distance in metres between the
                        // last and current fixes into distance[0], which is cut to whole metres
                        // before being added. Example: a move of 3.8 m adds 3.
                        AMapLocation.distanceBetween(lastAMapLocation.getLatitude(), lastAMapLocation.getLongitude(), currentAMapLocation.getLatitude(), currentAMapLocation.getLongitude(), distance);
                        distance[0] = (int) distance[0];
                        driveDistance += distance[0];
                        mileage = (int) driveDistance;
                    }
                    lastAMapLocation = currentAMapLocation;
                }

                if (bikeData != null) {
                    hasBasicData = true;
                    // When bike data is present, its speed replaces the GPS speed for this tick.
                    speed = bikeData.getSpeed();
                    if (speed > 0) {
                        L.i("zhixingche-track", "心跳获取车辆速度：" + speed);
                    }
                    long currentDriveMileage = bikeData.getMileage();
                    // With no baseline yet, the baseline is chosen so the GPS distance gathered so
                    // far is kept. Example: GPS gave 120 and the bike reports 5000, so the
                    // baseline becomes 4880; a later reading of 5010 makes driveDistance 130.
                    if (driveMileage <= 0) {
                        driveMileage = currentDriveMileage - driveDistance;
                    }
                    driveDistance = currentDriveMileage - driveMileage;
                    mileage = (int) driveDistance;
                }

                // Each tick appends one item, so a tick with neither location nor bike data still
                // records the previous values, or zeros before the first fix.
                currentTrack.addTrackItem(longitude, latitude, speed, degree, mileage);
            }
        }, 0, 2000);
    }

    /**
     * Stops sampling; the finished track stays available through getCurrentTrack until the next
     * startTrack replaces it.
     */
    public void endTrack() {
        if (currentTrack != null)
            currentTrack.end();

        try {
            if (trackTimer != null) {
                trackTimer.cancel();
            }
            trackTimer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Track getCurrentTrack() {
        return currentTrack;
    }

    public void showTrackNotification(Context context) {
        NotificationManager mNM = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context);

        mBuilder.setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.record_track))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher);

        Intent intent = new Intent(context, BikeDriveActivity.class);
        PendingIntent pi = PendingIntent.getActivities(context, 0, new Intent[]{intent}, 0);

        mBuilder.setContentIntent(pi);

        Notification notification = mBuilder.build();
        // The ongoing and no-clear flags keep the notice from being swiped away, so it stays until
        // cancelled by id, as clearTrackNotification does with the same id 0.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        notification.flags |= Notification.FLAG_NO_CLEAR;
        mNM.notify(0, notification);
    }

    public void clearTrackNotification(Context context) {
        NotificationManager mNM = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNM.cancel(0);
    }
}
