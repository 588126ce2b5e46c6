/*
 * Binds seven views of TopicSelectRouteActivity: the floating month totals (statData, statMonth,
 * statLayout), the track list, the empty-state layout, the pull-to-refresh container and the
 * content group. bind looks each id up in source and casts it to the field's type. unbind sets all
 * seven fields back to null, so the activity no longer references the views after unbinding.
 */
package cn.solvevo.zhixingche.activity.social;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class TopicSelectRouteActivity$$ViewBinder<T extends TopicSelectRouteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing, and castView fails
    // when the view's class does not match the field's type.
    view = finder.findRequiredView(source, R.id.route_stat_data, "field 'statData'");
    target.statData = finder.castView(view, R.id.route_stat_data, "field 'statData'");
    view = finder.findRequiredView(source, R.id.route_stat_month, "field 'statMonth'");
    target.statMonth = finder.castView(view, R.id.route_stat_month, "field 'statMonth'");
    view = finder.findRequiredView(source, R.id.route_stat_layout, "field 'statLayout'");
    target.statLayout = finder.castView(view, R.id.route_stat_layout, "field 'statLayout'");
    view = finder.findRequiredView(source, R.id.select_route_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.select_route_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.select_route_nothing_linearlayout, "field 'nothingBg'");
    target.nothingBg = finder.castView(view, R.id.select_route_nothing_linearlayout, "field 'nothingBg'");
    view = finder.findRequiredView(source, R.id.route_refresh, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.route_refresh, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.route_content, "field 'content'");
    target.content = finder.castView(view, R.id.route_content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.statData = null;
    target.statMonth = null;
    target.statLayout = null;
    target.listView = null;
    target.nothingBg = null;
    target.refreshView = null;
    target.content = null;
  }
}
