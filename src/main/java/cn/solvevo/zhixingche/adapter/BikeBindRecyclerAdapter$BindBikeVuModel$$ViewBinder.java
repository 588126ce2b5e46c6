/*
 * Attaches the bound-bike row's views and handlers to a BindBikeVuModel. bind finds the image,
 * name, Bluetooth id and signal views by id and stores them in the model. It then wires the row
 * body so taps go to onClick and long presses go to OnLongClick. Each lookup fails with its quoted
 * description if the layout lacks that id. unbind only nulls the four view fields, leaving the
 * listeners on the view.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class BikeBindRecyclerAdapter$BindBikeVuModel$$ViewBinder<T extends BikeBindRecyclerAdapter.BindBikeVuModel> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bike_item_img, "field 'bikeImg'");
    target.bikeImg = finder.castView(view, R.id.bike_item_img, "field 'bikeImg'");
    view = finder.findRequiredView(source, R.id.bike_item_name, "field 'bikeName'");
    target.bikeName = finder.castView(view, R.id.bike_item_name, "field 'bikeName'");
    view = finder.findRequiredView(source, R.id.bike_item_bluetooth_id, "field 'bikeBluetoothId'");
    target.bikeBluetoothId = finder.castView(view, R.id.bike_item_bluetooth_id, "field 'bikeBluetoothId'");
    view = finder.findRequiredView(source, R.id.bike_item_bluetooth_signal, "field 'bikeBluetoothSignal'");
    target.bikeBluetoothSignal = finder.castView(view, R.id.bike_item_bluetooth_signal, "field 'bikeBluetoothSignal'");
    view = finder.findRequiredView(source, R.id.domain_main, "method 'onClick' and method 'OnLongClick'");
    // Taps pass through a debouncing listener, so rapid repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnLongClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.bikeImg = null;
    target.bikeName = null;
    target.bikeBluetoothId = null;
    target.bikeBluetoothSignal = null;
  }
}
