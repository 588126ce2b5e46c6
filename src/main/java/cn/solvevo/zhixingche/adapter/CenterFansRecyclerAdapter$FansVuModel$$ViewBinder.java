/*
 * Binds the fan row's fields: bind finds the avatar, name, follower count and follow button by id
 * in the source and casts each into its field. It then sets a click listener on the row layout
 * that calls the row model's OnClick with the clicked view; unbind clears the four fields.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class CenterFansRecyclerAdapter$FansVuModel$$ViewBinder<T extends CenterFansRecyclerAdapter.FansVuModel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fans_user_header, "field 'fansUserHeader'");
    target.fansUserHeader = finder.castView(view, R.id.fans_user_header, "field 'fansUserHeader'");
    view = finder.findRequiredView(source, R.id.fans_user_name, "field 'fansUserName'");
    target.fansUserName = finder.castView(view, R.id.fans_user_name, "field 'fansUserName'");
    view = finder.findRequiredView(source, R.id.fans_user_fans, "field 'fansUserFans'");
    target.fansUserFans = finder.castView(view, R.id.fans_user_fans, "field 'fansUserFans'");
    view = finder.findRequiredView(source, R.id.fans_btn_follow, "field 'fansBtnFollow'");
    target.fansBtnFollow = finder.castView(view, R.id.fans_btn_follow, "field 'fansBtnFollow'");
    view = finder.findRequiredView(source, R.id.fans_item_layout, "method 'OnClick'");
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays on the row layout view.
   */
  @Override public void unbind(T target) {
    target.fansUserHeader = null;
    target.fansUserName = null;
    target.fansUserFans = null;
    target.fansBtnFollow = null;
  }
}
