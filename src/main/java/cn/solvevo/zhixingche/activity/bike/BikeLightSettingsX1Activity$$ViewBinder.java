/*
 * Binds the light-settings screen's views. bind looks up the main frame and the color picker by
 * id, stores them in the target's fields, and attaches a debounced click listener to the finish
 * button that forwards to the target's onClick. unbind sets only the two view fields back to null.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.view.ColorPicker;

public class BikeLightSettingsX1Activity$$ViewBinder<T extends BikeLightSettingsX1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bike_light_main_view, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.bike_light_main_view, "field 'mainView'");
    view = finder.findRequiredView(source, R.id.colorpicker, "field 'colorPicker'");
    target.colorPicker = finder.castView(view, R.id.colorpicker, "field 'colorPicker'");
    view = finder.findRequiredView(source, R.id.activity_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mainView = null;
    target.colorPicker = null;
  }
}
