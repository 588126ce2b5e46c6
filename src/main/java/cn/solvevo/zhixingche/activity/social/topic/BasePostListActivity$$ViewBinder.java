/*
 * Binds the post-list screen's views and click handlers into any BasePostListActivity subclass,
 * and clears those fields again on unbind. bind looks up each id in source, stores the cast view
 * in the matching field, and attaches click listeners that call the target's methods.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

// Generated code from Butter Knife. Do not modify!
public class BasePostListActivity$$ViewBinder<T extends cn.solvevo.zhixingche.activity.social.topic.BasePostListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Butter Knife's findRequiredView fails the bind when an id is absent, so every id here must
   * exist in each subclass's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.topic_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.topic_bar_share, "field 'share' and method 'goShare'");
    target.share = finder.castView(view, R.id.topic_bar_share, "field 'share'");
    // The debouncing listener drops taps that arrive while an earlier tap is still being handled,
    // so one quick double tap opens at most one share dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goShare();
      }
    });
    view = finder.findRequiredView(source, R.id.topic_bar_fav, "field 'fav' and method 'favTopic'");
    target.fav = finder.castView(view, R.id.topic_bar_fav, "field 'fav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.favTopic();
      }
    });
    view = finder.findRequiredView(source, R.id.social_topic_common_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.social_topic_common_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.common_post_swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.common_post_swipe_refresh, "field 'swipeRefreshLayout'");
    // activity_finish has only a click handler and no field, so unbind has nothing to clear for
    // it; the clicked view is passed through to commonOnClick.
    view = finder.findRequiredView(source, R.id.activity_finish, "method 'commonOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.commonOnClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.share = null;
    target.fav = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
