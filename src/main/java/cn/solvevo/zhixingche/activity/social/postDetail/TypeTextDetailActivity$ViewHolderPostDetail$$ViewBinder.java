/*
 * Binds the views of the text-post header holder. The common header binder fills the shared fields
 * first, then the required post_content_text view is cast into contentText. unbind clears the
 * shared fields through the superclass, then nulls contentText.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class TypeTextDetailActivity$ViewHolderPostDetail$$ViewBinder<T extends cn.solvevo.zhixingche.activity.social.postDetail.TypeTextDetailActivity.ViewHolderPostDetail> extends BaseDetailActivity$ViewHolderCommonPostDetail$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.post_content_text, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.post_content_text, "field 'contentText'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.contentText = null;
    }
}
