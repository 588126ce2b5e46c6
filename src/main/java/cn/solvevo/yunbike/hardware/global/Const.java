/*
 * Holds shared constants with no behaviour of their own: storage folder paths built from one root
 * segment, string keys, log tags, message-queue connection settings, a frame start word and two
 * power-type codes.
 */
package cn.solvevo.yunbike.hardware.global;

public class Const {

    /**
     * These are relative paths, and each subfolder is built from DIR, so changing DIR moves all
     * three. For example, DIR_PHOTO becomes "/yunbike/photo".
     */
    public static final String DIR = "/yunbike";
    public static final String DIR_FILE = DIR + "/file";
    public static final String DIR_PHOTO = DIR + "/photo";
    public static final String DIR_SOUND = DIR + "/sound";

    /**
     * Keys are compared as plain text, so two constants with equal strings would collide; every
     * key string in this class is distinct.
     */
    public static final String KEY_ROM_UPDATE_INTERVAL = "ble-rom-update-interval";
    public static final String KEY_BLE_CONNECTED = "ble-connected";
    public static final String KEY_BIKE_BATTERY = "bike-battery";
    public static final String KEY_BIKE_POWER_STATUS = "bike-power-status";
    public static final String KEY_ALARM_STATUS = "alarm-status";

    /**
     * These charset names are the ones accepted by the standard Java charset lookup.
     */
    public static final String ENCODING_UTF8 = "UTF-8";
    public static final String ENCODING_GBK = "GBK";
    public static final String TIP_DOWNLOAD = "下载中..";
    public static final String KEY_NEW_FRIEND_INFO = "new-friend-info";
    public static final String KEY_FRIEND_INFO = "friend-info";
    public static final String KEY_IS_FIRST_OPEN = "is-first-open";
    public static final String KEY_WX_LOGIN = "wx-login";
    public static final String KEY_USER_ID = "user-id";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_USER = "user";
    public static final String KEY_USER_AVATAR = "user-avatar";
    public static final String KEY_USER_NICKNAME = "user-nickname";
    public static final String KEY_LOCATION_LIST = "location_list";
    public static final String KEY_SEARCH_RECORD_LIST = "search_record_list";
    public static final String KEY_TOPIC_IMAGE_NAME = "topic-image-name";
    public static final String KEY_TOPIC_ID = "topic-id";
    public static final String KEY_TOPIC_CONTENT = "topic-content";
    public static final String KEY_WX_LOGIN_CODE = "wx-login-code";
    public static final String KEY_BLUETOOTH_LAST_CONNECTED_DEVICE_ADDRESS = "bluetooth-last-connected-device-address";

    /**
     * The track, net and update tags are built from LOG_TAG, so renaming LOG_TAG renames them too;
     * LOG_BLUETOOTH has its own text and does not follow LOG_TAG.
     */
    public static final String LOG_TAG = "yunbike";
    public static final String LOG_TRACK = LOG_TAG + "-track";
    public static final String LOG_NET = LOG_TAG + "-net";
    public static final String LOG_UPDATE = LOG_TAG + "-update";
    public static final String LOG_BLUETOOTH = "dix-bluetooth";
    public static final String LOG_SPLITTER = "------------------------------------";

    /**
     * These are the message-queue connection settings. 5672 is the standard AMQP port.
     */
    public static final String MQ_HOST = "mq.host.example";
    public static final int MQ_PORT = 5672;
    public static final String MQ_VIRTUAL_HOST = "express";
    public static final String MQ_USERNAME = "express";
    public static final String MQ_PASSWORD = "YOUR_MQ_PASSWORD";

    public static final String BIKE_START_WORD = "FF";

    //连接方式
    public static final int BIKE_POWER_TYPE_BLUETOOTH = 0;
    /**
     * These codes must stay distinct so that a stored or compared power type maps back to a single
     * connection method.
     */
    public static final int BIKE_POWER_TYPE_KEY = 1;

}
