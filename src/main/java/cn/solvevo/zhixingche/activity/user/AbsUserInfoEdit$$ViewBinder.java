/*
 * Looks up the toolbar and the text field in the inflated layout and casts each onto the matching
 * field of the target screen. findRequiredView fails at bind time if either id is absent from the
 * layout.
 */
package cn.solvevo.zhixingche.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.view.ToolBarView;

public class AbsUserInfoEdit$$ViewBinder<T extends AbsUserInfoEdit> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.user_info_edit_edit, "field 'userInfoEditEdit'");
    target.userInfoEditEdit = finder.castView(view, R.id.user_info_edit_edit, "field 'userInfoEditEdit'");
  }

  /**
   * Only the two field references are cleared; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.userInfoEditEdit = null;
  }
}
