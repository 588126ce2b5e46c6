/*
 * Binds the views of the image-post header holder on top of the common header binder. bind looks
 * up three required views by id and casts each into its field: the text, the main group and the
 * image. unbind clears the shared fields through the superclass, then nulls these three fields.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class TypeImageDetailActivity$ViewHolderPostDetail$$ViewBinder<T extends cn.solvevo.zhixingche.activity.social.postDetail.TypeImageDetailActivity.ViewHolderPostDetail> extends cn.solvevo.zhixingche.activity.social.postDetail.BaseDetailActivity$ViewHolderCommonPostDetail$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.post_content_text, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.post_content_text, "field 'contentText'");
        // topic_item_main is bound as a ViewGroup because the holder reads its width to size the
        // loaded picture.
        view = finder.findRequiredView(source, R.id.topic_item_main, "field 'group'");
        target.group = finder.castView(view, R.id.topic_item_main, "field 'group'");
        view = finder.findRequiredView(source, R.id.post_content_image, "field 'contentImage'");
        target.contentImage = finder.castView(view, R.id.post_content_image, "field 'contentImage'");
    }

    @Override
    public void unbind(T target) {
        // The superclass clears the shared fields first, then this binder clears its own three
        // fields.
        super.unbind(target);

        target.contentText = null;
        target.group = null;
        target.contentImage = null;
    }
}
