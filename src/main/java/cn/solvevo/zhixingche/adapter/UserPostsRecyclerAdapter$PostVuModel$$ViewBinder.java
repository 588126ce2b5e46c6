/*
 * Connects the row views every post holder shares to the inflated row. bind looks up each required
 * view by resource ID in source, casts it into the matching PostVuModel field, and attaches three
 * views to onCommonClick through DebouncingOnClickListener; unbind clears those fields again. Each
 * per-type binder extends this one and calls super.bind and super.unbind before its own work, so
 * every post row gets the topic, time, praise and count views plus the three click targets.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class UserPostsRecyclerAdapter$PostVuModel$$ViewBinder<T extends cn.solvevo.zhixingche.adapter.UserPostsRecyclerAdapter.PostVuModel> implements ButterKnife.ViewBinder<T> {
  /**
   * The message strings name the field or method a view serves and are used by findRequiredView to
   * describe a missing view; since every subclass binder runs this method too, each ID here has to
   * exist in every post row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_posted_item_topic, "field 'topicText'");
    target.topicText = finder.castView(view, R.id.user_posted_item_topic, "field 'topicText'");
    view = finder.findRequiredView(source, R.id.user_posted_item_post_time, "field 'postTimeText'");
    target.postTimeText = finder.castView(view, R.id.user_posted_item_post_time, "field 'postTimeText'");
    // The praise view is both a field and a click target, so this one lookup feeds the cast below
    // and the listener after it.
    view = finder.findRequiredView(source, R.id.user_posted_item_praise, "field 'itemPraise' and method 'onCommonClick'");
    target.itemPraise = finder.castView(view, R.id.user_posted_item_praise, "field 'itemPraise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCommonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_posted_item_praise_num, "field 'itemPraiseNum'");
    target.itemPraiseNum = finder.castView(view, R.id.user_posted_item_praise_num, "field 'itemPraiseNum'");
    view = finder.findRequiredView(source, R.id.user_posted_item_comment_num, "field 'itemCommentNum'");
    target.itemCommentNum = finder.castView(view, R.id.user_posted_item_comment_num, "field 'itemCommentNum'");
    view = finder.findRequiredView(source, R.id.user_posted_item_view_num, "field 'itemViewNum'");
    target.itemViewNum = finder.castView(view, R.id.user_posted_item_view_num, "field 'itemViewNum'");
    // The main row area and the share button are click-only: no field keeps them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.user_posted_item_main, "method 'onCommonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCommonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_posted_item_share, "method 'onCommonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCommonClick(p0);
      }
    });
  }

  /**
   * Only the six view fields are set to null here; the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.topicText = null;
    target.postTimeText = null;
    target.itemPraise = null;
    target.itemPraiseNum = null;
    target.itemCommentNum = null;
    target.itemViewNum = null;
  }
}
