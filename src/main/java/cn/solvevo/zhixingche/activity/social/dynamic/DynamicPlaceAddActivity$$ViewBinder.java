/*
 * Binds the views of DynamicPlaceAddActivity's layout to the activity's fields and later clears
 * them. bind looks up each required view by id in source, casts it to the field's type and stores
 * it on target. The no-place container also gets a click listener that forwards to target.onClick.
 * unbind nulls the same seven fields so the activity stops holding its views.
 */
package cn.solvevo.zhixingche.activity.social.dynamic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.view.ToolBarView;

public class DynamicPlaceAddActivity$$ViewBinder<T extends DynamicPlaceAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If an id is absent from the layout, findRequiredView fails and reports the quoted description,
   * which names the field that needed it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.toolbar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.dynamic_place_add_edit, "field 'edDynamicPlaceSearch'");
    target.edDynamicPlaceSearch = finder.castView(view, R.id.dynamic_place_add_edit, "field 'edDynamicPlaceSearch'");
    view = finder.findRequiredView(source, R.id.dynamic_palce_search_container, "field 'lyDynamicPlaceSearchContainer'");
    target.lyDynamicPlaceSearchContainer = finder.castView(view, R.id.dynamic_palce_search_container, "field 'lyDynamicPlaceSearchContainer'");
    // This description names both the field and its click method, because this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.dynamic_palce_no_container, "field 'lyDynamicPlaceNoContainer' and method 'onClick'");
    target.lyDynamicPlaceNoContainer = finder.castView(view, R.id.dynamic_palce_no_container, "field 'lyDynamicPlaceNoContainer'");
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap does not reach
    // onClick twice and finish the activity twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dynamic_place_search_list, "field 'rvDynamicPlaceList'");
    target.rvDynamicPlaceList = finder.castView(view, R.id.dynamic_place_search_list, "field 'rvDynamicPlaceList'");
    view = finder.findRequiredView(source, R.id.dynamic_place_search_tip_container, "field 'lyDynamicPlaceSearchTipContainer'");
    target.lyDynamicPlaceSearchTipContainer = finder.castView(view, R.id.dynamic_place_search_tip_container, "field 'lyDynamicPlaceSearchTipContainer'");
    view = finder.findRequiredView(source, R.id.dynamic_place_search_tip, "field 'tvDynamicPlaceSearchTip'");
    target.tvDynamicPlaceSearchTip = finder.castView(view, R.id.dynamic_place_search_tip, "field 'tvDynamicPlaceSearchTip'");
  }

  /**
   * Clears exactly the fields assigned in bind. The click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.toolBar = null;
    target.edDynamicPlaceSearch = null;
    target.lyDynamicPlaceSearchContainer = null;
    target.lyDynamicPlaceNoContainer = null;
    target.rvDynamicPlaceList = null;
    target.lyDynamicPlaceSearchTipContainer = null;
    target.tvDynamicPlaceSearchTip = null;
  }
}
