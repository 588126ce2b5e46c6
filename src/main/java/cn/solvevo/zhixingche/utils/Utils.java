package cn.solvevo.zhixingche.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.solvevo.zhixingche.common.Global;

public class Utils {

    private static Gson gson = new Gson();

    /**
     * Now, in seconds.
     */
    public static long time() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Now, in milliseconds.
     */
    public static long mtime() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTimeStamp() {
        return time();
    }

    /**
     * "yyyy/MM/dd" to milliseconds; 0 if the text is no such date.
     */
    public static long timeGet(String date) {
        try {
            return new SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // The formatters below take seconds. Digits are always ASCII (Locale.US), as some callers
    // parse them back with Integer.parseInt.
    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000));
    }

    public static String timeFormat(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String timeFormatNormal(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String timeFormatDate(long time) {
        return format("MM-dd HH:mm", time);
    }

    public static String timeFormatYearDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String timeFormatYearDateCh(long time) {
        return format("yyyy年MM月dd日 HH:mm", time);
    }

    /**
     * Day of the week, in the default language.
     */
    public static String timeFormatWeek(long time) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(time * 1000));
    }

    public static String timeFormatMin(long time) {
        return format("HH:mm", time);
    }

    public static String timeFormatYear(long time) {
        return format("yyyy", time);
    }

    public static String timeFormatMonth(long time) {
        return format("MM", time);
    }

    public static String timeFormatDay(long time) {
        return format("dd", time);
    }

    /**
     * A duration in seconds as HH:mm:ss (hours may pass 24).
     */
    public static String timeFormatSecond(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Time left, in seconds, as HH:mm:ss.
     */
    public static String formatTime(long secondsLeft) {
        return timeFormatSecond(secondsLeft);
    }

    /**
     * Ride duration, in seconds, as HH:mm:ss.
     */
    public static String formatTimeDurationSec(long seconds) {
        return timeFormatSecond(seconds);
    }

    /**
     * How long ago, e.g. "5 minutes ago".
     */
    public static String timeDifference(long time) {
        return timeDifference(time, time());
    }

    /**
     * How long before end the time start was (both in seconds).
     */
    public static String timeDifference(long start, long end) {
        return DateUtils.getRelativeTimeSpanString(start * 1000, end * 1000, DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Counter text: 999, 1.2k, 3.4m.
     */
    public static String formatNumber(long number) {
        if (number < 1000) {
            return String.valueOf(number);
        } else if (number < 1000000) {
            return floatRound(number / 1000f, 1) + "k";
        }
        return floatRound(number / 1000000f, 1) + "m";
    }

    /**
     * Rounds half up to the given number of decimals.
     */
    public static float floatRound(float value, int digits) {
        return new BigDecimal(Float.toString(value)).setScale(digits, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Full URL of an image the server names by relative path; null for none, so Picasso shows
     * the placeholder.
     */
    public static String getImageUrl(String relativePath) {
        if (StringUtils.isNullOrEmpty(relativePath)) {
            return null;
        }
        return PicassoUtils.getImageOriginal(relativePath);
    }

    public static String jsonEncode(Object object, Class<?> clazz) {
        return gson.toJson(object, clazz);
    }

    /**
     * null for null or malformed JSON.
     */
    public static <T> T jsonDecode(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the fields of source into the fields of target that have the same name and a
     * compatible type (the classes may differ). Null values do not overwrite; a null source
     * changes nothing.
     */
    public static void modelCopy(Object target, Object source) {
        if (target == null || source == null) {
            return;
        }
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field from : c.getDeclaredFields()) {
                if (Modifier.isStatic(from.getModifiers()) || from.isSynthetic()) {
                    continue;
                }
                Field to = findField(target.getClass(), from.getName());
                if (to == null || Modifier.isStatic(to.getModifiers()) || Modifier.isFinal(to.getModifiers())
                        || !to.getType().isAssignableFrom(from.getType())) {
                    continue;
                }
                try {
                    from.setAccessible(true);
                    to.setAccessible(true);
                    Object value = from.get(source);
                    if (value != null) {
                        to.set(target, value);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    public static void closeInputMethod(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sets the app's language; null follows the system. Kept for the next start.
     */
    public static void switchLanguage(Locale locale) {
        Global.setLanguage(locale);
    }

    public static Typeface TypeFace(Context context, String assetPath) {
        return Typeface.createFromAsset(context.getAssets(), assetPath);
    }

    /**
     * Whether the device supports Bluetooth LE.
     */
    public static boolean checkBluetooth(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean checkBluetoothIsEnaled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean checkGpsIsOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The app holds no texts for the server's error codes, so the code itself is shown.
     */
    public static String getErrorString(int code) {
        return String.valueOf(code);
    }

    /**
     * Ease in and out over 0..1.
     */
    public static float curve(float value) {
        return (float) (1 - Math.cos(value * Math.PI)) / 2;
    }

    /**
     * Hex text to binary digits, four per hex digit ("1A" gives "00011010").
     */
    public static String hexStringToBinary(String hex) {
        StringBuilder binary = new StringBuilder();
        for (int i = 0; i < hex.length(); i++) {
            String bits = Integer.toBinaryString(Character.digit(hex.charAt(i), 16));
            binary.append("0000".substring(bits.length())).append(bits);
        }
        return binary.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }
}
