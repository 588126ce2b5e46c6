/*
 * Binds the scroll tag row's ViewHolder: bind finds the single tag TextView by id, failing if it
 * is missing, and stores it in the holder; unbind clears that reference.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class DynamicTagScrollAdapter$ViewHolder$$ViewBinder<T extends DynamicTagScrollAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamic_scroll_tag, "field 'dynamicScrollTag'");
    target.dynamicScrollTag = finder.castView(view, R.id.dynamic_scroll_tag, "field 'dynamicScrollTag'");
  }

  @Override
  public void unbind(T target) {
    target.dynamicScrollTag = null;
  }
}
