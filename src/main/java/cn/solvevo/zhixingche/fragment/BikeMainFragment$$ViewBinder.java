/*
 * Connects the views of the bike control page to a BikeMainFragment instance, and later clears
 * those references. bind looks up each view by resource id in source through the Finder and casts
 * it into the matching field of target. For clickable views it also installs a
 * DebouncingOnClickListener that forwards the click to target.onClick or target.onConnectClick.
 * unbind nulls each field that bind set, so it belongs after bind. The ids routed to each handler
 * are the same ids listed in the @OnClick annotations of the fragment's two click methods.
 */
package cn.solvevo.zhixingche.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

/**
 * The type is generic in T, so the binder can write the fragment's package-visible fields directly
 * for BikeMainFragment or any subclass in this package.
 */
public class BikeMainFragment$$ViewBinder<T extends cn.solvevo.zhixingche.fragment.BikeMainFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the id is missing from source, and castView throws when the
     * view's type does not fit the field. The quoted description in each call only names the field
     * or method in that error message, so a layout change shows up when binding rather than as a
     * null later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup. Each listener below calls target with the
        // view it is handed, not this variable, so overwriting it between steps does not change
        // which view a click reports.
        View view;
        view = finder.findRequiredView(source, R.id.bike_name, "field 'bikeNametv'");
        // castView returns the generic type the assignment asks for, so the field's declared type
        // (TextView, ImageView, BikeConnectCircle and so on) decides the cast.
        target.bikeNametv = finder.castView(view, R.id.bike_name, "field 'bikeNametv'");
        view = finder.findRequiredView(source, R.id.bike_connect_state, "field 'bikeConnectState'");
        target.bikeConnectState = finder.castView(view, R.id.bike_connect_state , "field 'bikeConnectState'");
        view = finder.findRequiredView(source, R.id.bike_share_on_btn,"field 'bikeShareOnBtn'");
        target.bikeShareOnBtn = finder.castView(view, R.id.bike_share_on_btn,"field 'bikeShareOnBtn'");
        view = finder.findRequiredView(source, R.id.bike_power_on_btn, "field 'bikePowerOnBtn' and method 'onClick'");
        target.bikePowerOnBtn = finder.castView(view, R.id.bike_power_on_btn,"field 'bikePowerOnBtn'");
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable step, posted
        // to the main thread, has run. A rapid double tap on the power button therefore reaches
        // onClick once and sends one Bluetooth lock or unlock command.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The fragment's onClick switches on the id of the view it receives, so forwarding
                // p0 is what lets one listener type serve many buttons.
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.bike_main_container_x1, "field 'bikeMainContainerX1'");
        target.bikeMainContainerX1 = finder.castView(view, R.id.bike_main_container_x1, "field 'bikeMainContainerX1'");
        view = finder.findRequiredView(source, R.id.bike_main_img_x1, "field 'bikeMainImgX1'");
        target.bikeMainImgX1 = finder.castView(view, R.id.bike_main_img_x1, "field 'bikeMainImgX1'");

        // The light, sound and health-check views are routed to onConnectClick. That method
        // refuses with a toast when no bike is connected over Bluetooth, before it opens any
        // settings screen.
        view = finder.findRequiredView(source, R.id.bike_light_settings_x1, "field 'bikeLightSettingsX1' and method 'onConnectClick'");
        target.bikeLightSettingsX1 = finder.castView(view, R.id.bike_light_settings_x1, "field 'bikeLightSettingsX1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConnectClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.bike_sound_settings_x1, "field 'bikeSoundSettingsX1' and method 'onConnectClick'");
        target.bikeSoundSettingsX1 = finder.castView(view, R.id.bike_sound_settings_x1, "field 'bikeSoundSettingsX1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConnectClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.bike_main_container_c1, "field 'bikeMainContainerC1'");
        target.bikeMainContainerC1 = finder.castView(view, R.id.bike_main_container_c1, "field 'bikeMainContainerC1'");
        view = finder.findRequiredView(source, R.id.bike_main_img_c1, "field 'bikeMainImgC1'");
        target.bikeMainImgC1 = finder.castView(view, R.id.bike_main_img_c1, "field 'bikeMainImgC1'");

        view = finder.findRequiredView(source, R.id.bike_light_settings_c1, "field 'bikeLightSettingsC1' and method 'onConnectClick'");
        target.bikeLightSettingsC1 = finder.castView(view, R.id.bike_light_settings_c1, "field 'bikeLightSettingsC1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConnectClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.bike_disconnect_container, "field 'bikeDisconnectContainer'");
        target.bikeDisconnectContainer = finder.castView(view, R.id.bike_disconnect_container, "field 'bikeDisconnectContainer'");
        // The connect button starts the server lookup and the Bluetooth connect sequence in the
        // fragment's onClick.
        view = finder.findRequiredView(source, R.id.bike_connect_btn, "field 'bikeConnectBtn' and method 'onClick'");
        target.bikeConnectBtn = finder.castView(view, R.id.bike_connect_btn, "field 'bikeConnectBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The share, cancel-share and prolong containers are click targets themselves, not just
        // parents of a button. The fragment's onClick tells them apart by their container ids.
        view = finder.findRequiredView(source, R.id.bike_share_container, "field 'bikeShareContainer' and method 'onClick'");
        target.bikeShareContainer = finder.castView(view, R.id.bike_share_container, "field 'bikeShareContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.bike_share_btn, "field 'bikeSharetBtn'");
        target.bikeSharetBtn = finder.castView(view, R.id.bike_share_btn, "field 'bikeSharetBtn'");
        view = finder.findRequiredView(source, R.id.bike_share_cancle_container, "field 'bikeShareCancleContainer' and method 'onClick'");
        target.bikeShareCancleContainer = finder.castView(view, R.id.bike_share_cancle_container, "field 'bikeShareCancleContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.bike_share_clock_container, "field 'bikeShareClockContainer' and method 'onClick'");
        target.bikeShareClockContainer = finder.castView(view, R.id.bike_share_clock_container, "field 'bikeShareClockContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.bike_share_time_container, "field 'bikeShareTimeContainer'");
        target.bikeShareTimeContainer = finder.castView(view, R.id.bike_share_time_container, "field 'bikeShareTimeContainer'");
        view = finder.findRequiredView(source, R.id.bike_share_time, "field 'bikeShareTime'");
        target.bikeShareTime = finder.castView(view, R.id.bike_share_time, "field 'bikeShareTime'");

        view = finder.findRequiredView(source, R.id.fragment_bike_show_power, "field 'bikePower'");
        target.bikePower = finder.castView(view, R.id.fragment_bike_show_power, "field 'bikePower'");
        view = finder.findRequiredView(source, R.id.bike_dive_remain_distance, "field 'bikeRemainDiveDistance'");
        target.bikeRemainDiveDistance = finder.castView(view, R.id.bike_dive_remain_distance,"field 'bikeRemainDiveDistance'");

        view = finder.findRequiredView(source, R.id.bike_check_time, "field 'bikeCheckTime'");
        // The explicit casts here and on the location button behave the same as the inferred casts
        // elsewhere, because the field type fixes the result either way.
        target.bikeCheckTime = (TextView) finder.castView(view, R.id.bike_check_time, "field 'bikeCheckTime'");
        view = finder.findRequiredView(source, R.id.bike_location_btn, "field 'bikeLocationBtn' and method 'onClick'");
        target.bikeLocationBtn = (LinearLayout) finder.castView(view, R.id.bike_location_btn, "field 'bikeLocationBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.bike_track_record_btn, "field 'bikeTrackRecordBtn' and method 'onClick'");
        target.bikeTrackRecordBtn = finder.castView(view, R.id.bike_track_record_btn, "field 'bikeTrackRecordBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.bike_track_start_btn, "field 'bikeTrackStartBtn' and method 'onClick'");
        target.bikeTrackStartBtn = finder.castView(view, R.id.bike_track_start_btn, "field 'bikeTrackStartBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The detail, remaining-range and health-check views are found only to attach listeners.
        // No field keeps them, so unbind has nothing to clear for these three.
        view = finder.findRequiredView(source, R.id.bike_detail_more, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bike_dive_remain, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The health check is routed to onConnectClick, which needs a live connection and, for
        // type 1 bikes, power switched on.
        view = finder.findRequiredView(source, R.id.bike_health_check, "method 'onConnectClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConnectClick(p0);
            }
        });
    }

    /**
     * unbind nulls every field that bind assigned, so the fragment no longer references the old
     * view tree after its views are destroyed. Any new field added to bind needs a matching line
     * here.
     */
    @Override
    public void unbind(T target) {
        target.bikeNametv = null;
        target.bikeConnectState = null;
        target.bikeShareOnBtn = null;
        target.bikePowerOnBtn = null;
        
        target.bikeMainContainerX1 = null;
        target.bikeMainImgX1 = null;
        target.bikeLightSettingsX1 = null;
        target.bikeSoundSettingsX1 = null;
        
        target.bikeMainContainerC1 = null;
        target.bikeMainImgC1 = null;
        target.bikeLightSettingsC1 = null;

        target.bikeDisconnectContainer = null;
        target.bikeConnectBtn = null;

        target.bikeShareContainer = null;
        target.bikeSharetBtn = null;
        target.bikeShareCancleContainer = null;
        target.bikeShareClockContainer = null;
        target.bikeShareTimeContainer = null;
        target.bikeShareTime = null;
        target.bikePower = null;
        target.bikeRemainDiveDistance = null;

        target.bikeCheckTime = null;
        target.bikeLocationBtn = null;
        target.bikeTrackRecordBtn = null;
        target.bikeTrackStartBtn = null;
    }
}
