/*
 * Reports network connectivity through the system ConnectivityManager. getConnectState classifies
 * the link as WIFI, MOBILE or NONE and, as a side effect, stores the latest wifi and mobile states
 * in the public static fields, which callers can read afterwards; the two boolean checks look only
 * at the active network.
 */
package cn.solvevo.zhixingche.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    public static enum NetWorkState {
        WIFI, MOBILE, NONE
    }

    /**
     * Overwritten on every getConnectState call; null when the device reports no network of that
     * type.
     */
    public static NetworkInfo.State wifiState = null;
    public static NetworkInfo.State mobileState = null;


    public static NetWorkState getConnectState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = cm.getActiveNetworkInfo();
        // devices without a wifi or mobile radio report no network info for that type
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        wifiState = wifiInfo != null ? wifiInfo.getState() : null;
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        mobileState = mobileInfo != null ? mobileInfo.getState() : null;
        // MOBILE only when both types exist, wifi is not connected and mobile is; a connected wifi
        // wins below, and a device with no mobile network and no connected wifi falls through to
        // NONE.
        if (wifiState != null && mobileState != null && NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
            return NetWorkState.MOBILE;
        } else if (wifiState != null && mobileState != null && NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState) {
            return NetWorkState.NONE;
        } else if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
            return NetWorkState.WIFI;
        }
        return NetWorkState.NONE;
    }


    /**
     * Check if there is any connectivity
     *
     * @param context
     * @return
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected.
        return (info != null && info.isConnectedOrConnecting());
    }


    /**
     * Check if there is any connectivity to a Wifi network
     *
     * @param context
     * @return
     */
    public static boolean isConnectionTypeWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network yields false.
        return (info != null) ? info.getType() == ConnectivityManager.TYPE_WIFI : false;
    }

}
