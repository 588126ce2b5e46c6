/*
 * Binds the grid tag row's ViewHolder to its layout: bind looks up the tag TextView and the delete
 * ImageView by id, failing if either is absent, and casts each into the holder's field; unbind
 * nulls both so the holder drops its view references.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class DynamicTagGridAdapter$ViewHolder$$ViewBinder<T extends DynamicTagGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamic_tag, "field 'dynamicTag'");
    target.dynamicTag = finder.castView(view, R.id.dynamic_tag, "field 'dynamicTag'");
    view = finder.findRequiredView(source, R.id.dynamic_delete, "field 'dynamicDelete'");
    target.dynamicDelete = finder.castView(view, R.id.dynamic_delete, "field 'dynamicDelete'");
  }

  @Override
  public void unbind(T target) {
    target.dynamicTag = null;
    target.dynamicDelete = null;
  }
}
