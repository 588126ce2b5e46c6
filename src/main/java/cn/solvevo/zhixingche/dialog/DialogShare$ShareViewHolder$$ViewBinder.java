/*
 * ButterKnife binder for DialogShare.ShareViewHolder. bind attaches debounced listeners to the
 * WeChat friend, Weibo and WeChat moments controls, and each one calls the holder's share method
 * with the clicked view. The holder has no bound fields, so unbind has nothing to clear.
 */
package cn.solvevo.zhixingche.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class DialogShare$ShareViewHolder$$ViewBinder<T extends DialogShare.ShareViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_share_wx_friend, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topic_share_weibo, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topic_share_wx_room, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
