/*
 * Connects RetrievePasswordActivity's layout to its fields and its click handler. Six views are
 * found and stored in the activity's fields, and four views (the region field, the code button,
 * the submit button and the close button) forward clicks to onClick. bind needs the layout
 * inflated first, because findRequiredView fails on an absent id. unbind nulls the six fields, so
 * the activity no longer holds its views after teardown.
 */
package cn.solvevo.zhixingche.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class RetrievePasswordActivity$$ViewBinder<T extends RetrievePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The region field is both stored and clickable: a tap goes to onClick, which opens the
    // dialling code picker instead of letting the user type.
    view = finder.findRequiredView(source, R.id.register_user_region, "field 'userRegion' and method 'onClick'");
    // castView casts to the field's declared type, EditText here; a layout view of another type
    // makes it fail, and the description string goes into the error message.
    target.userRegion = finder.castView(view, R.id.register_user_region, "field 'userRegion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_user_region_code, "field 'userRegionCode'");
    target.userRegionCode = finder.castView(view, R.id.register_user_region_code, "field 'userRegionCode'");
    view = finder.findRequiredView(source, R.id.register_user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.register_user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.register_verification_code, "field 'verificationCode'");
    target.verificationCode = finder.castView(view, R.id.register_verification_code, "field 'verificationCode'");
    view = finder.findRequiredView(source, R.id.register_user_password, "field 'userPass'");
    target.userPass = finder.castView(view, R.id.register_user_password, "field 'userPass'");
    view = finder.findRequiredView(source, R.id.register_user_password_confirm, "field 'userPassConfirm'");
    target.userPassConfirm = finder.castView(view, R.id.register_user_password_confirm, "field 'userPassConfirm'");
    // The verification code button and the submit button are only given listeners, not stored,
    // because the activity never reads them.
    view = finder.findRequiredView(source, R.id.register_get_verification_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.retrieve_password_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.userRegion = null;
    target.userRegionCode = null;
    target.userPhone = null;
    target.verificationCode = null;
    target.userPass = null;
    target.userPassConfirm = null;
  }
}
