/*
 * Binds a TopicDetailViewHeader's three text views: the description, the user and the post count.
 * Each view is looked up by id and cast to the field's type. unbind sets all three fields back to
 * null.
 */
package cn.solvevo.zhixingche.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class TopicDetailViewHeader$$ViewBinder<T extends TopicDetailViewHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // A missing id throws, and the quoted field name appears in that message.
    view = finder.findRequiredView(source, R.id.topic_desc, "field 'topicDesc'");
    target.topicDesc = finder.castView(view, R.id.topic_desc, "field 'topicDesc'");
    view = finder.findRequiredView(source, R.id.topic_user, "field 'topicUser'");
    target.topicUser = finder.castView(view, R.id.topic_user, "field 'topicUser'");
    view = finder.findRequiredView(source, R.id.topic_post_count, "field 'postCount'");
    target.postCount = finder.castView(view, R.id.topic_post_count, "field 'postCount'");
  }

  /**
   * Clearing the fields releases the views after unbinding.
   */
  @Override public void unbind(T target) {

    target.topicDesc = null;
    target.topicUser = null;
    target.postCount = null;
  }
}
