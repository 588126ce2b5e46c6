/*
 * Connects the layout views of BikeSettingsActivity to its fields and click handlers, and releases
 * them again. bind looks up each view by resource id in the given source and casts it to the
 * field's type. For clickable rows it also attaches a DebouncingOnClickListener that forwards the
 * click to target.onAuthClick or target.onClick, and the activity's own switch on the view id then
 * picks the action. unbind sets the eighteen view fields back to null, so it belongs after bind,
 * once the views are no longer used.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

/**
 * Typed on the activity class or a subclass so bind can write the package-private view fields and
 * call the package-private handlers directly, with no reflection.
 */
public class BikeSettingsActivity$$ViewBinder<T extends cn.solvevo.zhixingche.activity.bike.BikeSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is stored in a field or given a listener
    // before the next lookup overwrites it.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field or method in that failure. A layout change that drops an id therefore surfaces at
    // bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBarView'");
    target.toolBarView = finder.castView(view, R.id.toolbar, "field 'toolBarView'");
    view = finder.findRequiredView(source, R.id.bike_info_img, "field 'bikeInfoImg'");
    target.bikeInfoImg = finder.castView(view, R.id.bike_info_img, "field 'bikeInfoImg'");
    view = finder.findRequiredView(source, R.id.bike_info_nick, "field 'bikeInfoNick'");
    target.bikeInfoNick = finder.castView(view, R.id.bike_info_nick, "field 'bikeInfoNick'");
    view = finder.findRequiredView(source, R.id.bike_info_against_theft_holder, "field 'bikeInfoAgainstTheft'");
    target.bikeInfoAgainstTheft = finder.castView(view, R.id.bike_info_against_theft_holder, "field 'bikeInfoAgainstTheft'");
    view = finder.findRequiredView(source, R.id.bike_info_against_theft_switch, "field 'bikeInfoAgainstTheftSwitch'");
    target.bikeInfoAgainstTheftSwitch = finder.castView(view, R.id.bike_info_against_theft_switch, "field 'bikeInfoAgainstTheftSwitch'");
    view = finder.findRequiredView(source, R.id.bike_info_public_switch, "field 'bikeInfoPublicSwitch'");
    target.bikeInfoPublicSwitch = finder.castView(view, R.id.bike_info_public_switch, "field 'bikeInfoPublicSwitch'");
    // A row that is both a field and a click target is looked up once, and that same view receives
    // both the cast field and the listener.
    view = finder.findRequiredView(source, R.id.bike_info_firmware_upgrade_holder, "field 'bikeInfoFirmwareUpgrade' and method 'onAuthClick'");
    target.bikeInfoFirmwareUpgrade = finder.castView(view, R.id.bike_info_firmware_upgrade_holder, "field 'bikeInfoFirmwareUpgrade'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start the same
    // screen twice. p0 is the clicked view, and the handler switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bike_info_firmware_upgrade, "field 'bikeInfoFirmwareVersion'");
    target.bikeInfoFirmwareVersion = finder.castView(view, R.id.bike_info_firmware_upgrade, "field 'bikeInfoFirmwareVersion'");
    view = finder.findRequiredView(source, R.id.bike_info_gyro_calibration_holder, "field 'bikeInfoGyroCalibration' and method 'onAuthClick'");
    target.bikeInfoGyroCalibration = finder.castView(view, R.id.bike_info_gyro_calibration_holder, "field 'bikeInfoGyroCalibration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthClick(p0);
      }
    });
    // The head lamp, breathing lamp, sound, gear, spec and disconnect rows route to onClick, which
    // has no owner check. The firmware, gyro, restore, unbind, image, nickname and share rows
    // route to onAuthClick, which refuses non-owners first.
    view = finder.findRequiredView(source, R.id.bike_info_head_lamp_holder, "field 'bikeInfoHeadLamp' and method 'onClick'");
    target.bikeInfoHeadLamp = finder.castView(view, R.id.bike_info_head_lamp_holder, "field 'bikeInfoHeadLamp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bike_info_breathing_lamp_holder, "field 'bikeInfoBreathingLamp' and method 'onClick'");
    target.bikeInfoBreathingLamp = finder.castView(view, R.id.bike_info_breathing_lamp_holder, "field 'bikeInfoBreathingLamp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bike_info_sound_settings_holder, "field 'bikeInfoSoundSettings' and method 'onClick'");
    target.bikeInfoSoundSettings = finder.castView(view, R.id.bike_info_sound_settings_holder, "field 'bikeInfoSoundSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bike_info_gear_settings_holder, "field 'bikeInfoGearSettings' and method 'onClick'");
    target.bikeInfoGearSettings = finder.castView(view, R.id.bike_info_gear_settings_holder, "field 'bikeInfoGearSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bike_info_spec_settings_holder, "field 'bikeInfoSpecSettings' and method 'onClick'");
    target.bikeInfoSpecSettings = finder.castView(view, R.id.bike_info_spec_settings_holder, "field 'bikeInfoSpecSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share card gets no listener because the activity only shows or hides it; the clickable
    // share row is bound separately below.
    view = finder.findRequiredView(source, R.id.bike_info_share_card, "field 'bikeInfoShareCard'");
    target.bikeInfoShareCard = finder.castView(view, R.id.bike_info_share_card, "field 'bikeInfoShareCard'");
    view = finder.findRequiredView(source, R.id.bike_settings_restore_factory_holder, "field 'bikeSettingsRestoreFactory' and method 'onAuthClick'");
    target.bikeSettingsRestoreFactory = finder.castView(view, R.id.bike_settings_restore_factory_holder, "field 'bikeSettingsRestoreFactory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bike_settings_unbind_holder, "field 'bikeSettingsUnbind' and method 'onAuthClick'");
    target.bikeSettingsUnbind = finder.castView(view, R.id.bike_settings_unbind_holder, "field 'bikeSettingsUnbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bike_settings_disconnect_holder, "field 'bikeSettingsDisconnect' and method 'onClick'");
    target.bikeSettingsDisconnect = finder.castView(view, R.id.bike_settings_disconnect_holder, "field 'bikeSettingsDisconnect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image, nickname and share rows are bound for clicks only and get no field, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.bike_info_img_holder, "method 'onAuthClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bike_info_nick_holder, "method 'onAuthClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bike_info_share_holder, "method 'onAuthClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthClick(p0);
      }
    });
  }

  /**
   * Clears only the fields. Listeners attached in bind stay on their views and keep a reference to
   * target until those views are released.
   */
  @Override
  public void unbind(T target) {
    target.toolBarView = null;
    target.bikeInfoImg = null;
    target.bikeInfoNick = null;
    target.bikeInfoAgainstTheft = null;
    target.bikeInfoAgainstTheftSwitch = null;
    target.bikeInfoPublicSwitch = null;
    target.bikeInfoFirmwareUpgrade = null;
    target.bikeInfoFirmwareVersion = null;
    target.bikeInfoGyroCalibration = null;
    target.bikeInfoHeadLamp = null;
    target.bikeInfoBreathingLamp = null;
    target.bikeInfoSoundSettings = null;
    target.bikeInfoGearSettings = null;
    target.bikeInfoSpecSettings = null;
    target.bikeInfoShareCard = null;
    target.bikeSettingsRestoreFactory = null;
    target.bikeSettingsUnbind = null;
    target.bikeSettingsDisconnect = null;
  }
}
