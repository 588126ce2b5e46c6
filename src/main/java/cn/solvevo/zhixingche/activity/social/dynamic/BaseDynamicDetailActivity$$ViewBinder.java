/*
 * Wires the toolbar, swipe-refresh layout, comment list and comment input of a
 * BaseDynamicDetailActivity or subclass to views in the source, and routes clicks on one more view
 * to its onClick; unbind clears the four fields.
 */
package cn.solvevo.zhixingche.activity.social.dynamic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class BaseDynamicDetailActivity$$ViewBinder<T extends BaseDynamicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.dynamic_comment_content, "field 'etDynamicComment'");
    target.etDynamicComment = finder.castView(view, R.id.dynamic_comment_content, "field 'etDynamicComment'");
    view = finder.findRequiredView(source, 2131755298, "method 'onClick'");
    // The debouncing listener passes one click to doClick and drops further clicks that arrive
    // before the main thread has re-enabled it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
  /**
   * The listener stays attached; only the field references are released.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.etDynamicComment = null;
  }
}
