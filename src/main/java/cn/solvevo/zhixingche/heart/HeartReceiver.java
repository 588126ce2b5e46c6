/*
 * Receives broadcasts and ignores them, since onReceive has an empty body.
 */
package cn.solvevo.zhixingche.heart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HeartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
