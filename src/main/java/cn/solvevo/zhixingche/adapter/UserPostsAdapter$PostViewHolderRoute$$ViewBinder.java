/*
 * Adds the route post's views to the shared header binding: content text, drive distance, time,
 * average speed and the route image. bind calls the parent first so the header is ready, and
 * unbind clears the parent's fields before these five.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class UserPostsAdapter$PostViewHolderRoute$$ViewBinder<T extends UserPostsAdapter.PostViewHolderRoute> extends UserPostsAdapter$PostViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.post_content_text, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.post_content_text, "field 'contentText'");
        // The three drive fields receive plain numbers from the adapter: rounded distance, time
        // divided by 60 with a floor of 1, and the average speed as stored.
        view = (View) finder.findRequiredView(source, R.id.drive_track_distance, "field 'mDriveDistance'");
        target.mDriveDistance = finder.castView(view, R.id.drive_track_distance, "field 'mDriveDistance'");
        view = (View) finder.findRequiredView(source, R.id.drive_track_time, "field 'mDriveTime'");
        target.mDriveTime = finder.castView(view, R.id.drive_track_time, "field 'mDriveTime'");
        view = (View) finder.findRequiredView(source, R.id.post_drive_speed, "field 'mDriveSpeed'");
        target.mDriveSpeed = finder.castView(view, R.id.post_drive_speed, "field 'mDriveSpeed'");
        // mRouteImage shows a bundled drawable when the track has no image URL, or a Picasso load
        // otherwise.
        view = (View) finder.findRequiredView(source, R.id.post_route_image, "field 'mRouteImage'");
        target.mRouteImage = finder.castView(view, R.id.post_route_image, "field 'mRouteImage'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.contentText = null;
        target.mDriveDistance = null;
        target.mDriveTime = null;
        target.mDriveSpeed = null;
        target.mRouteImage = null;
    }
}
