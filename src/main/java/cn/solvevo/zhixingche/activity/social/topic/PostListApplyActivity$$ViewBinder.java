/*
 * Wires PostListApplyActivity's views after the base binder has bound its own: it stores the text
 * field in editText and sends taps on the send view to onClick through a debouncing listener.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class PostListApplyActivity$$ViewBinder<T extends PostListApplyActivity> extends BasePostListActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if source lacks this id, and names the field in its message.
    view = finder.findRequiredView(source, R.id.topic_item_text_content, "field 'editText'");
    target.editText = finder.castView(view, R.id.topic_item_text_content, "field 'editText'");
    view = finder.findRequiredView(source, R.id.social_topic_text_send, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Runs after the base unbind, so inherited fields are cleared first.
    target.editText = null;
  }
}
