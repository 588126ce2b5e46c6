/*
 * Stand-in for the JPush Android push SDK (cn.jpush.android.api.JPushInterface), which no
 * registry serves. Nothing is pushed: init and the builder calls only record their settings in
 * the static fields below, where a test can read them.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {

    public static boolean debugMode;
    /** The context init was given; null until init runs. */
    public static Context context;
    /** Notification builders by builder id, as set with setPushNotificationBuilder. */
    public static final Map<Integer, BasicPushNotificationBuilder> notificationBuilders = new HashMap<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        notificationBuilders.put(builderId, builder);
    }
}
