/*
 * Connects a UserFragment instance to its inflated view tree. bind looks up three views by id and
 * stores them in the fragment's fields, then wires nine clickable views to the fragment's click
 * methods. Every lookup goes through the Finder, so the same code serves whatever source object
 * the caller passes. unbind clears only the stored fields; the click listeners stay on the views
 * and still hold the fragment.
 */
package cn.solvevo.zhixingche.fragment;

import android.view.View;

import cn.solvevo.zhixingche.R;

public class UserFragment$$ViewBinder<T extends cn.solvevo.zhixingche.fragment.UserFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field or method description when the id is
   * not in the source, so a layout missing any of these ids stops binding at that point.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_fragment_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    // castView converts the found view to the declared type of swipeRefreshLayout, so the field
    // type and the layout element must agree.
    target.swipeRefreshLayout = finder.castView(view, R.id.user_fragment_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.user_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    // The listener is ButterKnife's debouncing one, which drops a click that arrives while an
    // earlier click is still being dispatched. The clicked view is not passed on because
    // clickToLogin takes no argument.
    view = finder.findRequiredView(source, 2131755783, "method 'clickToLogin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickToLogin();
        }
      });
    // From here on, eight ids share one handler, and the clicked view p0 is passed through so
    // onClick can choose its action by the view's id.
    view = finder.findRequiredView(source, 2131755786, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131755787, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131755788, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131755789, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131755791, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131755792, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131755793, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131755794, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131755795, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Drops the fragment's references to the three bound views; nothing is unregistered from the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.mAvatar = null;
    target.mUserName = null;
  }
}
