/*
 * Binds the two logos and two bind buttons of the account-linking screen onto its fields. Both
 * buttons get the same click handler, onLoginClick, which tells them apart by view id.
 * findRequiredView fails at bind time if any of the four ids is missing from the layout.
 */
package cn.solvevo.zhixingche.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.view.RoundImageView;

public class UserAccountBindListActivity$$ViewBinder<T extends UserAccountBindListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_weixin_logo, "field 'weixinLogo'");
    target.weixinLogo = finder.castView(view, R.id.account_weixin_logo, "field 'weixinLogo'");
    view = finder.findRequiredView(source, R.id.account_weixin_bind_btn, "field 'weixinBindBtn' and method 'onLoginClick'");
    target.weixinBindBtn = finder.castView(view, R.id.account_weixin_bind_btn, "field 'weixinBindBtn'");
    // The debouncing listener drops clicks that arrive in quick succession, so one tap starts one
    // bind or unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_xiaomi_logo, "field 'xiaomiLogo'");
    target.xiaomiLogo = finder.castView(view, R.id.account_xiaomi_logo, "field 'xiaomiLogo'");
    view = finder.findRequiredView(source, R.id.account_xiaomi_bind_btn, "field 'xiaomiBindBtn' and method 'onLoginClick'");
    target.xiaomiBindBtn = finder.castView(view, R.id.account_xiaomi_bind_btn, "field 'xiaomiBindBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay attached to the
   * button views.
   */
  @Override public void unbind(T target) {
    target.weixinLogo = null;
    target.weixinBindBtn = null;
    target.xiaomiLogo = null;
    target.xiaomiBindBtn = null;
  }
}
