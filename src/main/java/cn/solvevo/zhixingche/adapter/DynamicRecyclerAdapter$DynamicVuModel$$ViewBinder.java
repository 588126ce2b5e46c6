/*
 * Connects a DynamicVuModel to the views of one inflated row. bind looks up each view id in
 * source, stores the view in the matching field, and attaches click listeners that forward to
 * onCommonClick. unbind clears the fields again. The image and track row binders extend this class
 * and call its bind and unbind first, so every row layout they serve must contain all the ids
 * required here.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

/**
 * Generic over T so the image and track binders can reuse this logic for their view models, which
 * add fields of their own.
 */
public class DynamicRecyclerAdapter$DynamicVuModel$$ViewBinder<T extends DynamicRecyclerAdapter.DynamicVuModel> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception whose message uses the description string when the id
    // is absent, so a layout missing any of these ids fails at binding instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.dynamic_user_header, "field 'userHeader' and method 'onCommonClick'");
    target.userHeader = finder.castView(view, R.id.dynamic_user_header, "field 'userHeader'");
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // reaches onCommonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_user_name, "field 'userName' and method 'onCommonClick'");
    target.userName = finder.castView(view, R.id.dynamic_user_name, "field 'userName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_user_post_time, "field 'userCreateTime' and method 'onCommonClick'");
    target.userCreateTime = finder.castView(view, R.id.dynamic_user_post_time, "field 'userCreateTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_user_follow, "field 'userFollow' and method 'onCommonClick'");
    target.userFollow = finder.castView(view, R.id.dynamic_user_follow, "field 'userFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_item_praise, "field 'itemPraise' and method 'onCommonClick'");
    target.itemPraise = finder.castView(view, R.id.dynamic_item_praise, "field 'itemPraise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonClick(p0);
      }
    });
    // The praise icon and the comment area are stored as fields only, with no listener attached.
    view = finder.findRequiredView(source, R.id.dynamic_item_praise_icon, "field 'itemPraiseIcon'");
    target.itemPraiseIcon = finder.castView(view, R.id.dynamic_item_praise_icon, "field 'itemPraiseIcon'");
    view = finder.findRequiredView(source, R.id.dynamic_item_comment, "field 'itemCommnet'");
    target.itemCommnet = finder.castView(view, R.id.dynamic_item_comment, "field 'itemCommnet'");
    view = finder.findRequiredView(source, R.id.dynamic_item_share, "field 'itemShare' and method 'onCommonClick'");
    target.itemShare = finder.castView(view, R.id.dynamic_item_share, "field 'itemShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_item_praise_count, "field 'itemPraiseNum'");
    target.itemPraiseNum = finder.castView(view, R.id.dynamic_item_praise_count, "field 'itemPraiseNum'");
    view = finder.findRequiredView(source, R.id.dynamic_item_comment_count, "field 'itemCommentNum'");
    target.itemCommentNum = finder.castView(view, R.id.dynamic_item_comment_count, "field 'itemCommentNum'");
    view = finder.findRequiredView(source, R.id.dynamic_item_tag_scroll, "field 'itemTagScroll'");
    target.itemTagScroll = finder.castView(view, R.id.dynamic_item_tag_scroll, "field 'itemTagScroll'");
    // The whole-row container gets a listener but no field, so onCommonClick's dynamic_item_main
    // case is reached only through this listener.
    view = finder.findRequiredView(source, R.id.dynamic_item_main, "method 'onCommonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonClick(p0);
      }
    });
  }

  /**
   * Nulls each field so the target stops referencing the row views. The click listeners stay on
   * the views and still point at the target.
   */
  @Override
  public void unbind(T target) {
    target.userHeader = null;
    target.userName = null;
    target.userCreateTime = null;
    target.userFollow = null;
    target.itemPraise = null;
    target.itemPraiseIcon = null;
    target.itemCommnet = null;
    target.itemShare = null;
    target.itemPraiseNum = null;
    target.itemCommentNum = null;
    target.itemTagScroll = null;
  }
}
