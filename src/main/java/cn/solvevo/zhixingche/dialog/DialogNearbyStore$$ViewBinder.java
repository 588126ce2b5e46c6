/*
 * ButterKnife binder for DialogNearbyStore. bind assigns the shop name and address text views from
 * the source view and sends debounced clicks on the call control to the target's onClick. unbind
 * clears both text view fields.
 */
package cn.solvevo.zhixingche.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class DialogNearbyStore$$ViewBinder<T extends DialogNearbyStore> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name_item, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name_item, "field 'userName'");
    view = finder.findRequiredView(source, R.id.bike_name_item, "field 'bikeName'");
    target.bikeName = finder.castView(view, R.id.bike_name_item, "field 'bikeName'");
    // The call control has no field; only its listener is attached.
    view = finder.findRequiredView(source, R.id.nearby_call, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.userName = null;
    target.bikeName = null;
  }
}
