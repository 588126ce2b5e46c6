/*
 * Wires the two views of a color-picker row into SelectColorAdapter.ViewHolder: bind looks up the
 * icon and name views by id in the row and casts them into the holder's fields, and unbind nulls
 * both fields so the holder no longer references the row's views.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class SelectColorAdapter$ViewHolder$$ViewBinder<T extends SelectColorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bike_color_item_icon, "field 'bikeColorIcon'");
    target.bikeColorIcon = finder.castView(view, R.id.bike_color_item_icon, "field 'bikeColorIcon'");
    view = finder.findRequiredView(source, R.id.bike_color_item_name, "field 'bikeColorName'");
    target.bikeColorName = finder.castView(view, R.id.bike_color_item_name, "field 'bikeColorName'");
  }

  @Override public void unbind(T target) {
    target.bikeColorIcon = null;
    target.bikeColorName = null;
  }
}
