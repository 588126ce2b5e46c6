/*
 * Wires LoginActivity's three buttons (account login, registration and close) to its onClick
 * through ButterKnife's Finder. bind must run after the layout is set, because findRequiredView
 * fails when an id is missing. unbind has nothing to clear, since no views are kept in fields.
 */
package cn.solvevo.zhixingche.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for each id. DebouncingOnClickListener drops a repeat click
    // that arrives before the first has been handled, so a fast double tap starts the next screen
    // only once.
    view = finder.findRequiredView(source, R.id.login_account, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_register, "method 'onClick'");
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

  @Override public void unbind(T target) {
  }
}
