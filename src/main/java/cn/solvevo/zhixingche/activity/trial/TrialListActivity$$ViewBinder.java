/*
 * Wires TrialListActivity's tab strip and pager fields to their views and sends clicks on the
 * close control to its onclick method. unbind clears only the two view fields and leaves the click
 * listener attached.
 */
package cn.solvevo.zhixingche.activity.trial;

import android.view.View;

import cn.solvevo.zhixingche.R;

public class TrialListActivity$$ViewBinder<T extends cn.solvevo.zhixingche.activity.trial.TrialListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trial_tabs, "field 'trialTabs'");
    target.trialTabs = finder.castView(view, R.id.trial_tabs, "field 'trialTabs'");
    view = finder.findRequiredView(source, R.id.trial_viewpage, "field 'trialPager'");
    target.trialPager = finder.castView(view, R.id.trial_viewpage, "field 'trialPager'");
    view = finder.findRequiredView(source, R.id.activity_finish, "method 'onclick'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onclick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.trialTabs = null;
    target.trialPager = null;
  }
}
