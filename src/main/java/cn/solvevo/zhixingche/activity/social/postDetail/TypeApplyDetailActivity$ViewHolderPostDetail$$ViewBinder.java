/*
 * Binds the views of the apply-post header holder. bind first lets the common header binder fill
 * the shared fields, then finds the required post_content_text view and casts it into contentText.
 * unbind clears the shared fields through the superclass, then sets contentText to null.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class TypeApplyDetailActivity$ViewHolderPostDetail$$ViewBinder<T extends cn.solvevo.zhixingche.activity.social.postDetail.TypeApplyDetailActivity.ViewHolderPostDetail> extends cn.solvevo.zhixingche.activity.social.postDetail.BaseDetailActivity$ViewHolderCommonPostDetail$$ViewBinder<T> {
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
