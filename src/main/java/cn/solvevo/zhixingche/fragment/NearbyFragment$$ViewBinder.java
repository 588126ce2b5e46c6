/*
 * Binds the fragment's four view fields from its inflated layout and sends taps on the
 * toolbar-more and my-location views to the fragment's single onClick. unbind nulls those fields
 * again.
 */
package cn.solvevo.zhixingche.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

// Generated code from Butter Knife. Do not modify!
public class NearbyFragment$$ViewBinder<T extends cn.solvevo.zhixingche.fragment.NearbyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.toolbar_more, "field 'session' and method 'onClick'");
    target.session = finder.castView(view, R.id.toolbar_more, "field 'session'");
    // DebouncingOnClickListener ignores further clicks until the previous one has been handled on
    // the main thread, so a double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_location, "field 'mLocation' and method 'onClick'");
    target.mLocation = finder.castView(view, R.id.my_location, "field 'mLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.segment_control, "field 'segmentControl'");
    target.segmentControl = finder.castView(view, R.id.segment_control, "field 'segmentControl'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
  }

  /**
   * Only the fields are cleared here, and the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.session = null;
    target.mLocation = null;
    target.segmentControl = null;
    target.mMapView = null;
  }
}
