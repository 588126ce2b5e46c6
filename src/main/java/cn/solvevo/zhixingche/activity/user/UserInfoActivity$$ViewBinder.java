/*
 * Connects the user-info screen's layout views to the activity's fields and routes their clicks.
 * bind looks up each view by id in the source and stores it in the matching field of the target.
 * Where a view has a handler, it also attaches a debounced listener that calls onLoginClick or
 * clickToLoginOut. unbind clears the stored fields so the target no longer holds the views. Every
 * lookup is required, so bind must run after the layout is in place, because a missing id raises
 * an error. The description strings passed with each lookup only name the field or method in that
 * error.
 */
package cn.solvevo.zhixingche.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reassigned for each lookup, so each listener has to be attached right
   * after its own lookup and before the next findRequiredView call replaces view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_info_avatar, "field 'userInfoAvatar' and method 'onLoginClick'");
    target.userInfoAvatar = finder.castView(view, R.id.user_info_avatar, "field 'userInfoAvatar'");
    // The debouncing listener ignores further clicks until a reset posted to the main thread runs,
    // so a quick double tap calls onLoginClick once instead of opening the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_avatar_holder, "field 'userInfoAvatarHolder'");
    target.userInfoAvatarHolder = finder.castView(view, R.id.user_info_avatar_holder, "field 'userInfoAvatarHolder'");
    view = finder.findRequiredView(source, R.id.user_info_nick, "field 'userInfoNick'");
    target.userInfoNick = finder.castView(view, R.id.user_info_nick, "field 'userInfoNick'");
    view = finder.findRequiredView(source, R.id.user_info_nick_holder, "field 'userInfoNickHolder' and method 'onLoginClick'");
    target.userInfoNickHolder = finder.castView(view, R.id.user_info_nick_holder, "field 'userInfoNickHolder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_gender, "field 'userInfoGender'");
    target.userInfoGender = finder.castView(view, R.id.user_info_gender, "field 'userInfoGender'");
    view = finder.findRequiredView(source, R.id.user_info_gender_holder, "field 'userInfoGenderHolder' and method 'onLoginClick'");
    target.userInfoGenderHolder = finder.castView(view, R.id.user_info_gender_holder, "field 'userInfoGenderHolder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_birthday, "field 'userInfoBirthday'");
    target.userInfoBirthday = finder.castView(view, R.id.user_info_birthday, "field 'userInfoBirthday'");
    view = finder.findRequiredView(source, R.id.user_info_birthday_holder, "field 'userInfoBirthdayHolder' and method 'onLoginClick'");
    target.userInfoBirthdayHolder = finder.castView(view, R.id.user_info_birthday_holder, "field 'userInfoBirthdayHolder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_location, "field 'userInfoLocation'");
    target.userInfoLocation = finder.castView(view, R.id.user_info_location, "field 'userInfoLocation'");
    view = finder.findRequiredView(source, R.id.user_info_location_holder, "field 'userInfoLocationHolder'");
    target.userInfoLocationHolder = finder.castView(view, R.id.user_info_location_holder, "field 'userInfoLocationHolder'");
    // The logout text calls clickToLoginOut without the clicked view, unlike the rows, which pass
    // it so onLoginClick can switch on its id.
    view = finder.findRequiredView(source, R.id.user_info_logout_text, "field 'userInfoLogoutText' and method 'clickToLoginOut'");
    target.userInfoLogoutText = finder.castView(view, R.id.user_info_logout_text, "field 'userInfoLogoutText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickToLoginOut();
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_phone, "field 'userInfoPhone'");
    target.userInfoPhone = finder.castView(view, R.id.user_info_phone, "field 'userInfoPhone'");
    view = finder.findRequiredView(source, R.id.user_info_public_switch, "field 'userInfoPublicSwitch'");
    target.userInfoPublicSwitch = finder.castView(view, R.id.user_info_public_switch, "field 'userInfoPublicSwitch'");
    // The phone, account and bike rows get only a click listener and no field, so unbind has
    // nothing to clear for these three.
    view = finder.findRequiredView(source, R.id.user_info_phone_holder, "method 'onLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_account_holder, "method 'onLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_bike_holder, "method 'onLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.userInfoAvatar = null;
    target.userInfoAvatarHolder = null;
    target.userInfoNick = null;
    target.userInfoNickHolder = null;
    target.userInfoGender = null;
    target.userInfoGenderHolder = null;
    target.userInfoBirthday = null;
    target.userInfoBirthdayHolder = null;
    target.userInfoLocation = null;
    target.userInfoLocationHolder = null;
    target.userInfoLogoutText = null;
    target.userInfoPhone = null;
    target.userInfoPublicSwitch = null;
  }
}
