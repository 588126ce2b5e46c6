/*
 * Binds an image row. After the shared header and footer views, it fills contentText, contentImage
 * and the CardView around the image, whose width PostVuModelImage reads to scale its bitmaps.
 * unbind clears these three after the shared fields.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class PostRecyclerAdapter$PostVuModelImage$$ViewBinder<T extends PostRecyclerAdapter.PostVuModelImage> extends PostRecyclerAdapter$PostVuModel$$ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.post_content_text, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.post_content_text, "field 'contentText'");
        view = finder.findRequiredView(source, R.id.post_content_image, "field 'contentImage'");
        target.contentImage = finder.castView(view, R.id.post_content_image, "field 'contentImage'");
        // castView fails if list_image_card is not a CardView, the type the target field requires.
        view = finder.findRequiredView(source, R.id.list_image_card, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.list_image_card, "field 'cardView'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.contentText = null;
        target.contentImage = null;
        target.cardView = null;
    }
}
