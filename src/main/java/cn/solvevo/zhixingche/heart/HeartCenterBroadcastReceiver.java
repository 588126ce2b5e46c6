/*
 * Passes the heart-thread termination broadcast, with its valid extra defaulting to false, to the
 * listener given at construction. Any other action, such as the phone state one HeartCenter also
 * registers, is ignored.
 */
package cn.solvevo.zhixingche.heart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 心跳中心的广播接收器
 */
public class HeartCenterBroadcastReceiver extends BroadcastReceiver {
    public interface HeartListener {
        void onHeartThreadTerminated(boolean valid);
    }

    public HeartListener heartListener;

    public HeartCenterBroadcastReceiver(HeartListener heartListener) {
        this.heartListener = heartListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("cn.solvevo.bike_settings_x1.ACTION_HEART_THREAD_TERMINATED")) {
            boolean valid = intent.getBooleanExtra("valid", false);
            // With a null listener the broadcast is dropped.
            if (heartListener != null) {
                heartListener.onHeartThreadTerminated(valid);
            }
        }
    }
}
