/*
 * Connects SettingActivity's annotated view field and click handler to the inflated layout. bind
 * looks up each required view in source and stores the cache label in userInfoCache. It gives
 * seven setting rows a debounced listener that forwards to the single onClick, which tells the
 * rows apart by view id. unbind clears only the field, and the listeners stay on the views.
 */
package cn.solvevo.zhixingche.activity.solvevo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class SettingActivity$$ViewBinder<T extends cn.solvevo.zhixingche.activity.solvevo.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that names the description string when the id is
    // absent, so every id used here must exist in the layout.
    view = finder.findRequiredView(source, R.id.user_info_cache, "field 'userInfoCache'");
    target.userInfoCache = finder.castView(view, R.id.user_info_cache, "field 'userInfoCache'");
    view = finder.findRequiredView(source, R.id.user_info_share_holder, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
    // double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_faq_holder, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_contact_holder, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_about_holder, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_soft_download_holder, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_clean_cache_holder, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_language_holder, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.userInfoCache = null;
  }
}
