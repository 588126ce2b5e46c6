/*
 * Binds PostListCollectActivity's toolbar and menu icon into its fields and attaches click
 * handlers. The icon calls showPop and the back view calls back, each through a debouncing
 * listener.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class PostListCollectActivity$$ViewBinder<T extends PostListCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.activity_collect_tool_bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.activity_collect_tool_bar, "field 'bar'");
    // A single lookup serves both the pop field and its click handler.
    view = finder.findRequiredView(source, R.id.activity_collect_pop, "field 'pop' and method 'showPop'");
    target.pop = finder.castView(view, R.id.activity_collect_pop, "field 'pop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showPop();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_collect_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Only the two fields are cleared; the back view was never stored, and the listeners stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.bar = null;
    target.pop = null;
  }
}
