/*
 * Wires TopicSelectTypeActivity's grid, dark overlay and category label to views found in the
 * given source, and sends clicks on one more view to the activity's onClick; unbind clears the
 * three view fields again.
 */
package cn.solvevo.zhixingche.activity.social;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class TopicSelectTypeActivity$$ViewBinder<T extends TopicSelectTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, and castView casts
    // the view to the field's type.
    view = finder.findRequiredView(source, R.id.social_topic_gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.social_topic_gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.dialog_dark_bac, "field 'dialogDarkBackground'");
    target.dialogDarkBackground = finder.castView(view, R.id.dialog_dark_bac, "field 'dialogDarkBackground'");
    view = finder.findRequiredView(source, R.id.topic_select_category_name, "field 'categoryName'");
    target.categoryName = finder.castView(view, R.id.topic_select_category_name, "field 'categoryName'");
    view = finder.findRequiredView(source, 2131755165, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.dialogDarkBackground = null;
    target.categoryName = null;
  }
}
