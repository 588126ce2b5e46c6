/*
 * Binds a plain text row: the shared header and footer views come through super, then
 * post_content_text goes into contentText, and unbind clears it after the shared fields.
 * PostVuModelApply's binder binds the same id the same way.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class PostRecyclerAdapter$PostVuModelText$$ViewBinder<T extends PostRecyclerAdapter.PostVuModelText> extends PostRecyclerAdapter$PostVuModel$$ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.post_content_text, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.post_content_text, "field 'contentText'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.contentText = null;
    }
}
