/*
 * Connects BikeOperateFragment's view fields to the views in its layout and routes their clicks to
 * the fragment's single onClick(View). bind() looks up each view by resource ID in source and
 * casts it to the field's type. For the seven clickable IDs it also installs a listener that
 * forwards to target.onClick. unbind() clears the thirteen view fields again, so the fragment must
 * not use them after that call.
 */
package cn.solvevo.zhixingche.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class BikeOperateFragment$$ViewBinder<T extends BikeOperateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bike_img, "field 'ivBikeImg'");
    // castView converts the found View to the field's declared type, here ImageView, so a layout
    // element of another type fails here rather than at first use.
    target.ivBikeImg = finder.castView(view, R.id.bike_img, "field 'ivBikeImg'");
    view = finder.findRequiredView(source, R.id.bike_power_switchbutton, "field 'sbBikePower'");
    target.sbBikePower = finder.castView(view, R.id.bike_power_switchbutton, "field 'sbBikePower'");
    view = finder.findRequiredView(source, R.id.bike_battery_view, "field 'bvBikeBattery'");
    target.bvBikeBattery = finder.castView(view, R.id.bike_battery_view, "field 'bvBikeBattery'");
    view = finder.findRequiredView(source, R.id.bike_battery, "field 'tvBikeBattery'");
    target.tvBikeBattery = finder.castView(view, R.id.bike_battery, "field 'tvBikeBattery'");
    view = finder.findRequiredView(source, R.id.bike_nick_name, "field 'tvBikeNickName'");
    target.tvBikeNickName = finder.castView(view, R.id.bike_nick_name, "field 'tvBikeNickName'");
    view = finder.findRequiredView(source, R.id.bike_disconnect_container, "field 'rlDisconnectContainer'");
    target.rlDisconnectContainer = finder.castView(view, R.id.bike_disconnect_container, "field 'rlDisconnectContainer'");
    view = finder.findRequiredView(source, R.id.bike_button_container, "field 'llButtonContainer'");
    target.llButtonContainer = finder.castView(view, R.id.bike_button_container, "field 'llButtonContainer'");
    view = finder.findRequiredView(source, R.id.btn_bike_check, "field 'btnBikeCheck' and method 'onClick'");
    target.btnBikeCheck = finder.castView(view, R.id.btn_bike_check, "field 'btnBikeCheck'");
    // DebouncingOnClickListener drops a click that arrives right after another, before the main
    // thread re-enables clicks, so a fast double tap reaches onClick once. Every listener passes
    // on the tapped view so onClick can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bike_location, "field 'btnBikeLocation' and method 'onClick'");
    target.btnBikeLocation = finder.castView(view, R.id.btn_bike_location, "field 'btnBikeLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bike_location_exception, "field 'btnBikeLocationException' and method 'onClick'");
    target.btnBikeLocationException = finder.castView(view, R.id.btn_bike_location_exception, "field 'btnBikeLocationException'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bike_connect, "field 'btnBikeConnect' and method 'onClick'");
    target.btnBikeConnect = finder.castView(view, R.id.btn_bike_connect, "field 'btnBikeConnect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bike_track, "field 'btnBikeTrack' and method 'onClick'");
    target.btnBikeTrack = finder.castView(view, R.id.btn_bike_track, "field 'btnBikeTrack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bike_track_back, "field 'btnBikeTrackBack' and method 'onClick'");
    target.btnBikeTrackBack = finder.castView(view, R.id.btn_bike_track_back, "field 'btnBikeTrackBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The battery container only gets a click listener and has no field, which is why unbind() has
    // no line for it.
    view = finder.findRequiredView(source, R.id.bibike_battery_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivBikeImg = null;
    target.sbBikePower = null;
    target.bvBikeBattery = null;
    target.tvBikeBattery = null;
    target.tvBikeNickName = null;
    target.rlDisconnectContainer = null;
    target.llButtonContainer = null;
    target.btnBikeCheck = null;
    target.btnBikeLocation = null;
    target.btnBikeLocationException = null;
    target.btnBikeConnect = null;
    target.btnBikeTrack = null;
    target.btnBikeTrackBack = null;
  }
}
