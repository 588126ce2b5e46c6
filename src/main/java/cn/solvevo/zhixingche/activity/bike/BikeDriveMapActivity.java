/*
 * Binds to HeartService and, once connected, draws its current track as one polyline and centres
 * the map on the last fix. Each LocationChangedEvent then redraws the whole track and moves the
 * camera. The MapView's lifecycle calls are forwarded from the activity's own, and the service is
 * unbound on destroy.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.event.LocationChangedEvent;
import cn.solvevo.zhixingche.heart.HeartService;
import cn.solvevo.zhixingche.model.Track;
import cn.solvevo.zhixingche.service.BaseService;
import cn.solvevo.zhixingche.utils.Utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Map of the ride being recorded: the track drawn so far, following each new location.
 */
public class BikeDriveMapActivity extends BaseActivity {

    @Bind(R.id.drive_map_view)
    MapView mMapView;

    private AMap aMap;
    private HeartService heartService;
    /**
     * The single track line on the map; it is removed before each redraw so lines do not pile up.
     */
    private Polyline trackLine;

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // heartService stays null until this runs, which drawTrack checks for.
            heartService = (HeartService) ((BaseService.ServiceBinder) service).getService();
            drawTrack();
            // Before the first fix there is no location, so the camera stays where init put it.
            if (heartService.aMapLocation != null) {
                moveTo(heartService.aMapLocation);
            }
        }
    };

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bike_drive_map;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The map view must get onCreate with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        // Zoom is set once; moveTo changes only the centre, so the zoom is kept.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        bindService(new Intent(this, HeartService.class), conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void init() {
    }

    private void drawTrack() {
        Track track = heartService == null ? null : heartService.getCurrentTrack();
        List<Track.TrackItem> items = track == null ? null : track.getItemList();
        if (items == null) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        // Walks a copy, not the service's own list.
        for (Track.TrackItem item : new ArrayList<>(items)) {
            // points sampled before the first fix are 0,0
            if (item.latitude > 0 && item.longitude > 0) {
                points.add(new LatLng(item.latitude, item.longitude));
            }
        }
        if (trackLine != null) {
            trackLine.remove();
        }
        // Width is 6 dp converted to pixels for this screen.
        trackLine = aMap.addPolyline(new PolylineOptions().addAll(points).color(0xff00ebff)
                .width(Utils.dip2px(this, 6)));
    }

    private void moveTo(AMapLocation location) {
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
    }

    /**
     * Runs on the main thread, where the map may be touched; events without a location are
     * ignored.
     */
    public void onEventMainThread(LocationChangedEvent event) {
        if (event.aMapLocation != null) {
            drawTrack();
            moveTo(event.aMapLocation);
        }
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
        // The map is destroyed and the service unbound before the activity's own teardown.
        mMapView.onDestroy();
        unbindService(conn);
        super.onDestroy();
    }
}
