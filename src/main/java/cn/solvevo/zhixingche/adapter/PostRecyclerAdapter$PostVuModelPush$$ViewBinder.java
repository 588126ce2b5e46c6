/*
 * Binds a push row. On top of the shared views, it stores the pushHandler layout, whose background
 * PostVuModelPush swaps by count, and the mPushCount text. unbind clears both fields after the
 * shared ones.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class PostRecyclerAdapter$PostVuModelPush$$ViewBinder<T extends PostRecyclerAdapter.PostVuModelPush> extends PostRecyclerAdapter$PostVuModel$$ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.topic_push_handler, "field 'pushHandler'");
        target.pushHandler = finder.castView(view, R.id.topic_push_handler, "field 'pushHandler'");
        view = finder.findRequiredView(source, R.id.topic_push_count, "field 'mPushCount'");
        target.mPushCount = finder.castView(view, R.id.topic_push_count, "field 'mPushCount'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.pushHandler = null;
        target.mPushCount = null;
    }
}
