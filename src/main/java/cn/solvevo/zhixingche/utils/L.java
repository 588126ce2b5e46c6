/*
 * Static logging that drops every call unless the public isDebug flag, false by default, has been
 * set. The one-argument i logs under the fixed tag, and the Class overloads use the class's simple
 * name as the tag.
 */
package cn.solvevo.zhixingche.utils;

import android.util.Log;

/**
 * Log wrapper: writes only while isDebug is on.
 */
public class L {

    public static boolean isDebug = false;

    private static final String TAG = "zhixingche";

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void i(Class<?> tag, String msg) {
        if (isDebug) {
            Log.i(tag.getSimpleName(), msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void e(Class<?> tag, String msg) {
        if (isDebug) {
            Log.e(tag.getSimpleName(), msg);
        }
    }
}
