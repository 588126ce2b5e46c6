/*
 * Wires the share screen's two buttons to TopicOrPostShareActivity. bind finds each view in
 * source, stores the friend button in wxFriend, and sets debouncing click listeners that call
 * shareFriend or shareRoom. The room button is looked up only to attach its listener, so unbind
 * clears just wxFriend.
 */
package cn.solvevo.zhixingche.activity.social;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class TopicOrPostShareActivity$$ViewBinder<T extends TopicOrPostShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes bind fail with the quoted description when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.topic_share_wx_friend, "field 'wxFriend' and method 'shareFriend'");
    target.wxFriend = finder.castView(view, R.id.topic_share_wx_friend, "field 'wxFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.topic_share_wx_room, "method 'shareRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareRoom();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.wxFriend = null;
  }
}
