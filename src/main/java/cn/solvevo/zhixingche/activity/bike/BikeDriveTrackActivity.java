/*
 * Shows one recorded ride, passed in the intent as a PostTrack: its date in the toolbar, duration,
 * average and top speed, distance, a static track image, and the route drawn on an AMap map. init
 * fills the text views and the image, then registers the map listeners once. When the map finishes
 * loading, prepareDrawRoute parses the route string into points. With fewer than two surviving
 * points it hides the map in favour of the image; otherwise it fits the camera to all points. That
 * camera move ends in onCameraChangeFinish, which calls drawRoute to add the start marker, the
 * line and the end marker from routePointList.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.model.PostTrack;
import cn.solvevo.zhixingche.utils.CoordinateUtil;
import cn.solvevo.zhixingche.utils.L;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.ToolBarView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BikeDriveTrackActivity extends BaseActivity {

    private PostTrack postTrack;

    @Bind(R.id.toolbar)
    ToolBarView toolbar;

    @Bind(R.id.drive_track_time)
    TextView mDriveTime;

    @Bind(R.id.drive_average_speed)
    TextView mDriveAverageSpeed;

    @Bind(R.id.drive_track_distance)
    TextView mDriveDistance;

    @Bind(R.id.drive_track_distance_cell)
    TextView mDriveDistanceCell;

    @Bind(R.id.drive_high_speed)
    TextView mDriveHighSpeed;

    @Bind(R.id.drive_track_img)
    ImageView mDriveTrackImg;

    @Bind(R.id.drive_track_map_view)
    MapView mMapView;

    private AMap aMap;
    /**
     * Filled by prepareDrawRoute and read by drawRoute; it stays null until the map has loaded,
     * which the camera listener checks for.
     */
    private List<LatLng> routePointList;

    @OnClick({R.id.bike_drive_record_share_holder})
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bike_drive_track;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Without an intent or a bike_track extra the activity finishes, and no views or map
        // listeners are set up.
        Intent i = getIntent();
        if (null != i) {
            postTrack = (PostTrack) i.getSerializableExtra("bike_track");
            if (postTrack == null) {
                finish();
                return;
            }
        } else {
            finish();
            return;
        }
        toolbar.setTitle(Utils.timeFormatDate(postTrack.create_time));
        mDriveTime.setText(Utils.timeFormatSecond(postTrack.time));
        mDriveAverageSpeed.setText(String.valueOf(Utils.floatRound(Float.valueOf(postTrack.speed_average), 1)));
        mDriveHighSpeed.setText(String.valueOf(Utils.floatRound(Float.valueOf(postTrack.speed_max), 1)));

        float driveDistance;
        // Above 999 the distance is shown in km with two decimals: 12345.6 becomes round(1234.56)
        // = 1235, then 12.35 km. Otherwise it is shown in whole metres, so 456.7 shows as 457.
        if ((driveDistance = postTrack.distance) > 999f) {
            driveDistance = Math.round(driveDistance / 10f) / 100f;
            mDriveDistanceCell.setText("km");
            mDriveDistance.setText(String.valueOf(driveDistance));
        } else {
            mDriveDistanceCell.setText("m");
            mDriveDistance.setText(String.valueOf(Math.round(postTrack.distance)));
        }

        // The image named in the track is loaded into the view that replaces the map when the
        // route has fewer than two usable points.
        String imgUrl = String.format("%s/%s", "http://cdn-static.example/static/img", postTrack.img);
        Picasso.with(context).load(imgUrl).into(mDriveTrackImg);

        // This guard keeps the map listeners from being registered a second time if init runs
        // again.
        if (aMap == null) {
            aMap = mMapView.getMap();

            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    prepareDrawRoute();

                    aMap.getUiSettings().setScaleControlsEnabled(false);
                    aMap.getUiSettings().setCompassEnabled(false);
                    aMap.getUiSettings().setMyLocationButtonEnabled(false);
                }
            });
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    Log.e("zhixingche", "onCameraChange " + cameraPosition);
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    Log.e("zhixingche", "onCameraChangeFinish " + cameraPosition);
                    // Runs after every camera movement ends, including the bounds fit from
                    // prepareDrawRoute; a list that is still null or has fewer than two points
                    // draws nothing.
                    if (routePointList != null && routePointList.size() >= 2) {
                        drawRoute();
                    }
                }
            });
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
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void prepareDrawRoute() {
        // Removes every overlay before the point list is rebuilt from the track.
        aMap.clear();

        routePointList = new ArrayList<>();
        if (!StringUtils.isNullOrEmpty(postTrack.route)) {
            // Records are split on ';', and at least two are needed before any is parsed. Each
            // record is split on ',' and needs at least five fields, with field 1 as the longitude
            // and field 2 as the latitude. For example, 'a,116.40,39.91,b,c' gives latitude 39.91
            // and longitude 116.40.
            String[] routeList = postTrack.route.split(";");
            if (null != routeList && routeList.length > 1) {
                for (int i = 0; i < routeList.length; i++) {
                    String routeString = routeList[i];
                    if (!StringUtils.isNullOrEmpty(routeString)) {
                        String[] routeItem = routeString.split(",");
                        if (null != routeItem && routeItem.length > 4) {
                            // Double.valueOf throws NumberFormatException for a non-numeric field,
                            // and nothing here catches it.
                            double latitude = Double.valueOf(routeItem[2]);
                            double longitude = Double.valueOf(routeItem[1]);
                            LatLng latLng = new LatLng(latitude, longitude);
                            // Each point passes through CoordinateUtil.transformFromWGSToGCJ, and
                            // any point whose converted latitude or longitude is zero or negative
                            // is dropped.
                            latLng = CoordinateUtil.transformFromWGSToGCJ(latLng);
                            if (latLng.latitude > 0 && latLng.longitude > 0) {
                                routePointList.add(new LatLng(latLng.latitude, latLng.longitude));
                            }
                        }
                    }
                }
            }
        }

        // With fewer than two points no line can be drawn, so the map is hidden and the static
        // image shown; drawRoute's size check then also skips drawing.
        if (routePointList.size() < 2) {
            L.e("zhixingche", "less than two points, quit");
            mMapView.setVisibility(View.GONE);
            mDriveTrackImg.setVisibility(View.VISIBLE);
            return;
        } else {
            L.i("zhixingche", "draw route");
        }
        LatLngBounds.Builder llb = LatLngBounds.builder();
        for (int i = 0; i < routePointList.size(); i++) {
            final LatLng point = routePointList.get(i);
            llb.include(point);
        }
        // Fits every point with 60 px padding; this camera move is what triggers
        // onCameraChangeFinish and so drawRoute.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(llb.build(), 60));

        mMapView.setVisibility(View.VISIBLE);
        mDriveTrackImg.setVisibility(View.GONE);
    }

    private void drawRoute() {
        // Markers sit at z-index 10000, above the line at 9999, and the 0.5, 0.5 anchor centres
        // them on their points; green marks the first point and red the last.
        aMap.addMarker(new MarkerOptions()
                .zIndex(10000)
                .anchor(0.5f, 0.5f)
                .position(routePointList.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.track_dot_green)));
        // The line width is 6 converted by Utils.dip2px, and the colour is an opaque ARGB value.
        aMap.addPolyline(new PolylineOptions()
                .zIndex(9999)
                .addAll(routePointList)
                .color(0xFF00EBFF)
                .width(Utils.dip2px(this, 6)));
        aMap.addMarker(new MarkerOptions()
                .zIndex(10000)
                .anchor(0.5f, 0.5f)
                .position(routePointList.get(routePointList.size() - 1))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.track_dot_red)));
    }
}
