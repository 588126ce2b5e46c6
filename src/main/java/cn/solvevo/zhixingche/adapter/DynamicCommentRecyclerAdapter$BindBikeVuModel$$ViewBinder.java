/*
 * Wires a comment row's four views into the row model, and routes clicks and long clicks on the
 * row root to the model's handlers. Unbinding clears only the view fields, so the listeners stay
 * on the view.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class DynamicCommentRecyclerAdapter$BindBikeVuModel$$ViewBinder<T extends cn.solvevo.zhixingche.adapter.DynamicCommentRecyclerAdapter.BindBikeVuModel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws with the quoted description if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.comment_user_header, "field 'ivUserAvatar'");
    target.ivUserAvatar = finder.castView(view, R.id.comment_user_header, "field 'ivUserAvatar'");
    view = finder.findRequiredView(source, R.id.comment_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.comment_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.comment_post_time, "field 'tvPostTime'");
    target.tvPostTime = finder.castView(view, R.id.comment_post_time, "field 'tvPostTime'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.comment_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.domain_main, "method 'onClick' and method 'OnLongClick'");
    // The debouncing listener drops a click that comes in right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        // The model's return value decides whether the long press is consumed.
        return target.OnLongClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvPostTime = null;
    target.tvContent = null;
  }
}
