/*
 * Extends the base row binding with the views of the image row. bind first runs the base bind for
 * the shared header, footer and click listeners, then looks up the text, cover image, card and
 * location views. unbind clears the base fields and then these five.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import cn.solvevo.zhixingche.R;

public class DynamicRecyclerAdapter$DynamicVuModelImage$$ViewBinder<T extends DynamicRecyclerAdapter.DynamicVuModelImage> extends DynamicRecyclerAdapter$DynamicVuModel$$ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Each of these ids must exist in the image layout, otherwise findRequiredView throws and the
    // row cannot be bound.
    view = finder.findRequiredView(source, R.id.dynamic_content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.dynamic_content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.dynamic_content_image, "field 'contentImage'");
    target.contentImage = finder.castView(view, R.id.dynamic_content_image, "field 'contentImage'");
    view = finder.findRequiredView(source, R.id.dynamic_content_image_card, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.dynamic_content_image_card, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.dynamic_content_location_container, "field 'contentLocationContainer'");
    target.contentLocationContainer = finder.castView(view, R.id.dynamic_content_location_container, "field 'contentLocationContainer'");
    view = finder.findRequiredView(source, R.id.dynamic_content_location, "field 'contentLocation'");
    target.contentLocation = finder.castView(view, R.id.dynamic_content_location, "field 'contentLocation'");
  }

  @Override
  public void unbind(T target) {
    // Base fields are cleared first; the order has no effect because each step only assigns null.
    super.unbind(target);
    target.contentText = null;
    target.contentImage = null;
    target.cardView = null;
    target.contentLocationContainer = null;
    target.contentLocation = null;
  }
}
