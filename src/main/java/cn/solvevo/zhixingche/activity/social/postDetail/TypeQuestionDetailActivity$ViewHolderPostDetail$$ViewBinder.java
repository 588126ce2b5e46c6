/*
 * Binds the views of the question-post header holder after the common header binder has filled the
 * shared fields. bind casts the content and title views into their fields. unbind clears the
 * shared fields through the superclass, then nulls both.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class TypeQuestionDetailActivity$ViewHolderPostDetail$$ViewBinder<T extends cn.solvevo.zhixingche.activity.social.postDetail.TypeQuestionDetailActivity.ViewHolderPostDetail> extends cn.solvevo.zhixingche.activity.social.postDetail.BaseDetailActivity$ViewHolderCommonPostDetail$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // post_content_text holds the question body and post_content_title holds the title. The
        // quoted names match the holder's fields assigned here.
        view = finder.findRequiredView(source, R.id.post_content_text, "field 'userPostContent'");
        target.userPostContent = finder.castView(view, R.id.post_content_text, "field 'userPostContent'");
        view = finder.findRequiredView(source, R.id.post_content_title, "field 'userPostTitle'");
        target.userPostTitle = finder.castView(view, R.id.post_content_title, "field 'userPostTitle'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.userPostContent = null;
        target.userPostTitle = null;
    }
}
