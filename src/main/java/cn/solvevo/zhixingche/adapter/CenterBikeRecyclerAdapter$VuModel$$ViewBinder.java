/*
 * Binds the user-center bike row's fields: bind finds the required image, title and row layout
 * views by id in the source and casts each into its field, failing with the field's description if
 * one is missing; unbind clears all three.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class CenterBikeRecyclerAdapter$VuModel$$ViewBinder<T extends CenterBikeRecyclerAdapter.VuModel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_bike_image, "field 'bikeImage'");
    target.bikeImage = finder.castView(view, R.id.item_bike_image, "field 'bikeImage'");
    view = finder.findRequiredView(source, R.id.item_bike_model_title, "field 'modelTitle'");
    target.modelTitle = finder.castView(view, R.id.item_bike_model_title, "field 'modelTitle'");
    view = finder.findRequiredView(source, R.id.item_bike_layout, "field 'parentView'");
    target.parentView = finder.castView(view, R.id.item_bike_layout, "field 'parentView'");
  }

  @Override public void unbind(T target) {
    target.bikeImage = null;
    target.modelTitle = null;
    target.parentView = null;
  }
}
