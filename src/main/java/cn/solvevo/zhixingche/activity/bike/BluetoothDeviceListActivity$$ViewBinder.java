/*
 * Binds the Bluetooth device list screen's toolbar and list view into the activity's fields by id,
 * casting each view to its field's type and failing when a required view is absent; unbind drops
 * both references.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.view.ToolBarView;

public class BluetoothDeviceListActivity$$ViewBinder<T extends BluetoothDeviceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBarView'");
    target.toolBarView = finder.castView(view, R.id.toolbar, "field 'toolBarView'");
    view = finder.findRequiredView(source, R.id.device_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.device_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.toolBarView = null;
    target.listView = null;
  }
}
