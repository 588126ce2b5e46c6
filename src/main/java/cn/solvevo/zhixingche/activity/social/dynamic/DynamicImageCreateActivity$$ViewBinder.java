/*
 * Binds the image-post creation screen's views into the activity's fields and wires its two click
 * targets, as ButterKnife's ViewBinder contract requires. bind looks up each view by id in the
 * source, casts it to the target field's type and assigns it. unbind clears the same fields so the
 * activity no longer holds its views. bind must run before any of those fields are read.
 */
package cn.solvevo.zhixingche.activity.social.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.view.FlowLayout;
import cn.solvevo.zhixingche.view.ToolBarView;

import com.github.siyamed.shapeimageview.RoundedImageView;

public class DynamicImageCreateActivity$$ViewBinder<T extends DynamicImageCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when no view with that id exists in the
    // source, so every bound id must be present in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBarView'");
    target.toolBarView = finder.castView(view, R.id.toolbar, "field 'toolBarView'");
    view = finder.findRequiredView(source, R.id.dynamic_content_image, "field 'dynamicImage' and method 'onClick'");
    target.dynamicImage = finder.castView(view, R.id.dynamic_content_image, "field 'dynamicImage'");
    // The image view is also a click target. The debouncing listener drops clicks that follow too
    // quickly after a previous one and forwards the rest to the activity's onClick, where the
    // clicked view's id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_content_text, "field 'edDynamicText'");
    target.edDynamicText = finder.castView(view, R.id.dynamic_content_text, "field 'edDynamicText'");
    view = finder.findRequiredView(source, R.id.dynamic_content_location, "field 'tvDynamicPlace'");
    target.tvDynamicPlace = finder.castView(view, R.id.dynamic_content_location, "field 'tvDynamicPlace'");
    view = finder.findRequiredView(source, R.id.dynamic_tag_add_edit, "field 'edDynamicTagAdd'");
    target.edDynamicTagAdd = finder.castView(view, R.id.dynamic_tag_add_edit, "field 'edDynamicTagAdd'");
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
    // The location container is bound only for clicks and has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.dynamic_content_location_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each of the eleven fields that bind set, in the same order. The listeners set on the
   * image and on the location container are not removed here.
   */
  @Override public void unbind(T target) {
    target.toolBarView = null;
    target.dynamicImage = null;
    target.edDynamicText = null;
    target.tvDynamicPlace = null;
    target.edDynamicTagAdd = null;
    target.lyDynamicTagAdded = null;
    target.flDynamicTagAdded = null;
    target.lyDynamicTagHot = null;
    target.flDynamicTagHot = null;
    target.lyDynamicTagCommon = null;
    target.flDynamicTagCommon = null;
  }
}
