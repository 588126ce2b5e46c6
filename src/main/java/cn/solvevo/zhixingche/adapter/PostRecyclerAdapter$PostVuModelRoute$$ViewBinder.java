/*
 * Binds a route row. Besides the shared views, it fills the text, the three track-stat labels
 * (distance, time, average speed), the route map image and the vehicle logo image that
 * PostVuModelRoute sets from data.track. Every lookup is required, so the route layout must hold
 * all six ids. unbind nulls the same six fields after calling super, leaving the row with no view
 * references until it is bound again.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class PostRecyclerAdapter$PostVuModelRoute$$ViewBinder<T extends PostRecyclerAdapter.PostVuModelRoute> extends PostRecyclerAdapter$PostVuModel$$ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.post_content_text, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.post_content_text, "field 'contentText'");
        view = finder.findRequiredView(source, R.id.drive_track_distance, "field 'mDriveDistance'");
        target.mDriveDistance = finder.castView(view, R.id.drive_track_distance, "field 'mDriveDistance'");
        view = finder.findRequiredView(source, R.id.drive_track_time, "field 'mDriveTime'");
        target.mDriveTime = finder.castView(view, R.id.drive_track_time, "field 'mDriveTime'");
        view = finder.findRequiredView(source, R.id.post_drive_speed, "field 'mDriveSpeed'");
        target.mDriveSpeed = finder.castView(view, R.id.post_drive_speed, "field 'mDriveSpeed'");
        view = finder.findRequiredView(source, R.id.post_route_image, "field 'mRouteImage'");
        target.mRouteImage = finder.castView(view, R.id.post_route_image, "field 'mRouteImage'");
        // castView checks each view against its field's type, here ImageView for the vehicle logo.
        view = finder.findRequiredView(source, R.id.post_route_bike_image, "field 'mRouteBikeImage'");
        target.mRouteBikeImage = finder.castView(view, R.id.post_route_bike_image, "field 'mRouteBikeImage'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.contentText = null;
        target.mDriveDistance = null;
        target.mDriveTime = null;
        target.mDriveSpeed = null;
        target.mRouteImage = null;
        target.mRouteBikeImage = null;
    }
}
