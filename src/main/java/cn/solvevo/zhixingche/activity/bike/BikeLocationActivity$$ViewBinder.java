/*
 * Looks up the location map view by id, fails if the layout lacks it, and stores it in the
 * target's mapView field; unbind clears that field.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

import com.amap.api.maps.MapView;

public class BikeLocationActivity$$ViewBinder<T extends BikeLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bike_location_map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.bike_location_map_view, "field 'mapView'");
  }

  @Override public void unbind(T target) {
    target.mapView = null;
  }
}
