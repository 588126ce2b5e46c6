/*
 * Fills a RecyclerView grid with the cover thumbnails of posts. getItemViewModel gives every row a
 * new ImageVuModel, whatever its view type. The model binds its ImageView in bindViews, sizes it
 * and sets the tap listener in setViews, then records the current post and loads its picture in
 * updateViews. A tap turns the recorded post into JSON and opens DynamicImageDetailActivity with
 * it.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.social.dynamic.DynamicImageDetailActivity;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.utils.DisplayMetricsUtils;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerVuModel;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Three-column grid of a user's photo posts (their cover images); a tap opens the post.
 */
public class CenterImageGridAdapter extends SimpleRecyclerViewAdapter<Post> {

    public CenterImageGridAdapter(Context context, List<Post> data) {
        super(context, data);
    }

    @NonNull
    @Override
    public SimpleRecyclerVuModel<Post> getItemViewModel(Object viewType) {
        return new ImageVuModel();
    }

    /**
     * There is one model per row holder, and data is reassigned on each bind. The listener set
     * once in setViews reads that field on the tap, so it always opens the post shown now, not the
     * first one bound.
     */
    static class ImageVuModel implements SimpleRecyclerVuModel<Post> {
        Context context;
        ImageView image;
        Post data;

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_center_image_grid_item;
        }

        @Override
        public void bindViews(View itemView) {
            context = itemView.getContext();
            image = (ImageView) itemView.findViewById(R.id.center_image_grid_img);
        }

        @Override
        public void setViews() {
            // square cells
            image.getLayoutParams().height = DisplayMetricsUtils.getWidth() / 3;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DynamicImageDetailActivity.class);
                    // The post travels as a JSON string under this key, so the detail screen must
                    // decode it with the same Post class.
                    intent.putExtra("key_activity_intent_object", Utils.jsonEncode(data, Post.class));
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public void updateViews(Post post, int position) {
            data = post;
            // A recycled row may still have a load running for an earlier post. Cancelling it
            // first stops that picture from landing on a row whose post has no cover.
            if (StringUtils.isNullOrEmpty(post.cover)) {
                Picasso.with(context).cancelRequest(image);
                image.setImageResource(R.drawable.placeholder_black_small);
            } else {
                // Loads the small-size variant of the cover URL and shows the same placeholder
                // until it arrives.
                Picasso.with(context).load(PicassoUtils.getSmallImage(post.cover))
                        .placeholder(R.drawable.placeholder_black_small)
                        .into(image);
            }
        }
    }
}
