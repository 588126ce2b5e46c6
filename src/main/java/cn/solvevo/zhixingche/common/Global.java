package cn.solvevo.zhixingche.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.Vehicle;

/**
 * App-wide state: the signed-in user and token (kept in the preferences, so they survive a
 * restart), the connected bike, a one-shot hand-over cache between screens, and the key/value
 * preferences.
 */
public class Global {

    private static final String PREFERENCES_NAME = "zhixingche";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_NAME = "user-name";
    private static final String KEY_LANGUAGE = "language";

    private static Context context;
    private static SharedPreferences preferences;
    private static Gson gson = new Gson();

    private static User user;
    private static Vehicle bike;
    private static String userPass;
    private static Map<String, Object> cacheData = new HashMap<>();

    /**
     * Opens the preferences, loads the saved user and applies the saved language (filling
     * MainApplication.local, created just before).
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        user = gson.fromJson(preferences.getString(KEY_USER, null), User.class);
        String language = preferences.getString(KEY_LANGUAGE, null);
        setLanguage(language == null ? null : toLocale(language));
    }

    /**
     * Logged in means a token is kept.
     */
    public static boolean isLogin() {
        String token = getToken();
        return token != null && token.length() > 0;
    }

    public static User getUser() {
        return user;
    }

    public static void setUser(User u) {
        user = u;
        set(KEY_USER, u == null ? null : gson.toJson(u));
    }

    public static void removeUser() {
        user = null;
        set(KEY_USER, null);
    }

    /**
     * The same entry as set("token", ...) and remove(context, "token").
     */
    public static String getToken() {
        return preferences.getString(KEY_TOKEN, null);
    }

    public static void setToken(String token) {
        set(KEY_TOKEN, token);
    }

    public static void logout() {
        set(KEY_TOKEN, null);
        removeUser();
    }

    public static void saveUserName(String userName) {
        set(KEY_USER_NAME, userName);
    }

    public static String getUserName() {
        return preferences.getString(KEY_USER_NAME, null);
    }

    /**
     * The password is kept in memory only, never in the preferences.
     */
    public static void saveUserPass(String pass) {
        userPass = pass;
    }

    public static String getUserPass() {
        return userPass;
    }

    /**
     * The bike connected now (not kept across a restart).
     */
    public static Vehicle getBike() {
        return bike;
    }

    public static void setBike(Vehicle vehicle) {
        bike = vehicle;
    }

    public static void removeBike() {
        bike = null;
    }

    public static void setCacheData(String key, Object value) {
        cacheData.put(key, value);
    }

    /**
     * Hands the value over once: reading removes it.
     */
    public static Object getCacheData(String key) {
        return cacheData.remove(key);
    }

    /**
     * A null value removes the key.
     */
    public static void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void set(Context ctx, String key, String value) {
        ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * null when the key is not set.
     */
    public static String get(Context ctx, String key) {
        return ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void remove(Context ctx, String key) {
        ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /**
     * The app's language; null follows the system. The choice is kept for the next start and
     * applied to the app's resources. MainApplication.local, which every request sends, gets
     * this language and the device's region (the login screens pick the dialling code by it).
     */
    public static void setLanguage(Locale locale) {
        set(KEY_LANGUAGE, locale == null ? null : locale.toString());
        Locale system = Resources.getSystem().getConfiguration().locale;
        if (locale == null) {
            locale = system;
        }
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        MainApplication.local.language = locale.getLanguage();
        MainApplication.local.region = system.getCountry();
    }

    // "zh_CN" or "en", as Locale.toString() wrote it
    private static Locale toLocale(String language) {
        String[] parts = language.split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }
}
