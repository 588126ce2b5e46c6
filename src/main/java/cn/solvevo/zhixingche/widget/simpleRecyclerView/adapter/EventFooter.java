/*
 * Describes a list footer item that switches between a load-more view, an error view and a
 * no-more-items view, or hides them all.
 */
package cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter;

import android.view.View;

public interface EventFooter extends SimpleRecyclerViewAdapter.SpecialItemVu {
    /**
     * The values 1, 2 and 3 stand for separate states; since 3 equals 1|2, they cannot be tested
     * as bit masks.
     */
    int VIEW_FLAG_SHOW_MORE = 0x0001;
    int VIEW_FLAG_SHOW_ERROR = 0x0002;
    int VIEW_FLAG_SHOW_NO_MORE = 0x0003;

    void setMoreView(View view);

    void setNoMoreView(View view);

    void setErrorView(View view);

    void hideAll();

    void showMore();

    void showNoMore();

    void showError();

    void showView(View view);
}
