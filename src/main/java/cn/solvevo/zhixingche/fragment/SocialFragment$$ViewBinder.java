/*
 * Binds SocialFragment's toolbar, tab strip and pager fields to views looked up in the given
 * source, and sends clicks on the collect, notice and create views to the fragment's one onClick
 * method, which tells them apart by view id. Each lookup is required, so binding fails on a layout
 * that lacks any of these ids. unbind clears only the three fields and leaves the click listeners
 * on their views.
 */
package cn.solvevo.zhixingche.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class SocialFragment$$ViewBinder<T extends SocialFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The quoted description names the field in the error raised when the id is not found.
        view = finder.findRequiredView(source, R.id.toolbar_social, "field 'toolbarSocial'");
        target.toolbarSocial = finder.castView(view, R.id.toolbar_social, "field 'toolbarSocial'");
        view = finder.findRequiredView(source, R.id.social_tabs, "field 'socialTabs'");
        target.socialTabs = finder.castView(view, R.id.social_tabs, "field 'socialTabs'");
        view = finder.findRequiredView(source, R.id.social_dynamic_container, "field 'dynamicPager'");
        target.dynamicPager = finder.castView(view, R.id.social_dynamic_container, "field 'dynamicPager'");


        view = finder.findRequiredView(source, R.id.fragment_social_collect, "method 'onClick'");
        // The debouncing listener drops clicks that arrive right after one it just handled, so a
        // quick double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_social_notice, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_social_create, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are released here; the views still hold listeners that reference the
        // target.
        target.toolbarSocial = null;
        target.socialTabs = null;
        target.dynamicPager = null;
    }
}
