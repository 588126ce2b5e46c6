/*
 * Binds a TopicDetailViewHolder's description, user and post-count text views by id from the
 * inflated header layout. It has no superclass binder to chain to. unbind sets the same three
 * fields to null.
 */
package cn.solvevo.zhixingche.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class TopicDetailViewHolder$$ViewBinder<T extends TopicDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // A missing required view throws, naming the field in the message.
    view = finder.findRequiredView(source, R.id.topic_desc, "field 'topicDesc'");
    target.topicDesc = finder.castView(view, R.id.topic_desc, "field 'topicDesc'");
    view = finder.findRequiredView(source, R.id.topic_user, "field 'topicUser'");
    target.topicUser = finder.castView(view, R.id.topic_user, "field 'topicUser'");
    view = finder.findRequiredView(source, R.id.topic_post_count, "field 'postCount'");
    target.postCount = finder.castView(view, R.id.topic_post_count, "field 'postCount'");
  }

  /**
   * Clearing the three fields drops the holder's references to the views.
   */
  @Override public void unbind(T target) {

    target.topicDesc = null;
    target.topicUser = null;
    target.postCount = null;
  }
}
