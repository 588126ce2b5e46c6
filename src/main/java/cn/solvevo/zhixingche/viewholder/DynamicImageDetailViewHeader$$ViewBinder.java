/*
 * Fills the content views of a DynamicImageDetailViewHeader from an inflated layout, after the
 * parent binder has filled the fields the superclass declares. It also routes clicks on the image
 * to the target's onClick. unbind clears the same five fields after the parent binder clears its
 * own.
 */
package cn.solvevo.zhixingche.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class DynamicImageDetailViewHeader$$ViewBinder<T extends DynamicImageDetailViewHeader> extends DynamicDetailViewHeader$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the inherited header views are bound before the
    // image-specific ones.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.dynamic_content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.dynamic_content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.dynamic_content_image_card, "field 'contentImageCard'");
    target.contentImageCard = finder.castView(view, R.id.dynamic_content_image_card, "field 'contentImageCard'");
    view = finder.findRequiredView(source, R.id.dynamic_content_image, "field 'contentImage' and method 'onClick'");
    target.contentImage = finder.castView(view, R.id.dynamic_content_image, "field 'contentImage'");
    // The debouncing listener drops clicks that come in quick succession, so a double tap opens
    // the gallery once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_content_location_container, "field 'contentLocationContainer'");
    target.contentLocationContainer = finder.castView(view, R.id.dynamic_content_location_container, "field 'contentLocationContainer'");
    view = finder.findRequiredView(source, R.id.dynamic_content_location, "field 'contentLocation'");
    target.contentLocation = finder.castView(view, R.id.dynamic_content_location, "field 'contentLocation'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops this holder's references to the views once the binding ends.
    target.contentText = null;
    target.contentImageCard = null;
    target.contentImage = null;
    target.contentLocationContainer = null;
    target.contentLocation = null;
  }
}
