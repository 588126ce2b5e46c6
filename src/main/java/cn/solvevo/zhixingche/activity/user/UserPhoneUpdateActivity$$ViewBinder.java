/*
 * Connects UserPhoneUpdateActivity's four bound fields and its get-code handler to the inflated
 * layout. bind requires each id to be present and stores the toolbar, the two input boxes and the
 * get-code label. It sends debounced clicks on that label to clickToGetCode. unbind nulls all four
 * fields, while the listener stays on the view.
 */
package cn.solvevo.zhixingche.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class UserPhoneUpdateActivity$$ViewBinder<T extends cn.solvevo.zhixingche.activity.user.UserPhoneUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.user_phone_edit, "field 'userPhoneEdit'");
    target.userPhoneEdit = finder.castView(view, R.id.user_phone_edit, "field 'userPhoneEdit'");
    view = finder.findRequiredView(source, R.id.user_phone_verification_code, "field 'userPhoneCodeEdit'");
    target.userPhoneCodeEdit = finder.castView(view, R.id.user_phone_verification_code, "field 'userPhoneCodeEdit'");
    // One view is both a bound field and the click source, so it is found once and reused for the
    // listener.
    view = finder.findRequiredView(source, R.id.user_get_verification_code, "field 'verificationCodeGet' and method 'clickToGetCode'");
    target.verificationCodeGet = finder.castView(view, R.id.user_get_verification_code, "field 'verificationCodeGet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickToGetCode();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.userPhoneEdit = null;
    target.userPhoneCodeEdit = null;
    target.verificationCodeGet = null;
  }
}
