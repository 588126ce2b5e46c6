/*
 * Binds the search result screen's title, tab strip and pager to their layout ids. Taps on the
 * finish control are routed to the activity's onClick through a debouncing listener that drops
 * rapid repeats. unbind clears the three view fields but leaves the listener on the view.
 */
package cn.solvevo.zhixingche.activity.social.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class SearchDetailActivity$$ViewBinder<T extends SearchDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.search_result_tabs, "field 'searchResultTabs'");
    target.searchResultTabs = finder.castView(view, R.id.search_result_tabs, "field 'searchResultTabs'");
    view = finder.findRequiredView(source, R.id.search_result_container, "field 'searchViewPager'");
    target.searchViewPager = finder.castView(view, R.id.search_result_container, "field 'searchViewPager'");
    view = finder.findRequiredView(source, R.id.activity_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.searchResultTabs = null;
    target.searchViewPager = null;
  }
}
