/*
 * Adds the push row's count text and background container to the shared post-row binding; both
 * methods delegate to the base binder first, so the common fields and click handlers are set or
 * cleared as well.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class UserPostsRecyclerAdapter$PostVuModelPush$$ViewBinder<T extends cn.solvevo.zhixingche.adapter.UserPostsRecyclerAdapter.PostVuModelPush> extends UserPostsRecyclerAdapter$PostVuModel$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // pushHandler lands in a LinearLayout field whose background updateViews swaps by count.
    view = finder.findRequiredView(source, R.id.topic_push_handler, "field 'pushHandler'");
    target.pushHandler = finder.castView(view, R.id.topic_push_handler, "field 'pushHandler'");
    view = finder.findRequiredView(source, R.id.topic_push_count, "field 'mPushCount'");
    target.mPushCount = finder.castView(view, R.id.topic_push_count, "field 'mPushCount'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.pushHandler = null;
    target.mPushCount = null;
  }
}
