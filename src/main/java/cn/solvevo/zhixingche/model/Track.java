package cn.solvevo.zhixingche.model;

import cn.solvevo.zhixingche.utils.CoordinateUtil;
import cn.solvevo.zhixingche.utils.L;
import cn.solvevo.zhixingche.utils.Utils;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Records a ride as timed points and keeps running statistics. start() resets state and takes
 * start_time. Each addTrackItem call stamps a point, stores it and runs calculate, which updates
 * time, distance and speeds and appends the point's text to route. end() marks the track finished
 * so that further points are dropped. makeRoute rebuilds route from the time-sorted points, and
 * getItemList returns them sorted. Call start() before clearTrackItem or makeRoute, since both use
 * itemList directly.
 */
public class Track implements Serializable {

    public long   id;
    public String img;
    public float  distance;
    public long   time;
    public long   type;
    public long   start_time;
    public long   end_time;

    public float  speed_average;
    public float  speed_max;
    public float  speed_min;

    public String route;
    /**
     * Set by end() and cleared by start(); while it is true, addTrackItem ignores points.
     */
    private boolean isEnd;
    private List<TrackItem> itemList;

    /**
     * Non-static inner class, so toString reads the outer track's start_time.
     */
    public class TrackItem implements Serializable {
        public double longitude;
        public double latitude;
        public long   time;
        public float  speed;
        public float  degree;
        public long   mileage;

        @Override
        public String toString() {
            LatLng originLatLng = new LatLng(latitude, longitude);
            LatLng transformLatLng = CoordinateUtil.transformFromGCJToWGS(originLatLng);
            // Converts with CoordinateUtil.transformFromGCJToWGS and writes
            // "offset,lon,lat,speed,degree;". The offset is this point's time minus start_time;
            // coordinates get 7 decimals and speed and degree get 2.
            return String.format("%d,%.7f,%.7f,%.2f,%.2f;", time - start_time, transformLatLng.longitude, transformLatLng.latitude, speed, degree);
        }
    }

    public void makeRoute() {
        // 对点进行排序
        Collections.sort(itemList, new Comparator<TrackItem>() {
            @Override
            public int compare(TrackItem lhs, TrackItem rhs) {
                // Orders points by time; the long difference is cast to int.
                return (int) (lhs.time - rhs.time);
            }
        });
        route = "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < itemList.size(); i++) {
            TrackItem temp = itemList.get(i);
            // Points with latitude or longitude at or below zero are left out of the route.
            if (temp.latitude > 0.0d && temp.longitude > 0.0d) {
                stringBuilder.append(temp.toString());
            }   // end of if
        }   // end of for
        this.route = stringBuilder.toString();
    }

    /**
     * Sorts the stored list in place by time and returns that same list. It returns null when no
     * point has been added and start() was never called.
     */
    public List<TrackItem> getItemList() {
        if (itemList == null) {
            return null;
        }
        // 对点进行排序
        Collections.sort(itemList, new Comparator<TrackItem>() {
            @Override
            public int compare(TrackItem lhs, TrackItem rhs) {
                return (int) (lhs.time - rhs.time);
            }
        });

        return itemList;
    }

    @Override
    public String toString() {

        return String.format("{ start_time: %s, end_time: %s, distance: %.2f, speed_max: %.2f, speed_min: %.2f, track: %s}",
                Utils.timeFormat(start_time), Utils.timeFormat(end_time), distance, speed_max, speed_min, route);
    }

    public void start() {
        isEnd = false;  // 标记轨迹未结束
        route = "";

        // Sentinel above any real speed, so the first point always sets speed_min.
        speed_min = 1000;
        start_time = Utils.time();

        itemList = new ArrayList<>();
    }

    public void end() {
        isEnd = true;
        end_time = Utils.time();
    }

    public void clearTrackItem() {
        itemList.clear();
        speed_max = 0.0f;
        speed_min = 1000;
        distance = 0.0f;
        time = 0L;
        route = "";
    }

    public void addTrackItem(double longitude, double latitude, float speed, float degree, long mileage) {
        // 轨迹已结束，不再记录数据 or 轨迹已终止，不记录数据
        if (end_time > start_time || isEnd) {
            return;
        }

        TrackItem trackItem = new Track.TrackItem();
        trackItem.time = Utils.time();
        trackItem.longitude = longitude;
        trackItem.latitude = latitude;
        trackItem.speed = speed;
        trackItem.degree = degree;
        trackItem.mileage = mileage;

        // Created here too, so points can be added without start(); start_time is then 0.
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        itemList.add(trackItem);
        L.i("zhixingche-track", "add track item: " + trackItem);
        calculate(trackItem);
    }

    /**
     * Updates the statistics from the newest point. Distance is first scaled from mileage for the
     * average. For mileage 12345: 12345/10 = 1234.5, rounded to 1235, then divided by 100 gives
     * 12.35. The average is distance/time*3600 passed to Utils.floatRound with 1, giving 12.35
     * before rounding when time is 3600. Distance is then overwritten with the raw mileage 12345.
     * speed_max is raised to at least the average, and then both are capped at 30, so the cap
     * wins.
     */
    private void calculate(TrackItem trackItem) {
        // 时间即时变化，不用等点位加入后再采样更新时间
        time = (Utils.time() - start_time);
        // 距离
        distance = Math.round(trackItem.mileage / 10.0f) / 100.0f;
        // 平均速度 = 距离（km） / 时间（h） = 距离（km） * 3600 / 时间（s）, 保留一位小数
        if (time > 0) {
            speed_average = Utils.floatRound(distance / time * 3600, 1);
        }
        distance = trackItem.mileage;   // 直接使用里程
        // 最大速度
        if (trackItem.speed >= speed_max) {
            speed_max = trackItem.speed;
        }
        // 最小速度
        if (trackItem.speed <= speed_min) {
            speed_min = trackItem.speed;
        }
        // 最大速度不低于平均速度
        if (speed_average >= speed_max) {
            speed_max = speed_average;
        }
        // 速度上限 30
        if (speed_max > 30) {
            speed_max = 30f;
        }
        if (speed_average > 30) {
            speed_average = 30f;
        }
        speed_max = Utils.floatRound(speed_max, 1);

        route += trackItem.toString();
        L.i("zhixingche-track", "轨迹点增加移动-距离：" + distance + "最大速度：" + speed_max + "平均速度：" + speed_average);
    }

    /**
     * Returns img as stored, null when unset.
     */
    public String getImg() {
        if (img != null) {
            return img;
        } else {
            return null;
        }
    }
}
