/*
 * Runs once at process start to publish static handles: the context, the instance and a Local
 * model. It then initialises global helpers, creates the app's storage folders, starts the
 * Bluetooth connector and push service, and registers a push notification style. The static
 * directory fields stay null until onCreate has run createFilePath, so other code must read them
 * only after that. A one-shot static slot passes an object between screens.
 */
package cn.solvevo.zhixingche;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.model.Local;
import cn.solvevo.zhixingche.utils.FileUtils;
import cn.solvevo.zhixingche.utils.L;

import java.io.File;

public class MainApplication extends Application {
    private String buglyAppID = "YOUR_BUGLY_APP_ID";

    public static String DIR;
    public static String DIR_FILE;
    public static String DIR_PHOTO;
    public static String DIR_SOUND;
    public static String DIR_CACHE;
    public static String ROOT;

    public static Local local;

    private static MainApplication instance = null;
    public static Object intentData;

    private static Context mContext;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls below, so any of them that calls getContext() gets a
        // non-null context.
        mContext = this;
        // createFilePath reads instance, so this assignment must come before it.
        instance = (MainApplication) getApplicationContext();

        local = new Local();

        L.isDebug = true;
        Global.init(this);


        createFilePath();
        BLEConnector.getInstance().init(this);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(mContext);
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        // Notifications built this way dismiss themselves when tapped and use the default sound,
        // vibration and lights.
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        // The builder is registered under id 1.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    private void createFilePath() {
        // ROOT is kept across calls, so storage is chosen once per process: external storage if
        // present, otherwise the internal files directory.
        if (ROOT == null) {
            if (FileUtils.isSdcardExist()) {
                ROOT = FileUtils.getSDPath();
            } else {
                ROOT = instance.getFilesDir().toString();
            }
        }

        // On Android File.separator is "/", so a root of "/data/files" gives
        // "/data/files//zhixingche".
        DIR = ROOT + File.separator + "/zhixingche";
        DIR_FILE = ROOT + File.separator + "/zhixingche/file";
        DIR_PHOTO = ROOT + File.separator + "/zhixingche/photo";
        DIR_SOUND = ROOT + File.separator + "/zhixingche/sound";
        DIR_CACHE = ROOT + File.separator + "/zhixingche/cache";

        // The parent folder is created before its subfolders, so each subfolder's parent already
        // exists when it is made.
        if (!FileUtils.isFileExists(DIR)) {
            FileUtils.createDirFile(DIR);
        }
        if (!FileUtils.isFileExists(DIR_FILE)) {
            FileUtils.createDirFile(DIR_FILE);
        }
        if (!FileUtils.isFileExists(DIR_PHOTO)) {
            FileUtils.createDirFile(DIR_PHOTO);
        }
        if (!FileUtils.isFileExists(DIR_SOUND)) {
            FileUtils.createDirFile(DIR_SOUND);
        }
        if (!FileUtils.isFileExists(DIR_CACHE)) {
            FileUtils.createDirFile(DIR_CACHE);
        }
    }

    public static void setIntentData(Object data) {
        intentData = data;
    }

    /**
     * Reading clears the slot. After a set of x, the first get returns x and the next returns null
     * until set is called again.
     */
    public static Object getIntentData() {
        Object data = intentData;
        intentData = null;

        return data;
    }
}
