/*
 * Runs as a sticky Android service that, from creation, requests a location fix every second and
 * stores each new fix and each bike heartbeat event in HeartDataManager. It also republishes each
 * location change as an in-app broadcast and an EventBus event. A login event starts a chain of
 * HeartThread upload jobs on a single-thread executor. Each job ends by broadcasting the
 * terminated action the service registers its HeartCenterBroadcastReceiver for, and
 * onHeartThreadTerminated then lowers the count and submits the next job while running is true.
 * startTrack and endTrack separately drive a Timer that samples the stored location and bike data
 * into a Track, so the timer thread and the service callbacks share the tracking fields below.
 */
package cn.solvevo.zhixingche.heart;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.solvevo.yunbike.hardware.bluetooth.read.BikeBasicData;
import cn.solvevo.yunbike.hardware.event.BLEBikeHeartDataEvent;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.bike.BikeDriveActivity;
import cn.solvevo.zhixingche.event.LocationChangedEvent;
import cn.solvevo.zhixingche.event.LoginEvent;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.model.Track;
import cn.solvevo.zhixingche.service.BaseService;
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

/**
 * 心跳服务，用于定期向服务器上传位置信息，
 * 同时记录骑行轨迹
 */
public class HeartService extends BaseService implements HeartCenterBroadcastReceiver.HeartListener, AMapLocationListener {
    private Context context = null;

    public static final String BOOT_COMPLETED_ACTION = "com.chat.action.BOOT_COMPLETED";

    /**
     * Created with this service as its HeartListener, and registered for the actions in onCreate.
     */
    private HeartCenterBroadcastReceiver heatCenterBroadcastReceiver;
    private ExecutorService threadPool;
    /**
     * Counts jobs that were submitted and not yet reported as ended; startHeartThread submits only
     * while it is below 3.
     */
    private long threadCount = 0L;            //心跳线程池执行线程数
    private boolean running = true;            //心跳服务是否运行中
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * true : 正在行程
     * false : 不在行程
     */
    public boolean isTracking = false;
    public boolean isTrackingBackground = false;
    /**
     * 行程开始时间戳
     */
    public long trackStartTime = 0;
    /**
     * Holds the Track being recorded; each startTrack replaces it and endTrack leaves it in place.
     */
    private Track currentTrack;
    /**
     * 行程开始时的车辆里程
     */
    private long driveMileage;
    public AMapLocation aMapLocation;
    private AMapLocation currentAMapLocation;
    /**
     * Holds the previously sampled fix, which is the start point of the next distance measurement.
     */
    private AMapLocation lastAMapLocation;
    /**********************************************/
    // 是否接收到过心跳数据：用于行车记录有行驶里程
    private boolean hasBasicData;
    // 行车行驶距离，用于模拟行驶里程
    private long driveDistance;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;

        this.heatCenterBroadcastReceiver = new HeartCenterBroadcastReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        // Matches the action HeartThread broadcasts when it ends.
        intentFilter.addAction("cn.solvevo.bike_settings_x1.ACTION_HEART_THREAD_TERMINATED");
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        context.registerReceiver(heatCenterBroadcastReceiver, intentFilter);

        // A single worker means queued jobs run one after another, and each job holds the worker
        // through its 60-second sleep.
        this.threadPool = Executors.newSingleThreadExecutor();
        this.threadCount = 0;

        //高德定位
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        // 设置定位参数
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置连续定位，间隔1秒
        locationOption.setOnceLocation(false);
        locationOption.setInterval(1000);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();

        // Creates the store that onLocationChanged and the bike data handler write to; it must
        // exist before the first put.
        HeartDataManager.getInstance().init(this);

        // Registration lets the onEventMainThread handlers below receive login, logout and bike
        // data events.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();

            if (TextUtils.equals(action, BOOT_COMPLETED_ACTION)) {
            }
        }

        // The boot action branch is empty, and START_STICKY asks Android to recreate the service
        // after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        context.unregisterReceiver(heatCenterBroadcastReceiver);

        locationClient.stopLocation();
        locationClient.onDestroy();
        // shutdown accepts no new jobs but does not interrupt a job that is already running.
        threadPool.shutdown();
    }


    /**
     * 开始心跳服务，开始上传位置信息
     */
    public void start() {
        // threadCount is not reset here, so if three jobs are still outstanding no new one is
        // submitted.
        running = true;
        startHeartThread();
    }


    /**
     * 停止心跳服务
     */
    public void stop() {
        // stop only blocks new submissions; a running job still finishes, and its end only lowers
        // the count.
        running = false;
    }


    /**
     * 开启一条心跳线程
     */
    private void startHeartThread() {
        if (running) {
            // If there is no network when a job ends, no replacement is submitted and uploads stay
            // stopped until start is called again.
            if (NetUtil.isConnected(context)) {
                Log.i("zhixingche", String.format("userLocationSave thread count: %d", threadCount));

                // The cap bounds outstanding jobs, so repeated login events add at most three
                // chains.
                if(threadCount < 3) {
                    threadPool.submit(new HeartThread(context));
                    threadCount++;
                }
            }
        }
    }


    /**
     * 减少心跳线程计数
     */
    public synchronized void decreaseThreadCount() {
        // The count is clamped so that extra terminated broadcasts cannot drive it below zero.
        threadCount--;

        if(threadCount < 0) {
            threadCount = 0;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            aMapLocation.getLocationType();
                // This field is set for every successful fix, even one identical to the previous
                // fix.
                this.aMapLocation = aMapLocation;
                if(lastLocation != null){
                    // Coordinates are compared for exact equality, and an unchanged fix is neither
                    // stored nor broadcast. While the device stands still, the stored fix
                    // therefore ages and getLocation's 200-second window can expire.
                    if(lastLocation.getLatitude() == aMapLocation.getLatitude() &&
                            lastLocation.getLongitude() == aMapLocation.getLongitude()){
                        L.i("zhixingche", "当前位置未发生改变");
                    }else{
                        L.i("zhixingche-location-change", String.format("%.6f %.6f %.1f %.1f", aMapLocation.getLongitude(), aMapLocation.getLatitude(), aMapLocation.getSpeed(), aMapLocation.getBearing()));
                        L.i("zhixingche-location-change", aMapLocation+ "");
                        L.i("zhixingche-location-change", aMapLocation.getClass()+ "");
                        L.i("zhixingche-location-change", (aMapLocation instanceof AMapLocation)+ "");

                        // putLocation also prunes every key in the store to 15 seconds.
                        HeartDataManager.getInstance().putLocation(aMapLocation);
                        // 发送广播
                        Intent intent = new Intent();
                        intent.putExtra("location", aMapLocation);
                        intent.setAction("cn.solvevo.bike_settings_x1.ACTION_HEART_LOCATION_CHANGED");
                        // Limits delivery to receivers in this app.
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);

                        EventBus.getDefault().post(new LocationChangedEvent(aMapLocation));

                        lastLocation = aMapLocation;
                    }
                }else{
                    // The first successful fix has nothing to compare against, so it is always
                    // published.
                    L.i("zhixingche-location-change", String.format("%.6f %.6f %.1f %.1f", aMapLocation.getLongitude(), aMapLocation.getLatitude(), aMapLocation.getSpeed(), aMapLocation.getBearing()));
                    L.i("zhixingche-location-change", aMapLocation+ "");
                    L.i("zhixingche-location-change", aMapLocation.getClass()+ "");
                    L.i("zhixingche-location-change", (aMapLocation instanceof AMapLocation)+ "");

                    HeartDataManager.getInstance().putLocation(aMapLocation);
                    // 发送广播
                    Intent intent = new Intent();
                    intent.putExtra("location", aMapLocation);
                    intent.setAction("cn.solvevo.bike_settings_x1.ACTION_HEART_LOCATION_CHANGED");
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);

                    EventBus.getDefault().post(new LocationChangedEvent(aMapLocation));

                    lastLocation = aMapLocation;
                }

        }

    }
    public AMapLocation lastLocation;

    private final int MAX_DISTANCE = 300;
    /**
     * 开始记录行车信息
     */
    public void startTrack() {
        driveMileage = 0;
        driveDistance = 0;
        currentTrack = new Track();
        currentTrack.start();

        // Seeds the distance start point with the newest stored fix, if one is under 200 seconds
        // old.
        AMapLocation aMapLocation = HeartDataManager.getInstance().getLocation();
        BikeBasicData basicBikeData = HeartDataManager.getInstance().getBasicBikeData();
        if(aMapLocation != null){
            lastAMapLocation = aMapLocation;
        }
        if(basicBikeData != null) {
            // The odometer reading at track start becomes the baseline. If no bike data is under 3
            // seconds old, the baseline stays 0 and the first timer tick with bike data sets it.
            driveMileage = basicBikeData.getMileage();
        }
        trackTimer = new Timer();
        trackTimer.scheduleAtFixedRate(new TimerTask() {
            // These fields persist between ticks, so when no fix is available the last position,
            // speed and bearing are recorded again, or zeros before the first fix.
            double longitude = 0;
            double latitude = 0;
            float speed = 0;
            float degree = 0;
            long mileage = 0;

            @Override
            public void run() {
                AMapLocation aMapLocation = HeartDataManager.getInstance().getLocation();
                BikeBasicData basicBikeData = HeartDataManager.getInstance().getBasicBikeData();

                if (aMapLocation != null){
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                    speed = aMapLocation.getSpeed();
                    degree = aMapLocation.getBearing();
                    if (speed > 0) {
                        L.i("zhixingche-track", "定位获取车辆速度：" + speed);
                    }

                    currentAMapLocation = aMapLocation;
                    if (lastAMapLocation != null) {
                        float[] distance = new float[1];

                        AMapLocation.distanceBetween(lastAMapLocation.getLatitude(), lastAMapLocation.getLongitude(), currentAMapLocation.getLatitude(), currentAMapLocation.getLongitude(), distance);
                        // The distance is in meters and is truncated to whole units before it is
                        // added, so 3.7 becomes 3.
                        float delta = (int) distance[0];
                        driveDistance += delta;
                        mileage = (int)driveDistance;
                    }

                    lastAMapLocation = currentAMapLocation;
                }

                // When bike data is present, its speed and odometer replace the GPS values for
                // this tick.
                if(basicBikeData != null){
                    hasBasicData = true;
                    speed = basicBikeData.getSpeed();
                    if (speed > 0) {
                        L.i("zhixingche-track", "心跳获取车辆速度：" + speed);
                    }

                    long currentMileage = basicBikeData.getMileage();
                    if (driveMileage <= 0) {
                        // Backdates the baseline so the GPS distance gathered so far is kept. For
                        // example, driveDistance 120 and odometer 5000 give a baseline of 4880,
                        // and an odometer of 5010 on the next tick then gives 130.
                        driveMileage = currentMileage - driveDistance;
                    }
                    // Recomputed from the odometer on each tick, overwriting the GPS distance
                    // added above; with a baseline of 5000 and an odometer of 5010 it is 10.
                    driveDistance = currentMileage - driveMileage;

                    mileage = (int)driveDistance;
                }

                // An item is added on every tick, whether or not fresh data arrived.
                currentTrack.addTrackItem(longitude, latitude, speed, degree, mileage);
            }
        }, 0, 10 * 200);
    }
    private Timer trackTimer;

    /**
     * 结束记录行车信息
     */
    public void endTrack() {
        if (currentTrack != null) {
            currentTrack.end();
        }
        try {
            if(trackTimer != null){
                trackTimer.cancel();
            }
            trackTimer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前行车记录
     */
    public Track getCurrentTrack() {
        // Returns null before the first startTrack; after endTrack it returns the ended track
        // until the next startTrack replaces it.
        return currentTrack;
    }
    public void showTrackNotification(Context context){

        // 获取系统服务来初始化对象
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // 获取 Notification. Builder 对象
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // 设置标题
        mBuilder.setContentTitle(context.getString(R.string.app_name))
                // 设置内容
                .setContentText(context.getString(R.string.record_track))
                // 设置当次通知发出的时间
                .setWhen(System.currentTimeMillis())
                // 设置通知小 ICON(通知栏)
                .setSmallIcon(R.mipmap.ic_launcher)
                // 设置点击通知后启动的 Intent 对象
                .setContentIntent(PendingIntent.getActivities(context, 0, new Intent[]{new Intent(context, BikeDriveActivity.class)}, 0));

        Notification notification = mBuilder.build();
        // Assigning the flags replaces the builder's flags, making the notification ongoing and
        // not removed by clear-all.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // Id 0 is the one clearTrackNotification cancels.
        notificationManager.notify(0, notification);
    }


    public void clearTrackNotification(Context context) {

        // 获取系统服务来初始化对象
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(0);
    }


    /**
     * 响应监听器
     */
    @Override
    public void onHeartThreadTerminated(boolean isTerminatedNormally) {
        // The count is lowered first so the ended job's slot is free for its replacement.
        decreaseThreadCount();
        startHeartThread();
    }

    /**
     * EventBus delivers these on the main thread, matching each handler by method name and event
     * type.
     */
    public void onEventMainThread(LoginEvent event) {
        start();
    }

    public void onEventMainThread(LogoutEvent event) {
        stop();
    }

    // The bike's readings go where startTrack reads its speed and odometer.
    public void onEventMainThread(BLEBikeHeartDataEvent event) {
        HeartDataManager.getInstance().putBasicBikeData(event.basicBikeData);
    }
}
