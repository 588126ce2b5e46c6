/*
 * Wires the shared header and footer views of a post row into a PostRecyclerAdapter.PostVuModel
 * and routes their clicks. bind looks up each view by id in source through the Finder and casts it
 * into the matching target field. Four views (report icon, praise icon, row body, share button)
 * get a debouncing listener that calls target.onCommonClick, which tells them apart by id. unbind
 * only nulls the eight fields, so the listeners stay on the views. Each per-type binder extends
 * this class and calls super first, so these views are in place before its own.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class PostRecyclerAdapter$PostVuModel$$ViewBinder<T extends PostRecyclerAdapter.PostVuModel> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the row
        // layout, so every layout used by a subtype must contain all of these ids.
        view = finder.findRequiredView(source, R.id.post_user_header, "field 'userHeader'");
        target.userHeader = finder.castView(view, R.id.post_user_header, "field 'userHeader'");
        view = finder.findRequiredView(source, R.id.post_user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.post_user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.post_user_post_time, "field 'userCreateTime'");
        target.userCreateTime = finder.castView(view, R.id.post_user_post_time, "field 'userCreateTime'");
        view = finder.findRequiredView(source, R.id.post_user_more_info, "field 'userPostReport' and method 'onCommonClick'");
        target.userPostReport = finder.castView(view, R.id.post_user_more_info, "field 'userPostReport'");
        // Debouncing listeners share one enabled flag, so a second tap on any of them is dropped
        // until the main thread re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCommonClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.post_item_praise, "field 'itemPraise' and method 'onCommonClick'");
        target.itemPraise = finder.castView(view, R.id.post_item_praise, "field 'itemPraise'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCommonClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.post_item_praise_num, "field 'itemPraiseNum'");
        target.itemPraiseNum = finder.castView(view, R.id.post_item_praise_num, "field 'itemPraiseNum'");
        view = finder.findRequiredView(source, R.id.post_item_comment_num, "field 'itemCommentNum'");
        target.itemCommentNum = finder.castView(view, R.id.post_item_comment_num, "field 'itemCommentNum'");
        view = finder.findRequiredView(source, R.id.post_item_view_num, "field 'itemViewNum'");
        target.itemViewNum = finder.castView(view, R.id.post_item_view_num, "field 'itemViewNum'");
        // The row body and the share button are bound for clicks only, and the target keeps no
        // field for them.
        view = finder.findRequiredView(source, R.id.post_item_main, "method 'onCommonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCommonClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.post_item_share, "method 'onCommonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCommonClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.userHeader = null;
        target.userName = null;
        target.userCreateTime = null;
        target.userPostReport = null;
        target.itemPraise = null;
        target.itemPraiseNum = null;
        target.itemCommentNum = null;
        target.itemViewNum = null;
    }
}
