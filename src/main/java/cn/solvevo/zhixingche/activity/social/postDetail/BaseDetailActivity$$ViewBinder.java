/*
 * Attaches the detail screen's views and click handlers to a BaseDetailActivity. bind looks up
 * each required view in source, casts three of them into the target's fields, and attaches
 * debounced listeners for share, close and send; unbind clears only those three fields.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class BaseDetailActivity$$ViewBinder<T extends BaseDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.social_text_detail_comment_container, "field 'commentList'");
    target.commentList = finder.castView(view, R.id.social_text_detail_comment_container, "field 'commentList'");
    view = finder.findRequiredView(source, R.id.topic_item_text_content, "field 'editText'");
    target.editText = finder.castView(view, R.id.topic_item_text_content, "field 'editText'");
    // This view is used only to carry a listener and is not stored, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.base_toolbar_share, "method 'goShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goShare();
      }
    });
    // The close and send views both route into the same onClick, which tells them apart by the
    // clicked view's id.
    view = finder.findRequiredView(source, R.id.activity_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.social_topic_text_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.commentList = null;
    target.editText = null;
  }
}
