/*
 * Connects the account login screen's views to an AccountLoginActivity and later clears those
 * references. bind looks up each view by id from the source through the Finder and stores a typed
 * reference in the matching field on the target. It also attaches click listeners that pass taps
 * to the target's onClick or onClickLogin. unbind only nulls the fields, so the listeners stay on
 * the views. bind must run before any of these fields are read.
 */
package cn.solvevo.zhixingche.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class AccountLoginActivity$$ViewBinder<T extends AccountLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. The description string names the field or method, and ButterKnife
   * puts it in the error it raises when the layout lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mainView is declared as a plain View, so it is stored without a castView call.
    view = finder.findRequiredView(source, R.id.acount_login_main_view, "field 'mainView'");
    target.mainView = view;
    view = finder.findRequiredView(source, R.id.account_user_name, "field 'userName'");
    // castView narrows the found view to the field's declared type, EditText here, which is
    // inferred from the assignment.
    target.userName = finder.castView(view, R.id.account_user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.account_user_pass, "field 'userPass'");
    target.userPass = finder.castView(view, R.id.account_user_pass, "field 'userPass'");
    view = finder.findRequiredView(source, R.id.account_user_pass_visible, "field 'userPassVisible' and method 'onClick'");
    target.userPassVisible = finder.castView(view, R.id.account_user_pass_visible, "field 'userPassVisible'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap starts the action once.
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_login, "field 'btnUserLogin' and method 'onClick'");
    target.btnUserLogin = finder.castView(view, R.id.user_login, "field 'btnUserLogin'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The three social-login views share onClickLogin, which tells them apart by view id. The
    // other clickable views go to onClick.
    view = finder.findRequiredView(source, R.id.account_login_by_wx, "field 'btnLoginByWX' and method 'onClickLogin'");
    target.btnLoginByWX = finder.castView(view, R.id.account_login_by_wx, "field 'btnLoginByWX'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickLogin(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_login_by_xm, "field 'btnLoginByXM' and method 'onClickLogin'");
    target.btnLoginByXM = finder.castView(view, R.id.account_login_by_xm, "field 'btnLoginByXM'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickLogin(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_login_by_facebook, "field 'btnLoginByFacebook' and method 'onClickLogin'");
    target.btnLoginByFacebook = finder.castView(view, R.id.account_login_by_facebook, "field 'btnLoginByFacebook'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickLogin(p0);
        }
      });
    // The close, retrieve-password and register views get a listener but no field, so unbind has
    // nothing to reset for them.
    view = finder.findRequiredView(source, R.id.activity_finish, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_account_retrieve_password, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_account_register, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls each field that bind assigned, which drops the activity's references to the view tree.
   */
  @Override public void unbind(T target) {
    target.mainView = null;
    target.userName = null;
    target.userPass = null;
    target.userPassVisible = null;
    target.btnUserLogin = null;
    target.btnLoginByWX = null;
    target.btnLoginByXM = null;
    target.btnLoginByFacebook = null;
  }
}
