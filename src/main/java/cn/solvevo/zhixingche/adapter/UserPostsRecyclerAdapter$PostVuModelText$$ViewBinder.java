/*
 * Binds the single content text of the plain text row after the shared post-row views and clears
 * it after the base fields in unbind; this same row serves as the fallback for post types with no
 * holder of their own.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class UserPostsRecyclerAdapter$PostVuModelText$$ViewBinder<T extends cn.solvevo.zhixingche.adapter.UserPostsRecyclerAdapter.PostVuModelText> extends UserPostsRecyclerAdapter$PostVuModel$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.post_content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.post_content_text, "field 'contentText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.contentText = null;
  }
}
