/*
 * Keeps one shared, in-memory history per string key, with each value stamped with the whole
 * second it was stored, and returns the newest value only while it is young enough. Writers go
 * through putBasicBikeData and putLocation, which store with put and then prune every key with
 * clean. Readers use getBasicBikeData and getLocation, which take the newest entry within their
 * own window and cast it to the expected type. init must run before any put or read because it
 * creates the map, and HeartService calls it when it is created.
 */
package cn.solvevo.zhixingche.heart;

import android.content.Context;
import android.location.Location;

import cn.solvevo.yunbike.hardware.bluetooth.read.BikeBasicData;

import com.amap.api.location.AMapLocation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HeartDataManager {
    private static HeartDataManager instance = null;
    private static Context context = null;

    public static final String KEY_BIKE_BASIC_DATA = "bike_settings-basic-data";
    public static final String KEY_LOCATION = "location";

    /**
     * Maps each key to a map from epoch second to value, and stays null until init.
     */
    private Map<String, Map<Long, Object>> dataMap;

    // 获取实例
    public static HeartDataManager getInstance()
    {
        // The unlocked check skips synchronization once the instance exists, and the second check
        // under the lock stops two threads from each creating one.
        if (instance == null)
        {
            synchronized (HeartDataManager.class)
            {
                if (instance == null)
                {
                    instance = new HeartDataManager();
                }
            }
        }

        return instance;
    }

    // 初始化
    public void init(Context context)
    {
        HeartDataManager.context = context;
        // Calling init again replaces the map and drops all stored history.
        dataMap = new HashMap<>();
    }

    // 当前时间戳
    private long getTime()
    {
        // Timestamps are whole seconds, so two puts to one key within the same second keep only
        // the later value.
        return System.currentTimeMillis() / 1000L;
    }

    // 添加对象到指定Key
    public void put(String key, Object value)
    {

        Map<Long, Object> singleDataMap;

        // 不存在Key，新建
        if (!dataMap.containsKey(key)) {
            singleDataMap = new HashMap<>();
        }
        else {
            singleDataMap = dataMap.get(key);
        }

        singleDataMap.put(getTime(), value);
        // Writing the map back matters only when the inner map was just created, because an
        // existing one is already stored.
        dataMap.put(key, singleDataMap);
    }

    // 清理dataMap，只保留当前有效数据
    private void clean(long maxValidSeconds)
    {
        synchronized (HeartDataManager.class) {
            long now = getTime();

            for (String key : dataMap.keySet()) {
                Map<Long, Object> singleDataMap = dataMap.get(key);

                // 删除过期数据
                Iterator<Map.Entry<Long, Object>> dataIterator = singleDataMap.entrySet().iterator();
                while (dataIterator.hasNext()) {
                    Map.Entry<Long, Object> dataEntry = dataIterator.next();
                    long itemTime = dataEntry.getKey();
                    long delta = now - itemTime;

                    // The test is strictly greater: with a 15-second window, an entry exactly 15
                    // seconds old stays and one 16 seconds old is removed. Keys whose history
                    // becomes empty remain in the map.
                    if (delta > maxValidSeconds) {
                        dataIterator.remove();
                    }
                }
            }
        }
    }

    // 获取最新数据
    private Map<String, Object> getLatestData(long maxValidSeconds)
    {
        Map<String, Object> data = new HashMap<String, Object>();

        // Keys whose newest value is missing or stale are left out of the result.
        for (String key : dataMap.keySet()) {
            Object latestValue = getLatestValue(key, maxValidSeconds);

            if (latestValue != null) {
                data.put(key, latestValue);
            }
        }

        return data;
    }

    // 获取指定键的最新数据
    public synchronized Object getLatestValue(String key, long maxValidSeconds)
    {
        Object o = null;

        if (dataMap.containsKey(key))
        {
            Map<Long, Object> singleDataMap = dataMap.get(key);
            long latestTimestamp = 0L;

            long now = getTime();

            try {
                for (Long itemTime : singleDataMap.keySet()) {
                    if (itemTime > latestTimestamp) {
                        latestTimestamp = itemTime;
                    }
                }

                // An empty history leaves latestTimestamp at 0 and yields null, and a window of
                // zero or less skips the age check. Example: with now 1000, newest 996 and window
                // 3, the age is 4 > 3, so the result is null.
                if (latestTimestamp <= 0 || (maxValidSeconds > 0 && now - latestTimestamp > maxValidSeconds)) {
                    return o;
                }

            } catch (Exception e) {
            }

            o = singleDataMap.get(latestTimestamp);
        }

        return o;
    }

    // 添加骑行数据
    public void putBasicBikeData(BikeBasicData basicBikeData) {

        put(KEY_BIKE_BASIC_DATA, basicBikeData);
        // Prunes history for every key, not only this one, and only when something is put.
        // The window matches the longest read window (getLocation) so no key loses valid data.
        clean(200);
    }

    // 当前的骑行数据
    public BikeBasicData getBasicBikeData()
    {
        BikeBasicData basicBikeData = null;

        // Uses a three-second window, so bike data older than that counts as absent.
        Object basicBikeObject = getInstance().getLatestValue(KEY_BIKE_BASIC_DATA, 3);

        if (basicBikeObject instanceof BikeBasicData) {
            basicBikeData = (BikeBasicData)basicBikeObject;
        }

        return basicBikeData;
    }

    // 添加定位数据
    public void putLocation(Location location) {

        put(KEY_LOCATION, location);
        // Prunes every key, bike data included, to 15 seconds.
        clean(15);
    }

    // 当前位置
    public AMapLocation getLocation()
    {
        AMapLocation aMapLocation = null;

        // Uses a 200-second window, and a stored value that is not an AMapLocation, such as a
        // plain Location, yields null.
        Object locationObject = getInstance().getLatestValue(KEY_LOCATION, 200);

        if (locationObject instanceof AMapLocation) {
            aMapLocation = (AMapLocation)locationObject;
        }

        return aMapLocation;
    }

    // 清空位置数据
    public void cleanLocation()
    {
        // Empties the history but keeps the key, so later puts reuse the same inner map.
        if (dataMap.containsKey(KEY_LOCATION))
        {
            Map<Long, Object> singleDataMap = dataMap.get(KEY_LOCATION);
            singleDataMap.clear();
        }
    }
}
