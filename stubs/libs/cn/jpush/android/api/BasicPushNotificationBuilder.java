/*
 * Stand-in for the JPush Android push SDK's notification builder
 * (cn.jpush.android.api.BasicPushNotificationBuilder): it only holds the settings the app gives
 * it; no notification is ever built.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    /** android.app.Notification flags (e.g. FLAG_AUTO_CANCEL). */
    public int notificationFlags;
    /** android.app.Notification defaults (DEFAULT_SOUND | DEFAULT_VIBRATE ...). */
    public int notificationDefaults;

    protected final Context context;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
    }
}
