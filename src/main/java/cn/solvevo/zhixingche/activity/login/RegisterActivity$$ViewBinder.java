/*
 * Connects RegisterActivity's layout to its fields and its click handler. bind looks up each
 * required view by id in the source through the finder and casts it into the matching field on the
 * target. It also attaches click listeners to four views, and each one forwards to the target's
 * single onClick, which then switches on the view id. bind has to run before any of those fields
 * are read, and unbind clears the seven stored references.
 */
package cn.solvevo.zhixingche.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the finder reports when the id is missing or the view has the
    // wrong type. A required view that is absent stops binding rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.register_user_region, "field 'userRegion' and method 'onClick'");
    target.userRegion = finder.castView(view, R.id.register_user_region, "field 'userRegion'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_user_region_code, "field 'userRegionCode'");
    target.userRegionCode = finder.castView(view, R.id.register_user_region_code, "field 'userRegionCode'");
    view = finder.findRequiredView(source, R.id.register_user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.register_user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.register_user_password, "field 'userPass'");
    target.userPass = finder.castView(view, R.id.register_user_password, "field 'userPass'");
    view = finder.findRequiredView(source, R.id.register_user_password_confirm, "field 'userPassConfirm'");
    target.userPassConfirm = finder.castView(view, R.id.register_user_password_confirm, "field 'userPassConfirm'");
    view = finder.findRequiredView(source, R.id.register_verification_code, "field 'verificationCode'");
    target.verificationCode = finder.castView(view, R.id.register_verification_code, "field 'verificationCode'");
    view = finder.findRequiredView(source, R.id.register_get_verification_code, "field 'verificationCodeGet' and method 'onClick'");
    target.verificationCodeGet = finder.castView(view, R.id.register_get_verification_code, "field 'verificationCodeGet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views only get a listener and no field keeps them, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.register_login, "method 'onClick'");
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
   * Only the field references are cleared here; the listeners already set on the views stay in
   * place.
   */
  @Override public void unbind(T target) {
    target.userRegion = null;
    target.userRegionCode = null;
    target.userPhone = null;
    target.userPass = null;
    target.userPassConfirm = null;
    target.verificationCode = null;
    target.verificationCodeGet = null;
  }
}
