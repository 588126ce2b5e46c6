/*
 * Describes an item model that gives its layout id, binds its views, sets them up and refreshes
 * them for an item and its position.
 */
package cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

public interface SimpleRecyclerVuModel<T> {
    @LayoutRes
    int getLayoutResId();

    void bindViews(View view);

    void setViews();

    void updateViews(T item, int position);
}
