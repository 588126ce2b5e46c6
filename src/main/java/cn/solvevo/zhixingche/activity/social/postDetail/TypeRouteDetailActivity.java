/*
 * Shows a route-type post in the detail screen. The header holder reads the post's track to show
 * distance divided by 1000, time divided by 60 and the average speed, and it shows the post text.
 * It loads the route image and the vehicle logo with Picasso, and uses a fixed drawable when the
 * route has no image.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.struct.PicassoTransformationHelp;
import cn.solvevo.zhixingche.utils.Utils;

import com.squareup.picasso.Picasso;

public class TypeRouteDetailActivity extends BaseDetailActivity {
    Post post;

    @Override
    protected ViewHolderCommonPostDetail getHeaderView() {
        return new ViewHolderPostDetail(this);
    }

    public class ViewHolderPostDetail extends ViewHolderCommonPostDetail {
        @Bind(R.id.drive_track_distance)
        TextView mDriveDistance;
        @Bind(R.id.drive_track_time)
        TextView mDriveTime;
        @Bind(R.id.post_drive_speed)
        TextView mDriveSpeed;

        @Bind(R.id.post_content_text)
        TextView mPostText;

        @Bind(R.id.post_route_image)
        ImageView mRouteImage;

        @Bind(R.id.post_route_bike_image)
        ImageView mRouteBikeImage;

        public ViewHolderPostDetail(Context context) {
            super(context, R.layout.viewholder_type_detail_header_route);
        }

        @Override
        protected void bundleData(final Post data) {
            super.bundleData(data);
            post = data;

            // This needs track to be set. distance is divided by 1000 before
            // rounding, so 12345 becomes 12.345 first.
            mDriveDistance.setText(String.valueOf(Utils.floatRound(post.track.distance / 1000.0f, 2)));

            // Time uses integer division by 60, so 150 shows 2 and 119 shows 1. Anything under 60,
            // including 0, shows 1 rather than 0.
            if (post.track.time < 60) {
                mDriveTime.setText(String.valueOf(1));
            } else {
                long time = (post.track.time / 60);
                mDriveTime.setText(String.valueOf(time));
            }

            mDriveSpeed.setText(String.valueOf(Utils.floatRound(post.track.speed_average, 1)));
            // A null text shows as empty instead of the word null.
            mPostText.setText(post.text == null ? "" : String.valueOf(post.text)); // Set bbs post text.

            String imgUri = post.track.img == null ? "" : post.track.img;

            // A null or empty track image shows the tem_ditu drawable instead of loading.
            if (imgUri.length() == 0) {
                mRouteImage.setImageResource(R.drawable.tem_ditu);

            } else {
                imgUri = String.format("%s/%s", "http://static-cdn.example/media/img", imgUri);
                Picasso.with(mContext)
                        .load(imgUri).transform(PicassoTransformationHelp.getByUri(imgUri)).into(mRouteImage);

            }

            // The logo is loaded only when the track names a vehicle model. Otherwise
            // mRouteBikeImage is left as it was.
            if (data.track.vehicle_model != null) {
                String logoUri = String.format("%s/%s", "http://static-cdn.example/media/img", data.track.vehicle_model.logo);
                Picasso.with(TypeRouteDetailActivity.this.context)
                        .load(logoUri)
                        .into(mRouteBikeImage);
            }

        }
    }
}
