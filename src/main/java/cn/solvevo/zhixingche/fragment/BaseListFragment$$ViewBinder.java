/*
 * ButterKnife binder for the @Bind fields of BaseListFragment. bind looks up recycler_view and
 * swipe_refresh in the inflated view and casts them into the two fields, failing if either is
 * absent. unbind sets both fields back to null.
 */
package cn.solvevo.zhixingche.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

/**
 * Binds the list and its refresh layout of the common list layout.
 */
public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
