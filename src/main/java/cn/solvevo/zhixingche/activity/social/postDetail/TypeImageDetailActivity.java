/*
 * Shows an image post in the detail screen. getHeaderView builds a header holder on the image
 * layout. The holder's bundleData fills the common header, stores the post and shows its text.
 * With no image name it hides the image view. Otherwise it loads the image with Picasso through a
 * transformation that scales it to the width of the main group, or to the display width minus 16dp
 * when the group has not been measured yet.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.utils.Utils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class TypeImageDetailActivity extends BaseDetailActivity {
    Post post;

    @Override
    protected ViewHolderCommonPostDetail getHeaderView() {
        return new ViewHolderPostDetail(this);
    }

    public class ViewHolderPostDetail extends ViewHolderCommonPostDetail {
        @Bind(R.id.post_content_text)
        public TextView contentText;
        @Bind(R.id.post_content_image)
        public ImageView contentImage;

        @Bind(R.id.topic_item_main)
        ViewGroup group; // Main group of TopicItem.

        /**
         * Kept for the display-width fallback, where the window service is read inside the
         * transformation.
         */
        private Context context;

        public ViewHolderPostDetail(Context context) {
            super(context, R.layout.viewholder_type_detail_header_image);
            this.context = context;
        }

        @Override
        protected void bundleData(Post data) {
            super.bundleData(data);
            post = data;
            contentText.setText(post.text);

            // A null image name is treated as empty, so both null and an empty name hide the image
            // view and skip loading.
            String imgFile = post.img == null ? "" : post.img;
            if(imgFile.length() == 0) {
                contentImage.setVisibility(View.GONE);
            } else {
                String imgUri = "http://static-cdn.example/media/img/" + post.img;

                Picasso.with(TypeImageDetailActivity.this)
                        .load(imgUri)
                        .transform(new Transformation() {
                            @Override
                            public Bitmap transform(Bitmap source) {
                                float scale;
                                int w;

                                // A width of 0 means the group has not been laid out yet. Example:
                                // with a group 540 wide and a 1080x720 source, the scale is 0.5
                                // and the result is a 540x360 bitmap.
                                if (group.getWidth() != 0) {
                                    scale = (float) (group.getWidth() * 1.0 / source.getWidth());
                                    w = group.getWidth();

                                } else {
                                    WindowManager wm = (WindowManager) context
                                            .getSystemService(Context.WINDOW_SERVICE);

                                    // Fallback width: the full display width less 16dp, converted
                                    // to pixels by Utils.dip2px.
                                    w = wm.getDefaultDisplay().getWidth() - Utils.dip2px(context, 16f);
                                    scale = (float) (w * 1.0 / source.getWidth());
                                }

                                Bitmap res;
                                int h = (int) (source.getHeight() * scale);
                                // Scaling is skipped when the scaled height truncates to 0, as
                                // with a very wide source, or when the width is not positive.
                                if (h > 0 && w > 0) {
                                    res = Bitmap.createScaledBitmap(source, w, h, false);
                                    // createScaledBitmap can hand back the source itself when the
                                    // size is unchanged. Picasso expects a replaced source to be
                                    // recycled, but recycling the bitmap being returned would
                                    // break it.
                                    if (res != source) {
                                        source.recycle();
                                    }
                                } else {
                                    // The transform runs on Picasso's worker thread, and a view
                                    // may only be changed on the main thread.
                                    contentImage.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        }
                                    });
                                    res = source;
                                }

                                return res;
                            }

                            // Picasso folds this fixed key into the cache key of the transformed
                            // image.
                            @Override
                            public String key() {
                                return "photo-detail";
                            }
                        })
                        .into(contentImage);
            }
        }
    }
}
