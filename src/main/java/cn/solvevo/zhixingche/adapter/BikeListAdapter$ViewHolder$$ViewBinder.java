/*
 * Connects a bike list row holder to its layout: bind finds each required view by id in the
 * source, casts it into the matching holder field, and wires the row layout's clicks to the
 * holder's click method; unbind clears those fields.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class BikeListAdapter$ViewHolder$$ViewBinder<T extends BikeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_bike_card, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.item_bike_card, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.item_bike_img, "field 'img'");
    target.img = finder.castView(view, R.id.item_bike_img, "field 'img'");
    view = finder.findRequiredView(source, R.id.item_bike_eglish_name_text, "field 'eglishName'");
    target.eglishName = finder.castView(view, R.id.item_bike_eglish_name_text, "field 'eglishName'");
    view = finder.findRequiredView(source, R.id.item_bike_name_text, "field 'name'");
    target.name = finder.castView(view, R.id.item_bike_name_text, "field 'name'");
    view = finder.findRequiredView(source, R.id.item_bike_back_img, "field 'back'");
    target.back = finder.castView(view, R.id.item_bike_back_img, "field 'back'");
    // The row layout is looked up only to attach the listener, and no field keeps it. The
    // debouncing listener drops clicks that arrive before the previous one has been handled, so a
    // quick double tap calls click once.
    view = finder.findRequiredView(source, R.id.item_bike_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared here; the click listener set in bind stays on the row layout
    // view.
    target.cardView = null;
    target.img = null;
    target.eglishName = null;
    target.name = null;
    target.back = null;
  }
}
