/*
 * Binds the monthly statistics row holder: bind looks up the data and month text views by id and
 * stores them in the holder, failing with an error naming the field if either id is missing, and
 * unbind clears both. No click handling is attached.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class RouteRecyclerAdapter$State$$ViewBinder<T extends cn.solvevo.zhixingche.adapter.RouteRecyclerAdapter.State> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.route_item_stat_data, "field 'data'");
        target.data = finder.castView(view, R.id.route_item_stat_data, "field 'data'");
        view = (View) finder.findRequiredView(source, R.id.route_item_stat_month, "field 'month'");
        target.month = finder.castView(view, R.id.route_item_stat_month, "field 'month'");
    }

    @Override
    public void unbind(T target) {
        target.data = null;
        target.month = null;
    }

}
