package cn.solvevo.amap;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for AMap's location service (AMapLocationClient), which gives no fix under Robolectric.
 * Fixes come from the system property zhixingche.location = "lat,lng", several separated by ';':
 * each client hands them out in turn on the main looper, one per start for a single-shot client,
 * one per interval for a continuous one, staying at the last; the speed is the way covered since
 * the previous fix over the interval. Unset, no fix comes. Registered in robolectric.properties.
 */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {
    public static final String SETTING = "zhixingche.location";

    /** The last fix handed out by any client: where the device is. */
    static AMapLocation here;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private int next;
    private AMapLocation last;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started || listener == null) {
                return;
            }
            String[] fixes = System.getProperty(SETTING, "").trim().split(";");
            if (!fixes[0].isEmpty()) {
                String[] latLng = fixes[Math.min(next++, fixes.length - 1)].split(",");
                AMapLocation fix = new AMapLocation("gps");
                fix.setLatitude(Double.parseDouble(latLng[0].trim()));
                fix.setLongitude(Double.parseDouble(latLng[1].trim()));
                fix.setTime(System.currentTimeMillis());
                if (last != null) {
                    float[] metres = new float[1];
                    Location.distanceBetween(last.getLatitude(), last.getLongitude(), fix.getLatitude(), fix.getLongitude(), metres);
                    fix.setSpeed(metres[0] * 1000f / Math.max(option.getInterval(), 1));
                }
                last = here = fix;
                listener.onLocationChanged(fix);
                if (option.isOnceLocation()) {
                    started = false;
                }
            }
            if (started && !option.isOnceLocation()) {
                main.postDelayed(this, option.getInterval());
            }
        }
    };

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    @Implementation
    protected void startLocation() {
        main.removeCallbacks(deliver);
        started = true;
        main.post(deliver);
    }

    @Implementation
    protected void stopLocation() {
        started = false;
        main.removeCallbacks(deliver);
    }

    @Implementation
    protected void onDestroy() {
        stopLocation();
        listener = null;
    }
}
