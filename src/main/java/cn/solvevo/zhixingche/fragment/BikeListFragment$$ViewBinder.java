/*
 * Binds the bike list screen's ListView and SwipeRefreshLayout to a BikeListFragment by id. bind
 * looks up and casts each view, and unbind clears both references. Both ids must be present in the
 * layout, because findRequiredView fails otherwise.
 */
package cn.solvevo.zhixingche.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class BikeListFragment$$ViewBinder<T extends BikeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bike_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.bike_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.bike_list_swipe_refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.bike_list_swipe_refresh, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.refreshLayout = null;
  }
}
