/*
 * Fills a BikeColorAdapter.ViewHolder with the color icon, color name and selection marker views
 * of one row. Each view is looked up by id and fails with its quoted description when the layout
 * lacks it. unbind nulls all three fields so the holder keeps no views. No click handlers are
 * attached.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class BikeColorAdapter$ViewHolder$$ViewBinder<T extends BikeColorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bike_color_item_icon, "field 'bikeColorIcon'");
    target.bikeColorIcon = finder.castView(view, R.id.bike_color_item_icon, "field 'bikeColorIcon'");
    view = finder.findRequiredView(source, R.id.bike_color_item_name, "field 'bikeColorName'");
    target.bikeColorName = finder.castView(view, R.id.bike_color_item_name, "field 'bikeColorName'");
    view = finder.findRequiredView(source, R.id.bike_color_item_selected, "field 'bikeColorSelected'");
    target.bikeColorSelected = finder.castView(view, R.id.bike_color_item_selected, "field 'bikeColorSelected'");
  }

  @Override
  public void unbind(T target) {
    target.bikeColorIcon = null;
    target.bikeColorName = null;
    target.bikeColorSelected = null;
  }
}
