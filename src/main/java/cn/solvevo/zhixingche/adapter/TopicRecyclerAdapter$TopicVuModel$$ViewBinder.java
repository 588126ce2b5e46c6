/*
 * Wires the topic row holder to its layout. Six single views are found by id and cast into fields,
 * and the domain_main container gets a click listener that forwards to the holder's onClick. The
 * three post image views are gathered into one array, and unbind clears only the view fields.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class TopicRecyclerAdapter$TopicVuModel$$ViewBinder<T extends TopicRecyclerAdapter.TopicVuModel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_item_logo, "field 'topicLogo'");
    target.topicLogo = finder.castView(view, R.id.topic_item_logo, "field 'topicLogo'");
    view = finder.findRequiredView(source, R.id.topic_item_name, "field 'name'");
    target.name = finder.castView(view, R.id.topic_item_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.topic_item_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.topic_item_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.tip_topic_post_count, "field 'postCount'");
    target.postCount = finder.castView(view, R.id.tip_topic_post_count, "field 'postCount'");
    view = finder.findRequiredView(source, R.id.domain_type, "field 'topicType'");
    target.topicType = finder.castView(view, R.id.domain_type, "field 'topicType'");
    view = finder.findRequiredView(source, R.id.tip_topic_post_imgs, "field 'topicPostImgHolder'");
    target.topicPostImgHolder = finder.castView(view, R.id.tip_topic_post_imgs, "field 'topicPostImgHolder'");
    view = finder.findRequiredView(source, R.id.domain_main, "method 'onClick'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The array keeps the order img_1, img_2, img_3, so index i in updateViews addresses the i-th
    // slot.
    target.topicPostImgs = ButterKnife.Finder.arrayOf(finder.<ImageView>findRequiredView(source, R.id.tip_topic_post_img_1, "field 'topicPostImgs'"), finder.<ImageView>findRequiredView(source, R.id.tip_topic_post_img_2, "field 'topicPostImgs'"), finder.<ImageView>findRequiredView(source, R.id.tip_topic_post_img_3, "field 'topicPostImgs'"));
  }

  @Override public void unbind(T target) {
    target.topicLogo = null;
    target.name = null;
    target.desc = null;
    target.postCount = null;
    target.topicType = null;
    target.topicPostImgHolder = null;
    target.topicPostImgs = null;
  }
}
