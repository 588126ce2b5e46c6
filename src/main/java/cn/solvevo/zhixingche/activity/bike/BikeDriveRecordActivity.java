/*
 * Shows a finished ride from the heart service's current track and uploads it as a saved track.
 * Binding to the service supplies the track, which fills the summary texts and then sets up the
 * map; once the map loads, the route is drawn, and a one-shot location fix centres the map when
 * there is no route. Saving runs in a fixed order: map screenshot, image upload, track create,
 * then linking the image name to the new track id. Each step starts only from the previous step's
 * response, and all of them share one progress dialog and the saved flag.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.heart.HeartService;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.PostTrack;
import cn.solvevo.zhixingche.model.Track;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.request.PostImageUpload;
import cn.solvevo.zhixingche.model.request.PostTrackCreate;
import cn.solvevo.zhixingche.model.request.PostTrackImageUpload;
import cn.solvevo.zhixingche.service.BaseService;
import cn.solvevo.zhixingche.utils.L;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.CustomDialog;
import cn.solvevo.zhixingche.view.ToolBarView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.squareup.okhttp.Request;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the location listener so the one-shot fix requested in setUpMap arrives in
 * onLocationChanged.
 */
public class BikeDriveRecordActivity extends BaseActivity
    implements AMapLocationListener {
  @Bind(R.id.toolbar) ToolBarView toolbar;
  @Bind(R.id.drive_track_time) TextView mDriveTime;
  @Bind(R.id.drive_average_speed) TextView mDriveAverageSpeed;
  @Bind(R.id.drive_track_distance) TextView mDriveDistance;
  @Bind(R.id.post_drive_distance_cell) TextView mDriveDistanceCell;
  @Bind(R.id.drive_high_speed) TextView mDriveHighSpeed;
  @Bind(R.id.map_view) MapView mMapView;
  private AMap aMap;
  private String trackRoute;
  private Track currentTrack;
  private PostTrack postTrack;
  private AMapLocation aMapLocation;
  private List<LatLng> routePointList;
  private AMapLocationClient locationClient;
  private AMapLocationClientOption locationOption;
  /**
   * Stays false until the save chain finishes or a short track is confirmed; leaving asks for
   * confirmation while it is false, and a late image upload is not turned into a track once it is
   * true.
   */
  private boolean isTrackSaved = false;
  private String mImageName;

  private TextView dialogText;
  /**
   * Progress dialog created when saving starts; every save callback dismisses this same instance,
   * so it must be set before the upload is sent.
   */
  private CustomDialog.Builder builder;

  /**
   * Reads the current track from the bound service, then fills the texts before setting up the
   * map. initDataUI may finish the activity when there is no track.
   */
  private ServiceConnection conn = new ServiceConnection() {
    @Override public void onServiceDisconnected(ComponentName name) {
    }

    @Override public void onServiceConnected(ComponentName name, IBinder service) {
      BaseService.ServiceBinder binder = (BaseService.ServiceBinder) service;
      HeartService heartService = (HeartService) binder.getService();
      currentTrack = heartService.getCurrentTrack();
      initDataUI();
      setUpMap();
    }
  };

  @OnClick(R.id.bike_drive_record_share_holder) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.bike_drive_record_share_holder:
        // Only the unsaved case reacts here; once the track is saved, the click does nothing.
        if (!isTrackSaved) {
          T.showShort(context, getString(R.string.tip_track_save));
        }

        break;
      default:
        break;
    }
  }

  @Override protected int setLayoutResource() {
    return R.layout.activity_bike_drive_record;
  }

  /**
   * The map view must receive onCreate before getMap is used. BIND_AUTO_CREATE creates the service
   * if it is not running, and the track arrives later through conn.
   */
  @Override protected void init(Bundle savedInstanceState) {
    mMapView.onCreate(savedInstanceState);
    Intent intent = new Intent(this, HeartService.class);
    bindService(intent, conn, Context.BIND_AUTO_CREATE);
  }

  @Override protected void init() {
    trackRoute = "";
    routePointList = new ArrayList<>();
    toolbar.setTitle(Utils.timeFormatDate(Utils.time()));
    toolbar.setLeftBtnOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // An unsaved track needs confirmation before the screen closes; a saved one closes
        // straight away.
        if (!isTrackSaved) {
          new CustomDialog.Builder(BikeDriveRecordActivity.this).title(
              BikeDriveRecordActivity.this.getString(R.string.tip))
              .content(BikeDriveRecordActivity.this.getString(R.string.track_cancel_ask))
              .positiveText(BikeDriveRecordActivity.this.getString(R.string.confirm))
              .negativeText(BikeDriveRecordActivity.this.getString(R.string.cancel))
              .callback(new MaterialDialog.ButtonCallback() {
                @Override public void onPositive(MaterialDialog dialog) {
                  BikeDriveRecordActivity.this.finish();
                }
              })
              .show();
        } else {
          BikeDriveRecordActivity.this.finish();
        }
      }
    });
    toolbar.setRightBtnOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // postTrack is null until the service connects with a track, so pressing save earlier does
        // nothing.
        if (postTrack == null) return;
        // Tracks under 100 are not uploaded; confirming only sets the saved flag, so leaving no
        // longer asks.
        if (postTrack.distance < 100) {
          new CustomDialog.Builder(BikeDriveRecordActivity.this).title(
              BikeDriveRecordActivity.this.getString(R.string.tip))
              .content(BikeDriveRecordActivity.this.getString(R.string.track_save_ask))
              .positiveText(BikeDriveRecordActivity.this.getString(R.string.confirm))
              .callback(new MaterialDialog.ButtonCallback() {
                @Override public void onPositive(MaterialDialog dialog) {
                  isTrackSaved = true;
                }
              })
              .show();
        } else {
          View dialogView = BikeDriveRecordActivity.this.getLayoutInflater().inflate(
              R.layout.dialog_progress, null);
          dialogText = (TextView) dialogView.findViewById(R.id.dialog_text);
          dialogText.setText(getString(R.string.track_record_saving));

          // Not cancelable, so the user cannot dismiss it while the request chain is pending; each
          // callback path is responsible for closing it.
          builder = new CustomDialog.Builder(context).width(200)
              .contentCustomView(dialogView)
              .cancelable(false);
          builder.show();
          // Posting defers the screenshot to a later pass of the main looper, after the current
          // click handling returns.
          Handler handler = new Handler();
          handler.post(new Runnable() {
            @Override public void run() {
              aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override public void onMapScreenShot(Bitmap bitmap) {
                  // Only images wider or taller than 800 are scaled, and each axis is scaled on
                  // its own to exactly 1080 by 720. For example, 1440 by 2560 uses factors 0.75
                  // and 0.28125.
                  if (bitmap != null && (bitmap.getWidth() > 800 || bitmap.getHeight() > 800)) {
                    float maxWid = 1080f;
                    float maxHei = 720f;
                    int currentWid = bitmap.getWidth();
                    int currentHei = bitmap.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.postScale(maxWid / currentWid, maxHei / currentHei);
                    //得到新的图片
                    bitmap =
                        Bitmap.createBitmap(bitmap, 0, 0, currentWid, currentHei, matrix, false);
                  }
                  ByteArrayOutputStream baos = new ByteArrayOutputStream();
                  // A null bitmap counts as not compressed, so it goes to the failure branch
                  // instead of uploading an empty byte array.
                  boolean compressed =
                      bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                  byte[] bytes = baos.toByteArray();
                  // The upload response continues the chain in UploadImageCallback.
                  if (compressed) {
                    RequestManager.getInstance()
                        .uploadFile(bytes, "image/png", "TrackImage.png",
                            new UploadImageCallback());
                  } else {
                    builder.dismiss();
                    T.showShort(context, getString(R.string.track_image_create_failed));
                  }
                }

                @Override public void onMapScreenShot(Bitmap bitmap, int i) {
                }
              });
            }
          });
        }
      }
    });
  }

  private void initDataUI() {
    // postTrack copies only the summary figures; the route string is kept separately for the
    // create request.
    if (currentTrack != null) {
      postTrack = new PostTrack();
      postTrack.time = currentTrack.time;
      postTrack.speed_average = currentTrack.speed_average;
      postTrack.speed_max = currentTrack.speed_max;
      postTrack.distance = currentTrack.distance;
      postTrack.start_time = currentTrack.start_time;
      postTrack.end_time = currentTrack.end_time;
      trackRoute = currentTrack.route;
    } else {
      // Without a track there is nothing to show, so the screen closes and setUpMap still runs
      // after this returns.
      finish();
      return;
    }

    float driveDistance = postTrack.distance;
    // Over 999 it switches to km with two decimals: 12345 becomes 1234.5, rounds to 1235, then
    // divides to 12.35. At 999 or less it shows rounded metres.
    if (driveDistance > 999) {
      driveDistance = Math.round(driveDistance / 10) / 100f;
      mDriveDistanceCell.setText("km");
      mDriveDistance.setText(String.valueOf(driveDistance));
    } else {
      mDriveDistanceCell.setText("m");
      mDriveDistance.setText(String.valueOf(Math.round(postTrack.distance)));
    }

    mDriveTime.setText(Utils.timeFormatSecond(postTrack.time));
    mDriveAverageSpeed.setText(String.valueOf(Utils.floatRound(postTrack.speed_average, 1)));
    mDriveHighSpeed.setText(String.valueOf(Utils.floatRound(postTrack.speed_max, 1)));
  }

  private void setUpMap() {
    // Guarded so that repeated service connections do not register listeners or start another
    // location client.
    if (aMap == null) {
      aMap = mMapView.getMap();

      UiSettings settings = aMap.getUiSettings();
      settings.setZoomControlsEnabled(false);
      settings.setScaleControlsEnabled(false);
      settings.setCompassEnabled(false);
      settings.setMyLocationButtonEnabled(false);

      // Shows the user's position on the map, separately from the one-shot fix requested below.
      aMap.setMyLocationEnabled(true);
      aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

      // Route points are read only after the map has loaded, because prepareDrawRoute clears the
      // map and moves its camera.
      aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
        @Override public void onMapLoaded() {
          prepareDrawRoute();
        }
      });

      aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
        @Override public void onCameraChange(CameraPosition cameraPosition) {
          L.i("zhixingche", "onCameraChange " + cameraPosition);
        }

        @Override public void onCameraChangeFinish(CameraPosition cameraPosition) {
          L.i("zhixingche", "onCameraChangeFinish " + cameraPosition);
          // Drawing happens when a camera move settles, including the move to the route bounds;
          // with fewer than two points nothing is drawn.
          if (routePointList.size() >= 2) drawRoute();
        }
      });

      // 初始化定位
      locationClient = new AMapLocationClient(this);
      locationOption = new AMapLocationClientOption();
      //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
      locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
      //设置定位一次
      locationOption.setOnceLocation(true);
      //设置是否优先返回GPS定位结果
      locationOption.setGpsFirst(true);
      //设置发送定位请求的时间间隔
      locationOption.setInterval(2000);
      //给定位客户端对象设置定位参数
      locationClient.setLocationOption(locationOption);
      //设置定位监听
      locationClient.setLocationListener(this);
      //启动定位
      locationClient.startLocation();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
    mMapView.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
    mMapView.onPause();
  }

  @Override protected void onDestroy() {
    //在activity执行onDestroy时执行mMapView.onDestroy，销毁地图
    mMapView.onDestroy();
    // Stops and releases the location client only if setUpMap created it, which does not happen
    // when the service never connected.
    if (null != locationClient) {
      locationClient.stopLocation();
      locationClient.onDestroy();
      locationClient = null;
      locationOption = null;
    }
    // Matches the bindService call in init(Bundle).
    unbindService(conn);
    super.onDestroy();
  }

  @Override public void onBackPressed() {
    // Same confirmation as the toolbar's left button, so the system back key cannot skip it.
    if (!isTrackSaved) {
      new CustomDialog.Builder(this).title(getString(R.string.tip))
          .content(getString(R.string.track_cancel_ask))
          .positiveText(getString(R.string.confirm))
          .negativeText(getString(R.string.cancel))
          .callback(new MaterialDialog.ButtonCallback() {
            @Override public void onPositive(MaterialDialog dialog) {
              finish();
            }
          })
          .show();
    } else {
      finish();
    }
  }

  /**
   * Needs at least two points in routePointList. The markers use a higher z-index than the line,
   * so the start and end dots sit on top of it.
   */
  private void drawRoute() {
    // 显示起点标记
    aMap.addMarker(new MarkerOptions().zIndex(10000)
        .anchor(0.5f, 0.5f)
        .position(routePointList.get(0))
        .icon(BitmapDescriptorFactory.fromResource(R.drawable.track_dot_green)));
    // 绘制轨迹
    aMap.addPolyline(new PolylineOptions().zIndex(9999)
        .addAll(routePointList)
        .color(0xff00ebff)
        .width(Utils.dip2px(this, 6)));
    // 显示终点标记
    aMap.addMarker(new MarkerOptions().zIndex(10000)
        .anchor(0.5f, 0.5f)
        .position(routePointList.get(routePointList.size() - 1))
        .icon(BitmapDescriptorFactory.fromResource(R.drawable.track_dot_red)));
  }

  private void prepareDrawRoute() {
    // Clearing first removes anything already drawn on the map before points are gathered again.
    aMap.clear();
    if (currentTrack != null) {
      trackRoute = currentTrack.route;
      List<Track.TrackItem> itemList = currentTrack.getItemList();
      if (itemList != null && itemList.size() > 0) {
        for (int i = 0; i < itemList.size(); i++) {
          Track.TrackItem trackItem = itemList.get(i);
          // Items with a zero or negative latitude or longitude are skipped, so the point list can
          // be shorter than the item list.
          if (trackItem.latitude > 0 && trackItem.longitude > 0) {
            LatLng latLng = new LatLng(trackItem.latitude, trackItem.longitude);
            routePointList.add(latLng);
          }
        }
      }
    }

    // Two points are needed to form bounds and a line; with fewer, the camera is left to the
    // location fix.
    if (routePointList.size() < 2) {
      L.i("zhixingche", "less than two points, quit");
      return;
    } else {
      // 调整可视范围以包含全部轨迹点
      LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
      for (int i = 0; i < routePointList.size(); i++) {
        LatLng point = routePointList.get(i);
        boundsBuilder.include(point);
      }

      // The 60 is padding around the bounds, so the route's end markers are not cut off at the
      // edges.
      aMap.moveCamera(
          CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 60));
    }
  }

  @Override public void onLocationChanged(AMapLocation aMapLocation) {
    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
      this.aMapLocation = aMapLocation;
      // Centres on the fix only when there is no drawable route, so a route already framed by its
      // bounds is not moved away.
      if (routePointList.size() < 2) {
        LatLng latLng =
            new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
      }
    }
  }

  /**
   * First response in the save chain: a successful image upload becomes a track create request
   * using the saved summary figures.
   */
  private class UploadImageCallback extends OnRequestCallback<PostImageUpload> {

    @Override public void onFailed(Request request, int code, String message) {
      builder.dismiss();
      T.showShort(context, getString(R.string.track_image_upload_failed));
    }

    @Override public void onError(Request request, Exception e) {
      builder.dismiss();
      T.showShort(context, e.getMessage());
    }

    @Override public void onResponse(PostImageUpload response) {
      // After the activity is destroyed the chain stops here and nothing touches its views.
      if (isAcitivityDestoryed) return;

      if (response != null) {
        // A null response, or a track already marked saved, closes the dialog below without
        // creating a track.
        if (!isTrackSaved) {
          mImageName = response.name;

          String vehicleId = "";

          Vehicle bike = Global.getBike();
          // Without a bike, vehicleId stays an empty string, and the track is still created.
          if (bike != null) vehicleId = bike.vehicle_id;

          RequestManager.getInstance()
              .postTrackCreate(activityName, vehicleId, postTrack.start_time, postTrack.end_time,
                  postTrack.distance, postTrack.speed_max, postTrack.speed_average, trackRoute,
                  new PostTrackCreateCallback());
          return;
        }
      }
      // Reached only when no create request was sent, so the dialog would otherwise stay open.
      builder.dismiss();
    }

    @Override public void onFinish() {
      // The progress dialog stays open while the track create request is pending; otherwise it
      // is closed by the other callbacks.
    }
  }

  /**
   * Second step: a created track's id is passed, with the uploaded image name, to the request that
   * links the image to the track.
   */
  private class PostTrackCreateCallback extends OnRequestCallback<PostTrackCreate> {

    @Override public void onFailed(Request request, int code, String message) {
      builder.dismiss();
      T.showShort(context, getString(R.string.tip_track_save_failed));
    }

    @Override public void onError(Request request, Exception e) {
      builder.dismiss();
      T.showShort(context, e.getMessage());
    }

    @Override public void onResponse(PostTrackCreate response) {
      if (isAcitivityDestoryed) return;

      if (response != null) {
        // mImageName was set in UploadImageCallback before this request was sent.
        long id = response.track_id;

        RequestManager.getInstance()
            .postTrackImgUpdate(activityName, mImageName, id, new PostTrackImageUploadCallback());
        return;
      }
      builder.dismiss();
    }

    @Override public void onFinish() {
      // The progress dialog stays open while the image link request is pending.
    }
  }

  /**
   * Last step: a non-null response marks the track saved and closes the screen; failures only show
   * their message.
   */
  private class PostTrackImageUploadCallback extends OnRequestCallback<PostTrackImageUpload> {

    @Override public void onFailed(Request request, int code, String message) {
      T.showShort(context, message);
    }

    @Override public void onError(Request request, Exception e) {
      T.showShort(context, e.getMessage());
    }

    @Override public void onResponse(PostTrackImageUpload response) {
      if (isAcitivityDestoryed) return;

      if (response != null) {
        // Set before finish so that onBackPressed and the toolbar do not ask again during closing.
        isTrackSaved = true;

        builder.dismiss();

        T.showShort(context, getString(R.string.tip_track_save_success));

        BikeDriveRecordActivity.this.finish();
      }
    }

    @Override public void onFinish() {
      // Closes the dialog here as well, so the error and null-response paths of this step, which
      // do not dismiss it, still leave no dialog open.
      builder.dismiss();
    }
  }
}
