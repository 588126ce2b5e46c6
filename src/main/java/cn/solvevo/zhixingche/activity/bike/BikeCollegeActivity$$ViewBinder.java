/*
 * Copies the three views the activity binds by ID into its fields, and clears them again on
 * unbind. findRequiredView fails when any of those IDs is missing from the layout.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.view.BikeModelTitle;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class BikeCollegeActivity$$ViewBinder<T extends BikeCollegeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string passed with each lookup names the target field, so a missing-view or cast error
    // points to the field the view was meant for.
    view = finder.findRequiredView(source, R.id.bike_model_title, "field 'bikeModelName'");
    target.bikeModelName = finder.castView(view, R.id.bike_model_title, "field 'bikeModelName'");
    view = finder.findRequiredView(source, R.id.bike_slide_banner, "field 'bikeSlideBanner'");
    target.bikeSlideBanner = finder.castView(view, R.id.bike_slide_banner, "field 'bikeSlideBanner'");
    view = finder.findRequiredView(source, R.id.btn_college_container, "field 'btnCollegeContainer'");
    target.btnCollegeContainer = finder.castView(view, R.id.btn_college_container, "field 'btnCollegeContainer'");
  }

  /**
   * Nulls the same three fields that bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.bikeModelName = null;
    target.bikeSlideBanner = null;
    target.btnCollegeContainer = null;
  }
}
