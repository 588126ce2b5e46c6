/*
 * Binds the indexable dialling code list view into DiallingCodeActivity's field by id, failing
 * when it is missing, and clears the reference on unbind.
 */
package cn.solvevo.zhixingche.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

import com.yokeyword.indexablelistview.IndexableStickyListView;

public class DiallingCodeActivity$$ViewBinder<T extends DiallingCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialling_code_indexListView, "field 'lvDiallingCode'");
    target.lvDiallingCode = finder.castView(view, R.id.dialling_code_indexListView, "field 'lvDiallingCode'");
  }

  @Override public void unbind(T target) {
    target.lvDiallingCode = null;
  }
}
