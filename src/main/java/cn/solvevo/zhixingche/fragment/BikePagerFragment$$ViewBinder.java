/*
 * Fills the fragment's view fields from its layout and sends clicks on four views to the
 * fragment's onClick method. bind looks up each view by its resource id in the source, casts it
 * into the matching field, and attaches a click listener to every id that has a handler. unbind
 * sets the same eleven fields back to null, so bind has to run before the fragment reads any of
 * those fields.
 */
package cn.solvevo.zhixingche.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class BikePagerFragment$$ViewBinder<T extends cn.solvevo.zhixingche.fragment.BikePagerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each id names the field or method that needs the view, and the library
   * uses it to report a required view that cannot be found in source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener goes onto the view found just before
    // it, ahead of the next lookup.
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.bike_slide_banner, "field 'bikeSlideBanner'");
    target.bikeSlideBanner = finder.castView(view, R.id.bike_slide_banner, "field 'bikeSlideBanner'");
    view = finder.findRequiredView(source, R.id.bike_pager_top_container, "field 'bikeTopContainer'");
    target.bikeTopContainer = finder.castView(view, R.id.bike_pager_top_container, "field 'bikeTopContainer'");
    view = finder.findRequiredView(source, R.id.bike_models_name, "field 'bikeModelName'");
    target.bikeModelName = finder.castView(view, R.id.bike_models_name, "field 'bikeModelName'");
    view = finder.findRequiredView(source, R.id.bike_color_selector, "field 'bikeColorSelector'");
    target.bikeColorSelector = finder.castView(view, R.id.bike_color_selector, "field 'bikeColorSelector'");
    view = finder.findRequiredView(source, R.id.bike_model_title, "field 'bikeModelTitle'");
    target.bikeModelTitle = finder.castView(view, R.id.bike_model_title, "field 'bikeModelTitle'");
    view = finder.findRequiredView(source, R.id.bike_pager_bottom_container, "field 'bikeBottomContainer'");
    target.bikeBottomContainer = finder.castView(view, R.id.bike_pager_bottom_container, "field 'bikeBottomContainer'");
    // This id both fills a field and has a click handler, so the view found here also gets a
    // listener after the cast.
    view = finder.findRequiredView(source, R.id.bike_fault_info_container, "field 'bikeFaultInfoContainer' and method 'onClick'");
    target.bikeFaultInfoContainer = finder.castView(view, R.id.bike_fault_info_container, "field 'bikeFaultInfoContainer'");
    // The debouncing listener ignores repeated taps in quick succession, so a double tap reaches
    // onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed on unchanged, because onClick chooses its action by
          // switching on the view's id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bike_fault_info, "field 'tvFaultInfo'");
    target.tvFaultInfo = finder.castView(view, R.id.bike_fault_info, "field 'tvFaultInfo'");
    view = finder.findRequiredView(source, R.id.btn_bike_control, "field 'btnBikeControl' and method 'onClick'");
    target.btnBikeControl = finder.castView(view, R.id.btn_bike_control, "field 'btnBikeControl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_bike_bind, "field 'btnBikeBind' and method 'onClick'");
    target.btnBikeBind = finder.castView(view, R.id.btn_bike_bind, "field 'btnBikeBind'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This id has only a handler and no field, so there is no cast here and nothing for unbind to
    // clear.
    view = finder.findRequiredView(source, R.id.btn_learn_more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * unbind only drops the field references; it leaves in place the listeners that bind attached.
   */
  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.bikeSlideBanner = null;
    target.bikeTopContainer = null;
    target.bikeModelName = null;
    target.bikeColorSelector = null;
    target.bikeModelTitle = null;
    target.bikeBottomContainer = null;
    target.bikeFaultInfoContainer = null;
    target.tvFaultInfo = null;
    target.btnBikeControl = null;
    target.btnBikeBind = null;
  }
}
