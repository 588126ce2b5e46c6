/*
 * Binds the views of the push-post header holder after the common header binder has filled the
 * shared fields. bind casts two required views into their fields. unbind clears the shared fields
 * through the superclass, then nulls both.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class TypePushDetailActivity$ViewHolderPostDetail$$ViewBinder<T extends cn.solvevo.zhixingche.activity.social.postDetail.TypePushDetailActivity.ViewHolderPostDetail> extends cn.solvevo.zhixingche.activity.social.postDetail.BaseDetailActivity$ViewHolderCommonPostDetail$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // pushHandler is bound as the layout whose background shows the push level, and pushCount
        // as the label that shows the count.
        view = finder.findRequiredView(source, R.id.topic_push_handler, "field 'pushHandler'");
        target.pushHandler = finder.castView(view, R.id.topic_push_handler, "field 'pushHandler'");
        view = finder.findRequiredView(source, R.id.topic_push_count, "field 'pushCount'");
        target.pushCount = finder.castView(view, R.id.topic_push_count, "field 'pushCount'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.pushHandler = null;
        target.pushCount = null;
    }
}
