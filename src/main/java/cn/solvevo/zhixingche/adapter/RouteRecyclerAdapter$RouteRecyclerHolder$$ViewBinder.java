/*
 * Connects a route list row holder to its layout. bind finds the seven views for distance, driving
 * time, speed, date, weekday, start time and route map, casts each into the matching holder field,
 * and gives the row's main view a listener that passes the tapped view to the holder's onClick.
 * unbind nulls those seven fields, so the holder's views must not be read after it until bind runs
 * again.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class RouteRecyclerAdapter$RouteRecyclerHolder$$ViewBinder<T extends cn.solvevo.zhixingche.adapter.RouteRecyclerAdapter.RouteRecyclerHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with an error naming the field if the id is missing from the inflated
        // row, so the layout and the holder must use the same ids.
        view = (View) finder.findRequiredView(source, R.id.drive_track_distance, "field 'mDriveDistance'");
        target.mDriveDistance = finder.castView(view, R.id.drive_track_distance, "field 'mDriveDistance'");
        view = (View) finder.findRequiredView(source, R.id.select_route_item_drive_time, "field 'mDriveTime'");
        target.mDriveTime = finder.castView(view, R.id.select_route_item_drive_time, "field 'mDriveTime'");
        view = (View) finder.findRequiredView(source, R.id.select_route_item_drive_speed, "field 'mDriveSpeed'");
        target.mDriveSpeed = finder.castView(view, R.id.select_route_item_drive_speed, "field 'mDriveSpeed'");
        view = (View) finder.findRequiredView(source, R.id.select_route_item_date, "field 'mDate'");
        target.mDate = finder.castView(view, R.id.select_route_item_date, "field 'mDate'");
        view = (View) finder.findRequiredView(source, R.id.select_route_item_weekday, "field 'mWeekday'");
        target.mWeekday = finder.castView(view, R.id.select_route_item_weekday, "field 'mWeekday'");
        view = (View) finder.findRequiredView(source, R.id.select_route_item_time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.select_route_item_time, "field 'mTime'");
        view = (View) finder.findRequiredView(source, R.id.select_route_item_map, "field 'mItemMap'");
        target.mItemMap = finder.castView(view, R.id.select_route_item_map, "field 'mItemMap'");
        view = (View) finder.findRequiredView(source, R.id.item_main, "method 'onClick'");
        // Taps go through a debouncing listener, which ignores repeat taps that arrive before the
        // first is handled. p0 is the row view, and the holder's onClick switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mDriveDistance = null;
        target.mDriveTime = null;
        target.mDriveSpeed = null;
        target.mDate = null;
        target.mWeekday = null;
        target.mTime = null;
        target.mItemMap = null;
    }

}
