/*
 * Connects UserCenterActivity's thirteen view fields to their layout ids and attaches click
 * listeners to six views. Every one of those listeners forwards to the single OnClick(View)
 * method, which tells the views apart by id. Each lookup is required, so a layout lacking any of
 * these ids fails at bind time with the quoted description in the error message. unbind nulls the
 * thirteen fields but does not detach the listeners.
 */
package cn.solvevo.zhixingche.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class UserCenterActivity$$ViewBinder<T extends cn.solvevo.zhixingche.activity.user.UserCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The collapsed-toolbar title, whose alpha the activity drives from the app bar's scroll
    // offset.
    view = finder.findRequiredView(source, R.id.user_center_titel, "field 'mUserTitle'");
    target.mUserTitle = finder.castView(view, R.id.user_center_titel, "field 'mUserTitle'");
    // The edit and more buttons are both stored as fields and made clickable, since the activity
    // toggles their visibility as well as handling their taps.
    view = finder.findRequiredView(source, R.id.activity_edit, "field 'mToolBarEdit' and method 'OnClick'");
    target.mToolBarEdit = finder.castView(view, R.id.activity_edit, "field 'mToolBarEdit'");
    // The clicked view p0 is passed through so OnClick can switch on its id; the debouncing base
    // class discards rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_more, "field 'mToolBarMore' and method 'OnClick'");
    target.mToolBarMore = finder.castView(view, R.id.activity_more, "field 'mToolBarMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Display-only views follow: name, follow button, counters, avatar, collapsing app bar, tab
    // strip and pager get fields but no listeners.
    view = finder.findRequiredView(source, R.id.user_center_name, "field 'userCenterName'");
    target.userCenterName = finder.castView(view, R.id.user_center_name, "field 'userCenterName'");
    view = finder.findRequiredView(source, R.id.user_center_btn_follow, "field 'mFollowView'");
    target.mFollowView = finder.castView(view, R.id.user_center_btn_follow, "field 'mFollowView'");
    view = finder.findRequiredView(source, R.id.user_center_post_number, "field 'userCenterPostNumber'");
    target.userCenterPostNumber = finder.castView(view, R.id.user_center_post_number, "field 'userCenterPostNumber'");
    view = finder.findRequiredView(source, R.id.user_center_follow_number, "field 'userCenterFollowNumber'");
    target.userCenterFollowNumber = finder.castView(view, R.id.user_center_follow_number, "field 'userCenterFollowNumber'");
    view = finder.findRequiredView(source, R.id.user_center_fans_number, "field 'userCenterFansNumber'");
    target.userCenterFansNumber = finder.castView(view, R.id.user_center_fans_number, "field 'userCenterFansNumber'");
    view = finder.findRequiredView(source, R.id.user_center_fans_title, "field 'userCenterFansTitle'");
    target.userCenterFansTitle = finder.castView(view, R.id.user_center_fans_title, "field 'userCenterFansTitle'");
    view = finder.findRequiredView(source, R.id.user_center_avatar, "field 'userCenterAvatar'");
    target.userCenterAvatar = finder.castView(view, R.id.user_center_avatar, "field 'userCenterAvatar'");
    view = finder.findRequiredView(source, R.id.user_center_appbar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.user_center_appbar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.user_center_tabs, "field 'userCenterTabs'");
    target.userCenterTabs = finder.castView(view, R.id.user_center_tabs, "field 'userCenterTabs'");
    view = finder.findRequiredView(source, R.id.user_center_pager, "field 'userCenterPager'");
    target.userCenterPager = finder.castView(view, R.id.user_center_pager, "field 'userCenterPager'");
    // The finish button and the three counter layouts below are click targets only, so they get no
    // field and leave nothing for unbind to clear.
    view = finder.findRequiredView(source, R.id.activity_finish, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Tapping the post counter layout jumps to the first tab, while the follow and fans layouts
    // open user lists.
    view = finder.findRequiredView(source, R.id.user_center_post_layout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_center_follow_layout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_center_fans_layout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears fields only; views bound just for clicks keep their listeners, which still hold a
   * reference to the target.
   */
  @Override
  public void unbind(T target) {
    target.mUserTitle = null;
    target.mToolBarEdit = null;
    target.mToolBarMore = null;
    target.userCenterName = null;
    target.mFollowView = null;
    target.userCenterPostNumber = null;
    target.userCenterFollowNumber = null;
    target.userCenterFansNumber = null;
    target.userCenterFansTitle = null;
    target.userCenterAvatar = null;
    target.appBarLayout = null;
    target.userCenterTabs = null;
    target.userCenterPager = null;
  }
}
