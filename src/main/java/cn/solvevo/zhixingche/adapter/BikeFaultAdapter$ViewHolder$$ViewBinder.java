/*
 * Fills a BikeFaultAdapter.ViewHolder. bind finds the fault image and text views by id, failing
 * with the quoted description when either is missing, and sends debounced taps on the row body to
 * onClick. unbind nulls only the two view fields.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class BikeFaultAdapter$ViewHolder$$ViewBinder<T extends BikeFaultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fault_item_img, "field 'faultItemImg'");
    target.faultItemImg = finder.castView(view, R.id.fault_item_img, "field 'faultItemImg'");
    view = finder.findRequiredView(source, R.id.fault_item_info, "field 'faultItemInfo'");
    target.faultItemInfo = finder.castView(view, R.id.fault_item_info, "field 'faultItemInfo'");
    view = finder.findRequiredView(source, R.id.domain_main, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.faultItemImg = null;
    target.faultItemInfo = null;
  }
}
