/*
 * Binds the home screen's ViewPager and TabLayout into MainActivity's fields, failing with the
 * named field if either view is missing; unbind clears both.
 */
package cn.solvevo.zhixingche.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_viewpager, "field 'mainViewPager'");
    target.mainViewPager = finder.castView(view, R.id.main_viewpager, "field 'mainViewPager'");
    view = finder.findRequiredView(source, R.id.main_tabs, "field 'mainTabs'");
    target.mainTabs = finder.castView(view, R.id.main_tabs, "field 'mainTabs'");
  }

  /**
   * Run when the binding is released, so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.mainViewPager = null;
    target.mainTabs = null;
  }
}
