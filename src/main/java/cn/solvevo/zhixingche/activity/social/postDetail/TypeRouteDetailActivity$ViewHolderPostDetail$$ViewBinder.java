/*
 * Binds the views of the route-post header holder after the common header binder has filled the
 * shared fields. bind looks up six required views by id: three track labels, the post text and two
 * images. It casts each into the matching holder field. unbind reverses this through the
 * superclass and then nulls each field.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class TypeRouteDetailActivity$ViewHolderPostDetail$$ViewBinder<T extends cn.solvevo.zhixingche.activity.social.postDetail.TypeRouteDetailActivity.ViewHolderPostDetail> extends BaseDetailActivity$ViewHolderCommonPostDetail$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.drive_track_distance, "field 'mDriveDistance'");
        target.mDriveDistance = finder.castView(view, R.id.drive_track_distance, "field 'mDriveDistance'");
        view = finder.findRequiredView(source, R.id.drive_track_time, "field 'mDriveTime'");
        target.mDriveTime = finder.castView(view, R.id.drive_track_time, "field 'mDriveTime'");
        view = finder.findRequiredView(source, R.id.post_drive_speed, "field 'mDriveSpeed'");
        target.mDriveSpeed = finder.castView(view, R.id.post_drive_speed, "field 'mDriveSpeed'");
        view = finder.findRequiredView(source, R.id.post_content_text, "field 'mPostText'");
        target.mPostText = finder.castView(view, R.id.post_content_text, "field 'mPostText'");
        // The two image views come last: the route image and the vehicle logo image, both filled
        // by Picasso in the holder.
        view = finder.findRequiredView(source, R.id.post_route_image, "field 'mRouteImage'");
        target.mRouteImage = finder.castView(view, R.id.post_route_image, "field 'mRouteImage'");
        view = finder.findRequiredView(source, R.id.post_route_bike_image, "field 'mRouteBikeImage'");
        target.mRouteBikeImage = finder.castView(view, R.id.post_route_bike_image, "field 'mRouteBikeImage'");
    }

    @Override
    public void unbind(T target) {
        // After the superclass clears the shared fields, each of the six route fields is set to
        // null.
        super.unbind(target);

        target.mDriveDistance = null;
        target.mDriveTime = null;
        target.mDriveSpeed = null;
        target.mPostText = null;
        target.mRouteImage = null;
        target.mRouteBikeImage = null;
    }
}
