/*
 * Shows a map of nearby service stores and, for logged-in users, nearby users, each as a marker
 * around the current location. A three-way segment control picks both layers (0), stores only (1)
 * or users only (2). Location comes from HeartDataManager when the fragment becomes visible or the
 * my-location button is tapped, and from LocationChangedEvent, and it reaches the map through the
 * listener AMap hands to activate. Network callbacks replace a layer's markers. Each marker
 * carries its User or Store, so onMarkerClick can open the matching dialog. Lifecycle callbacks
 * forward create, resume, pause, save and destroy to the MapView.
 */
package cn.solvevo.zhixingche.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.message.SessionActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.dialog.DialogNearbyStore;
import cn.solvevo.zhixingche.dialog.DialogNearbyUser;
import cn.solvevo.zhixingche.event.LocationChangedEvent;
import cn.solvevo.zhixingche.heart.HeartDataManager;
import cn.solvevo.zhixingche.manager.http.OnSimpleRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Store;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.PostNearbyStoreList;
import cn.solvevo.zhixingche.model.request.PostNearbyUserList;
import cn.solvevo.zhixingche.utils.CoordinateUtil;
import cn.solvevo.zhixingche.utils.ImageUtil;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.CustomDialog;
import cn.solvevo.zhixingche.view.segmentcontrol.SegmentControl;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NearbyFragment extends BaseFragment implements LocationSource, AMap.OnMarkerClickListener {
    @Bind(R.id.toolbar_more)
    ImageView session;
    @Bind(R.id.my_location)
    ImageView mLocation;
    @Bind(R.id.segment_control)
    SegmentControl segmentControl;
    @Bind(R.id.map_view)
    MapView mMapView;
    /**
     * Obtained from mMapView in initMap, and used for all markers and camera moves.
     */
    AMap aMap;
    /**
     * Last location snapshot; it stays null until HeartDataManager supplies one, and both nearby
     * requests do nothing while it is null.
     */
    AMapLocation aMapLocation;
    DialogNearbyUser dialogNearbyUser;
    DialogNearbyStore dialogNearbyStore;
    /**
     * Keys are the markers added for users, so cleanNearbyUsersMap can destroy each one; the store
     * map below works the same way.
     */
    Map<Marker, User> nearbyUserMap;
    Map<Marker, Store> nearbyStoreMap;
    /**
     * AMap's location-layer callback, non-null only between activate and deactivate; every
     * location push checks it first.
     */
    LocationSource.OnLocationChangedListener mListener;
    /**
     * 分段控件当前选择位置
     */
    private int mCurrentIndex;
    // Avatar targets stay referenced here until their image load finishes.
    private final Set<Target> mAvatarTargets = new HashSet<>();

    /**
     * Reached through the ViewBinder's debounced listeners for both views.
     */
    @OnClick({R.id.toolbar_more, R.id.my_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_more:
                Intent intent = new Intent(context, SessionActivity.class);
                startActivity(intent);
                break;

            case R.id.my_location:
                SetMyLocationInMapCenter();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_nearby;
    }

    /**
     * Gives the MapView its savedInstanceState so it can restore its own state.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
    }

    /**
     * Starts on segment 0 (both layers) and creates the marker maps before any callback or cleanup
     * can touch them.
     */
    @Override
    protected void init() {
        mCurrentIndex = 0;
        nearbyUserMap = new HashMap<>();
        nearbyStoreMap = new HashMap<>();
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Example: switching from 1 to 2 removes store markers at once and requests users.
                // Switching to 0 requests both layers without clearing, because each callback
                // clears its own layer before adding. Re-selecting the current index sends
                // nothing.
                switch (index) {
                    case 0:
                        if (mCurrentIndex != 0) {
                            getNearbyStore();
                            if (Global.isLogin()) {
                                getNearbyUser();
                            } else {
                                // Logged-out users get a toast instead of a user request, so no
                                // user markers appear.
                                T.showShort(context, getString(R.string.account_logout));
                            }
                        }
                        break;
                    case 1:
                        if (mCurrentIndex != 1) {
                            // User markers go at once, and a user response that arrives later adds
                            // nothing because mCurrentIndex is 1 by then.
                            cleanNearbyUsersMap();
                            getNearbyStore();
                        }
                        break;
                    case 2:
                        if (mCurrentIndex != 2) {
                            cleanNearbyStoreMap();
                            if (Global.isLogin()) {
                                getNearbyUser();
                            } else {
                                T.showShort(context, getString(R.string.account_logout));
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Assigned after the requests are issued; the callbacks and avatar loads read it
                // when they run to skip a layer the user has switched away from.
                mCurrentIndex = index;
            }
        });
        //初始化地图
        initMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    /**
     * Each time the fragment becomes visible, it takes a fresh location snapshot and requests both
     * layers whatever the segment is. The callbacks then drop the layer the current segment hides.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            aMapLocation = HeartDataManager.getInstance().getLocation();
            getNearbyStore();
            if (Global.isLogin()) {
                getNearbyUser();
            } else {
                T.showShort(context, getString(R.string.account_logout));
            }

            if (!Utils.checkGpsIsOpen(getActivity())) {
                // The positive button opens the system location settings, and cancel only closes
                // the dialog.
                new CustomDialog.Builder(getActivity())
                        .title(getString(R.string.tip_gps_unopened))
                        .content(getString(R.string.tip_gps_open_cause))
                        .positiveText(getString(R.string.open))
                        .negativeText(getString(R.string.cancel))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                startActivity(new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        })
                        .show();
            }
            // Pushes the snapshot into the map's location layer if AMap has already activated it.
            if (mListener != null && aMapLocation != null) {
                mListener.onLocationChanged(aMapLocation);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * The null checks cover a fragment whose init() never created the maps. Markers are destroyed
     * and the maps cleared before the MapView itself.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nearbyStoreMap != null) {
            cleanNearbyStoreMap();
        }
        if (nearbyUserMap != null) {
            cleanNearbyUsersMap();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    private void initMap() {
        // Stays null until AMap calls activate, which the next steps trigger by registering this
        // fragment as location source with the layer enabled.
        mListener = null;
        aMap = mMapView.getMap();

        //修改地图UI样式
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setScaleControlsEnabled(false);
        settings.setCompassEnabled(false);
        settings.setMyLocationButtonEnabled(false);

        // Removes any markers or overlays left on the map before it is set up again.
        aMap.clear();
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnMarkerClickListener(this);

        //自定义定位展示风格
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.my_location_style_color));
        // A zero stroke width draws the accuracy circle with fill only and no outline.
        myLocationStyle.strokeWidth(0f);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.user_nearby_location_icon));
        aMap.setMyLocationStyle(myLocationStyle);

        // Zoom 13 is the starting view, and onMapLoaded then recentres on the user at that same
        // zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                SetMyLocationInMapCenter();
            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });
    }

    /**
     * Longitude is passed before latitude, and nothing is sent without a location snapshot.
     */
    private void getNearbyUser() {
        if (aMapLocation != null) {
            RequestManager.getInstance().postGeoUserNearby(fragmentName, aMapLocation.getLongitude(),
                    aMapLocation.getLatitude(), new GeoUserNearbyCallback());
        }
    }

    private void getNearbyStore() {
        if (aMapLocation != null) {
            RequestManager.getInstance().postGeoStoreNearby(fragmentName, aMapLocation.getLongitude(),
                    aMapLocation.getLatitude(), new GeoStoreNearbyCallback());
        }
    }

    /**
     * Each marker is destroyed so it leaves the map, and the map is then cleared so no destroyed
     * marker stays referenced; null keys are skipped.
     */
    private void cleanNearbyUsersMap() {
        for (Marker marker : nearbyUserMap.keySet()) {
            if (marker != null) {
                marker.destroy();
            }
        }
        nearbyUserMap.clear();
    }

    private void cleanNearbyStoreMap() {
        for (Marker marker : nearbyStoreMap.keySet()) {
            if (marker != null) {
                marker.destroy();
            }
        }
        nearbyStoreMap.clear();
    }

    /**
     * Positions are converted by CoordinateUtil from WGS to GCJ before placing. The icon depends
     * on the avatar: "0" gives the offline icon, null or empty gives a colour picked from the id,
     * and any other value is loaded over the network.
     */
    private void showNearbyUsers(final User user) {
        if (user != null) {
            LatLng source = new LatLng(user.latitude, user.longitude);
            final LatLng gcj = CoordinateUtil.transformFromWGSToGCJ(source);
            if (StringUtils.isNullOrEmpty(user.avatar) || TextUtils.equals(user.avatar, "0")) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(gcj.latitude, gcj.longitude));
                markerOptions.period(100);
                // Example: avatar "0" shows user_avatar_offline, while avatar "" uses
                // getRandomUserAvatar(user.id).
                if (TextUtils.equals(user.avatar, "0")) {
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ImageUtil.createMarkerBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.user_avatar_offline), user)));
                } else {
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ImageUtil.createMarkerBitmap(BitmapFactory
                            .decodeResource(getResources(), getRandomUserAvatar(user.id)), user)));
                }
                markerOptions.perspective(true);
                Marker marker = aMap.addMarker(markerOptions);
                nearbyUserMap.put(marker, user);
                marker.setObject(user);
                marker.showInfoWindow();
            } else {
                try {
                    // Picasso keeps only a weak reference to a Target. The instance initializer
                    // therefore holds it in mAvatarTargets, and the callback releases it, so the
                    // load cannot be lost to garbage collection.
                    Picasso.with(getActivity())
                            .load(PicassoUtils.getSmallImage(user.avatar))
                            .into(new Target() {
                                {
                                    mAvatarTargets.add(this);
                                }

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    mAvatarTargets.remove(this);
                                    // The image can arrive after the fragment is hidden or the
                                    // segment has moved to stores only (1); then no marker is
                                    // added.
                                    if (isVisible() && mCurrentIndex != 1) {
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        markerOptions.position(new LatLng(gcj.latitude, gcj.longitude));
                                        markerOptions.period(100);
                                        if (bitmap != null) {
                                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ImageUtil.createMarkerBitmap(bitmap, user)));
                                        } else {
                                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ImageUtil.
                                                    createMarkerBitmap(BitmapFactory
                                                            .decodeResource(getResources(), R.drawable.user_avatar_default), user)));
                                        }
                                        markerOptions.perspective(true);
                                        Marker marker = aMap.addMarker(markerOptions);
                                        nearbyUserMap.put(marker, user);
                                        marker.setObject(user);
                                        marker.showInfoWindow();
                                    }
                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {
                                    // A failed load takes the same path with a null bitmap, so the
                                    // default avatar icon is used, subject to the same visibility
                                    // and segment check.
                                    onBitmapLoaded(null, null);
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }
                            });
                } catch (Exception e) {
                    // Any exception from starting the load is only printed, and that user gets no
                    // marker.
                    e.printStackTrace();
                }
            }
        }
    }

    private void showNearbyStore(Store store) {
        // Stores with id 0 are skipped.
        if (store != null && store.id != 0) {
            LatLng source = new LatLng(store.latitude, store.longitude);
            LatLng gcj = CoordinateUtil.transformFromWGSToGCJ(source);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(gcj.latitude, gcj.longitude));
            markerOptions.period(100);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_location_store)));
            markerOptions.perspective(true);
            Marker marker = aMap.addMarker(markerOptions);
            nearbyStoreMap.put(marker, store);
            marker.setObject(store);
            marker.showInfoWindow();
        }
    }

    /**
     * The colour follows from the id rather than from chance: uid is cast to int before the
     * modulo. For example, uid 12 gives 2 (green) and uid 4294967297 truncates to 1 (blue). A
     * negative int such as -3 gives -3 and falls to the default icon.
     */
    private int getRandomUserAvatar(long uid) {
        int resId;
        switch ((int) uid % 5) {
            case 0:
                resId = R.drawable.user_avatar_orange;
                break;
            case 1:
                resId = R.drawable.user_avatar_blue;
                break;
            case 2:
                resId = R.drawable.user_avatar_green;
                break;
            case 3:
                resId = R.drawable.user_avatar_red;
                break;
            case 4:
                resId = R.drawable.user_avatar_yellow;
                break;
            default:
                resId = R.drawable.user_avatar_default;
                break;
        }
        return resId;
    }

    private void SetMyLocationInMapCenter() {
        // The snapshot is refreshed even when the listener is missing, so later nearby requests
        // use it.
        aMapLocation = HeartDataManager.getInstance().getLocation();
        // Only when the layer is active and a location is known is the location pushed and the
        // camera moved to it at zoom 13; otherwise the map stays put.
        if (mListener != null && aMapLocation != null) {
            mListener.onLocationChanged(aMapLocation);
            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 13);
            aMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getObject() != null) {
            if (marker.getObject() instanceof User) {
                User user = (User) marker.getObject();
                dialogNearbyUser = new DialogNearbyUser(getActivity(), user, R.layout.dialog_nearby_user);
                dialogNearbyUser.showDialog();
            } else if (marker.getObject() instanceof Store) {
                Store store = (Store) marker.getObject();
                dialogNearbyStore = new DialogNearbyStore(getActivity(), store, R.layout.dialog_nearby_store);
                dialogNearbyStore.showDialog();
            }
        }
        return false;
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////------------EventBus-------------///////////////////////////////////////////////////////////////


    public void onEventMainThread(LocationChangedEvent event) {
        // The local variable shadows the field, so the event moves only the map's location layer,
        // and the nearby requests keep using the last snapshot.
        AMapLocation aMapLocation = event.aMapLocation;
        if (mListener != null && aMapLocation != null) {
            mListener.onLocationChanged(aMapLocation);
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////------------API Callback-------------///////////////////////////////////////////////////////////

    private class GeoUserNearbyCallback extends OnSimpleRequestCallback<PostNearbyUserList> {
        @Override
        public void onResponse(PostNearbyUserList response) {
            // Only a non-empty list replaces the user markers, so an empty or null list leaves the
            // old ones. With segment 1 selected, the old markers are cleared and none are added.
            if (response != null) {
                if (response.user_list != null && response.user_list.size() > 0) {
                    cleanNearbyUsersMap();
                    if (mCurrentIndex != 1) {
                        for (User user : response.user_list) {
                            showNearbyUsers(user);
                        }
                    }
                }
            }
        }
    }

    /**
     * The store list comes wrapped in HttpResponse.data, unlike the user list.
     */
    private class GeoStoreNearbyCallback extends OnSimpleRequestCallback<HttpResponse<PostNearbyStoreList>> {
        @Override
        public void onResponse(HttpResponse<PostNearbyStoreList> response) {
            if (response != null) {
                // As with users, an empty list keeps the old store markers, and segment 2 clears
                // them without adding new ones.
                if (response.data != null && response.data.service_store_list != null && response.data.service_store_list.size() > 0) {
                    cleanNearbyStoreMap();
                    if (mCurrentIndex != 2) {
                        for (Store store : response.data.service_store_list) {
                            showNearbyStore(store);
                        }
                    }
                }
            }
        }
    }
}
