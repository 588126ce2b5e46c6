/*
 * Shows the bike's remaining battery as text and draws a circle on an AMap map around the rider's
 * current position, with the remaining range as its radius. Intent extras are read first; setUpMap
 * then configures the map's location layer and starts a repeating location client. Fixes arrive in
 * onLocationChanged, are cached in aMapLocation and passed to the map's listener to move the
 * location dot. The circle needs both a loaded map and a fix, so whichever comes second,
 * onMapLoaded or the first fix, draws it. The flags mapLoaded and rangeDrawn carry this shared
 * state between the two callbacks.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.event.LocationChangedEvent;
import cn.solvevo.zhixingche.utils.L;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;

public class BikeDriveRemainActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    /**
     * Battery value from the intent, shown with a percent sign appended; it stays zero when the
     * extra is absent.
     */
    private float battery;
    /**
     * Circle radius in metres as passed to drawRange; zero when the extra is absent.
     */
    private int bikeRemainDistance;

    @Bind(R.id.bike_drive_remain_battery)
    TextView mbattery;
    @Bind(R.id.bike_drive_remain_map_view)
    MapView mMapView;

    private AMap aMap;
    private AMapLocation aMapLocation;
    /**
     * Supplied by the map in activate and cleared in deactivate; while it is null, fixes are
     * cached but not shown on the map.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Set once the map has finished loading; until then a fix cannot draw the range circle.
     */
    private boolean mapLoaded;
    /**
     * Set by drawRange so that later fixes in onLocationChanged do not add another circle.
     */
    private boolean rangeDrawn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bike_drive_remain;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The MapView must receive onCreate with the saved state before setUpMap calls getMap.
        mMapView.onCreate(savedInstanceState);
        Intent i = getIntent();
        if (i != null) {
            battery = i.getFloatExtra("key_bike_remain_battery", 0f);
            // Scaled by 1000, so an extra of 25 gives a 25000 m circle radius in drawRange.
            bikeRemainDistance = i.getIntExtra("key_bike_remain_distance", 0) * 1000;
            // Float concatenation keeps the decimal part, so 80f shows as 80.0% and 87.5f as
            // 87.5%.
            mbattery.setText(battery+"%");
        }

        setUpMap();
    }

    private void setUpMap() {
        aMap = mMapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(true);

        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
        //自定义定位蓝点图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.my_location_style_color));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.user_location_icon));
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapLoaded = true;
                // The range circle is drawn here if a fix already exists when the map finishes
                // loading; otherwise the first later fix draws it.
                if (mListener != null && aMapLocation != null) {
                    mListener.onLocationChanged(aMapLocation);
                    LatLng mLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatlng, 10));
                    drawRange(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                }
            }
        });

        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否只定位一次,默认为false
        locationOption.setOnceLocation(false);
        // 设置优先使用GPS定位
        locationOption.setGpsFirst(true);
        // Fixes repeat every 2000 ms; each one moves the location dot, but the circle stays where
        // it was first drawn.
        locationOption.setInterval(2000);
        locationClient.setLocationOption(locationOption);
        // Registered before startLocation so that fixes are delivered to this activity's
        // onLocationChanged.
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        // The client is stopped before it is destroyed, and both fields are nulled, so a second
        // pass through here skips this block.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        super.onDestroy();
    }

    private void drawRange(LatLng latlng) {
        // Setting the flag here stops onLocationChanged from adding further circles once one
        // exists.
        rangeDrawn = true;
        aMap.addCircle(new CircleOptions()
                .center(latlng)
                .radius(bikeRemainDistance)
                .strokeColor(getResources().getColor(R.color.gray_trans))
                .fillColor(getResources().getColor(R.color.white_trans))
                .strokeWidth(5));
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map calls this once its location layer is enabled in setUpMap; the listener given
        // here is what moves the location dot.
        mListener = listener;
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes with a non-zero error code are ignored entirely, which leaves the cached fix and
        // the circle unchanged.
        if (location != null && location.getErrorCode() == 0) {
            this.aMapLocation = location;
            // 显示系统小蓝点
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
            // Only the first successful fix after the map has loaded centres the camera at zoom 10
            // and draws the circle; later fixes only move the dot.
            if (mapLoaded && !rangeDrawn) {
                LatLng mLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatlng, 10));
                drawRange(mLatlng);
            }
        }
    }

    public void onEventMainThread(LocationChangedEvent event) {
        // Unlike onLocationChanged, this path checks no error code and never draws the range
        // circle; it only updates the cached fix and the dot while the location layer is active.
        AMapLocation location = event.aMapLocation;
        L.i("zhixingche-map","LocationChangedEvent " + event.aMapLocation);
        if (mListener != null && location != null) {
            this.aMapLocation = location;
            // 显示系统小蓝点
            mListener.onLocationChanged(location);
        }
    }
}
