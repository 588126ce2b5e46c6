/*
 * Looks up the type image and name views in a topic-type row and stores them in
 * SelectTopicTypeAdapter.ViewHolder; unbind nulls both so the holder no longer references the
 * row's views.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class SelectTopicTypeAdapter$ViewHolder$$ViewBinder<T extends SelectTopicTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_type_img, "field 'typeImg'");
    target.typeImg = finder.castView(view, R.id.topic_type_img, "field 'typeImg'");
    view = finder.findRequiredView(source, R.id.topic_type_name, "field 'typeName'");
    target.typeName = finder.castView(view, R.id.topic_type_name, "field 'typeName'");
  }

  @Override public void unbind(T target) {
    target.typeImg = null;
    target.typeName = null;
  }
}
