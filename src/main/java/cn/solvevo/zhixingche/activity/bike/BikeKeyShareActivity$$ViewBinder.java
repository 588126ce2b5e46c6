/*
 * Binds the share screen's two text views and three buttons into BikeKeyShareActivity and sends
 * each button's taps to its single onClick, which tells them apart by view id. unbind clears the
 * five fields but leaves the listeners on the views.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class BikeKeyShareActivity$$ViewBinder<T extends BikeKeyShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bike_key_share_code, "field 'tvShareCode'");
    target.tvShareCode = finder.castView(view, R.id.bike_key_share_code, "field 'tvShareCode'");
    view = finder.findRequiredView(source, R.id.bike_key_share_time, "field 'tvShareTime'");
    target.tvShareTime = finder.castView(view, R.id.bike_key_share_time, "field 'tvShareTime'");
    // The description names both the field and the method, so a missing button reports what it was
    // needed for.
    view = finder.findRequiredView(source, R.id.bike_key_share_create, "field 'btnShareCreate' and method 'onClick'");
    target.btnShareCreate = finder.castView(view, R.id.bike_key_share_create, "field 'btnShareCreate'");
    // The debouncing listener drops taps arriving right after another tap, so a quick double tap
    // does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same wiring as the create button; only the id differs.
    view = finder.findRequiredView(source, R.id.bike_key_share_prolong, "field 'btnShareProlong' and method 'onClick'");
    target.btnShareProlong = finder.castView(view, R.id.bike_key_share_prolong, "field 'btnShareProlong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bike_key_share_cancel, "field 'btnShareCancel' and method 'onClick'");
    target.btnShareCancel = finder.castView(view, R.id.bike_key_share_cancel, "field 'btnShareCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvShareCode = null;
    target.tvShareTime = null;
    target.btnShareCreate = null;
    target.btnShareProlong = null;
    target.btnShareCancel = null;
  }
}
