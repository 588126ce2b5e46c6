/*
 * Binds the bike info screen's views and click handlers to a BikeInfoFragment. bind looks up five
 * display views by id, casts each one to its field type and stores it on the target. It then
 * attaches debounced click listeners to the connect and detail buttons, and both forward to the
 * fragment's single onClick. unbind clears only the view fields.
 */
package cn.solvevo.zhixingche.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class BikeInfoFragment$$ViewBinder<T extends BikeInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, so every one of these ids must
    // exist in the inflated layout. The quoted label only names the field in that failure message.
    view = finder.findRequiredView(source, R.id.bike_info_name, "field 'name'");
    target.name = finder.castView(view, R.id.bike_info_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.bike_info_img, "field 'img'");
    target.img = finder.castView(view, R.id.bike_info_img, "field 'img'");
    view = finder.findRequiredView(source, R.id.bike_info_endurance, "field 'endurance'");
    target.endurance = finder.castView(view, R.id.bike_info_endurance, "field 'endurance'");
    view = finder.findRequiredView(source, R.id.bike_info_speed, "field 'speed'");
    target.speed = finder.castView(view, R.id.bike_info_speed, "field 'speed'");
    view = finder.findRequiredView(source, R.id.bike_info_charge, "field 'charge'");
    target.charge = finder.castView(view, R.id.bike_info_charge, "field 'charge'");
    view = finder.findRequiredView(source, R.id.bike_connect_btn, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start two
    // activities. Both buttons share target.onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bike_detail_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners set in bind are not removed here. Only the view references are nulled, so the
   * fragment stops holding them after its view goes away.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.img = null;
    target.endurance = null;
    target.speed = null;
    target.charge = null;
  }
}
