/*
 * Binds the toolbar view of UserFansListActivity to its toolBarView field, on top of whatever the
 * parent list binder binds, and clears that field again on unbind.
 */
package cn.solvevo.zhixingche.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseListActivity$$ViewBinder;
import cn.solvevo.zhixingche.view.ToolBarView;

public class UserFansListActivity$$ViewBinder<T extends UserFansListActivity> extends BaseListActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The parent binder runs first, so the base list fields are bound before the toolbar is looked
    // up.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBarView'");
    target.toolBarView = finder.castView(view, R.id.toolbar, "field 'toolBarView'");
  }

  @Override public void unbind(T target) {
    // The parent clears its own fields first, then the toolbar reference is dropped.
    super.unbind(target);

    target.toolBarView = null;
  }
}
