/*
 * Shows the user's own position and the bike's position on an AMap map. init(Bundle) forwards
 * saved state to the map view, sets up the map with a high-accuracy one-shot location client, and,
 * when a bike is stored globally, polls the server for its location every 8 seconds starting
 * immediately. Each server reply replaces the bike marker at coordinates converted through
 * CoordinateUtil. Whenever both positions are known, the camera is fitted to include both with 60
 * pixels of padding. The map view's lifecycle calls are forwarded from the activity, and onDestroy
 * stops the location client and cancels polling.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import butterknife.Bind;

import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Location;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.request.BikeLocation;
import cn.solvevo.zhixingche.utils.CoordinateUtil;
import cn.solvevo.zhixingche.utils.T;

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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.squareup.okhttp.Request;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 单车定位Activity
 *
 */
public class BikeLocationActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    /**
     * The map view must receive onCreate, onResume, onPause, onDestroy and onSaveInstanceState
     * from this activity, which each lifecycle override forwards.
     */
    @Bind(R.id.bike_location_map_view)
    MapView mapView;

    /**
     * Set by the map in activate and cleared in deactivate; fixes that arrive while it is null are
     * ignored.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private AMap aMap;
    /**
     * Last successful user fix, kept so a later bike reply can fit the camera around both points.
     */
    private AMapLocation aMapLocation;

    private Vehicle bike;

    /**
     * Stays null when no bike is stored globally.
     */
    private Timer locationTimer;

    /**
     * Current bike marker; destroyed before each replacement so at most one is shown.
     */
    private Marker marker;
    /**
     * Last converted bike position, used by onLocationChanged to fit the camera.
     */
    private LatLng bikeLatLng;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bike_location;
    }

    /**
     * Empty; this screen does its setup in the Bundle overload below.
     */
    @Override
    protected void init() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        initMap();

        bike = Global.getBike();
        if (bike != null) {
            locationTimer = new Timer();
            // Fires on the timer's thread with no delay and then every 8000 ms, sending a new
            // request each tick whether or not the previous one has answered.
            locationTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    RequestManager.getInstance().bikeLocation(activityName, bike.vehicle_id, new BikeLocationCallback());
                }
            }, 0, 8 * 1000);
        }
    }

    private void initMap() {
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(true);

        aMap.setLocationSource(this);
        // Initial zoom level used until both positions are known and the camera is fitted.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.my_location_style_color));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.user_location_icon));
        aMap.setMyLocationStyle(myLocationStyle);

        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per startLocation call; activate calls startLocation again when the map enables
        // my-location.
        locationOption.setOnceLocation(true);
        locationOption.setGpsFirst(true);
        locationOption.setInterval(2000);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped and destroyed, then its fields are nulled so a later
        // activate cannot restart it.
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }

        // Cancelling stops further polls; a request already sent may still answer afterwards.
        try {
            if (locationTimer != null) {
                locationTimer.cancel();
            }
            locationTimer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (locationClient != null) {
            locationClient.startLocation();//开始定位
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            // Error code 0 marks a successful fix; failed fixes leave the map and the stored fix
            // unchanged.
            if (aMapLocation.getErrorCode() == 0) {
                this.aMapLocation = aMapLocation;
                mListener.onLocationChanged(aMapLocation);

                // Whichever of the user fix and the bike reply arrives second triggers the fit,
                // and later ones refit. For example, with user and bike a few kilometers apart,
                // the camera zooms out until both points sit at least 60 px inside the view edges.
                if (bikeLatLng != null) {
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    builder.include(latLng);
                    builder.include(bikeLatLng);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 60));
                }
            }
        }
    }

    /**
     * 获取单车位置的回调
     */
    private class BikeLocationCallback extends OnRequestCallback<BikeLocation> {

        @Override
        public void onFailed(Request request, int statusCode, String message) {
            // Shows the server's failure message as a toast; polling continues on the next tick.
            T.showShort(context, message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BikeLocation response) {
            if (response != null) {
                Location location = response.data;
                if (location != null && aMap != null) {
                    Location.GpsLocation point = location.vehicle_coordinates;
                    Location.GsmLocation base = location.base;
                    // Zero or negative coordinates are skipped and the previous marker stays; only
                    // positions with both latitude and longitude above 0 are drawn.
                    if (point.latitude > 0 && point.longitude > 0) {
                        if (marker != null) {
                            // The old marker is destroyed before conversion, so if the conversion
                            // returns null the bike has no marker until a later reply.
                            marker.destroy();
                        }
                        LatLng wgsLatLng = new LatLng(point.latitude, point.longitude);
                        LatLng latLng = CoordinateUtil.transformFromWGSToGCJ(wgsLatLng);
                        if (latLng != null) {
                            bikeLatLng = latLng;
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(new LatLng(latLng.latitude, latLng.longitude));
                            markerOptions.period(100);
                            Bitmap bitmap = BitmapFactory.decodeResource(MainApplication.getContext().getResources(),
                                    R.drawable.nearby_backgroud);
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                            markerOptions.perspective(true);
                            marker = aMap.addMarker(markerOptions);
                            marker.showInfoWindow();

                            // Fits the camera only once a user fix is known; before that the
                            // marker is placed without moving the camera.
                            if (aMapLocation != null) {
                                LatLngBounds.Builder builder = LatLngBounds.builder();
                                LatLng userLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                                builder.include(userLatLng);
                                builder.include(bikeLatLng);
                                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 60));
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFinish() {
        }
    }
}
