/*
 * Binds the views of DynamicTagAddActivity's layout to its fields and clears them again. bind
 * looks up each view by id in source through the finder, casts it to the field's declared type and
 * stores it on target. unbind sets the same twelve fields back to null, so the activity stops
 * holding the views. The two methods must stay in step: a field added to one needs a matching line
 * in the other.
 */
package cn.solvevo.zhixingche.activity.social.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class DynamicTagAddActivity$$ViewBinder<T extends DynamicTagAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: ButterKnife's findRequiredView fails, quoting the field description,
   * when the id is absent from source, so a layout missing any of these ids cannot be bound. The
   * single view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
    // castView converts the found View to the type of toolBar; a layout element of another type
    // makes this step fail with the quoted field name in the message.
    target.toolBar = finder.castView(view, R.id.toolbar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.dynamic_tag_add_edit, "field 'edDynamicTagSearch'");
    target.edDynamicTagSearch = finder.castView(view, R.id.dynamic_tag_add_edit, "field 'edDynamicTagSearch'");
    view = finder.findRequiredView(source, R.id.dynamic_tag_added_container, "field 'lyDynamicTagAdded'");
    target.lyDynamicTagAdded = finder.castView(view, R.id.dynamic_tag_added_container, "field 'lyDynamicTagAdded'");
    view = finder.findRequiredView(source, R.id.dynamic_tag_added_grid, "field 'flDynamicTagAdded'");
    target.flDynamicTagAdded = finder.castView(view, R.id.dynamic_tag_added_grid, "field 'flDynamicTagAdded'");
    view = finder.findRequiredView(source, R.id.dynamic_tag_hot_container, "field 'lyDynamicTagHot'");
    target.lyDynamicTagHot = finder.castView(view, R.id.dynamic_tag_hot_container, "field 'lyDynamicTagHot'");
    view = finder.findRequiredView(source, R.id.dynamic_tag_hot_grid, "field 'flDynamicTagHot'");
    target.flDynamicTagHot = finder.castView(view, R.id.dynamic_tag_hot_grid, "field 'flDynamicTagHot'");
    view = finder.findRequiredView(source, R.id.dynamic_tag_common_container, "field 'lyDynamicTagCommon'");
    target.lyDynamicTagCommon = finder.castView(view, R.id.dynamic_tag_common_container, "field 'lyDynamicTagCommon'");
    view = finder.findRequiredView(source, R.id.dynamic_tag_common_grid, "field 'flDynamicTagCommon'");
    target.flDynamicTagCommon = finder.castView(view, R.id.dynamic_tag_common_grid, "field 'flDynamicTagCommon'");
    view = finder.findRequiredView(source, R.id.dynamic_tag_search_container, "field 'ryDynamicTagSearchContainer'");
    target.ryDynamicTagSearchContainer = finder.castView(view, R.id.dynamic_tag_search_container, "field 'ryDynamicTagSearchContainer'");
    view = finder.findRequiredView(source, R.id.dynamic_tag_search_list, "field 'lvDynamicTagSearch'");
    target.lvDynamicTagSearch = finder.castView(view, R.id.dynamic_tag_search_list, "field 'lvDynamicTagSearch'");
    view = finder.findRequiredView(source, R.id.dynamic_tag_search_tip_container, "field 'lyDynamicTagSearchTipContainer'");
    target.lyDynamicTagSearchTipContainer = finder.castView(view, R.id.dynamic_tag_search_tip_container, "field 'lyDynamicTagSearchTipContainer'");
    view = finder.findRequiredView(source, R.id.dynamic_tag_search_tip, "field 'tvDynamicTagSearchTip'");
    target.tvDynamicTagSearchTip = finder.castView(view, R.id.dynamic_tag_search_tip, "field 'tvDynamicTagSearchTip'");
  }

  /**
   * Releases every reference that bind set, in the same order; afterwards the target's view fields
   * are null and must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.toolBar = null;
    target.edDynamicTagSearch = null;
    target.lyDynamicTagAdded = null;
    target.flDynamicTagAdded = null;
    target.lyDynamicTagHot = null;
    target.flDynamicTagHot = null;
    target.lyDynamicTagCommon = null;
    target.flDynamicTagCommon = null;
    target.ryDynamicTagSearchContainer = null;
    target.lvDynamicTagSearch = null;
    target.lyDynamicTagSearchTipContainer = null;
    target.tvDynamicTagSearchTip = null;
  }
}
