/*
 * Supplies a RecyclerView list of topics. Each row shows the topic's name, description, post
 * count, a type icon and the author avatar, plus up to three post thumbnails for PHOTO and ROUTE
 * topics. The base adapter creates one TopicVuModel per row through getItemViewModel, bindViews
 * attaches its views through ButterKnife, and updateViews fills them from a Topic and stores it
 * for onClick. A tap opens the post list activity named by the topic's type, passing the topic as
 * JSON.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.Topic;
import cn.solvevo.zhixingche.struct.TypeConfig;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.RoundImageView;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerVuModel;

import com.squareup.picasso.Picasso;

import java.util.List;

public class TopicRecyclerAdapter extends SimpleRecyclerViewAdapter<Topic> {

    static int[] imgIconRes = {R.drawable.category_ico_1, R.drawable.category_ico_2, R.drawable.category_ico_3, R.drawable.category_ico_4};

    public TopicRecyclerAdapter(Context mContext) {
        super(mContext);
    }

    public TopicRecyclerAdapter(Context mContext, List<Topic> mData) {
        super(mContext, mData);
    }
    @NonNull
    @Override
    public SimpleRecyclerVuModel<Topic> getItemViewModel(Object type) {
        return new TopicVuModel();
    }


    /**
     * Being static, the holder keeps no reference to the adapter and reaches resources only
     * through the context saved in bindViews.
     */
    static class TopicVuModel implements SimpleRecyclerVuModel<Topic> {
        Context context;
        @Bind(R.id.topic_item_logo)             RoundImageView topicLogo;
        @Bind(R.id.topic_item_name)             TextView name;
        @Bind(R.id.topic_item_desc)             TextView desc;
        @Bind(R.id.tip_topic_post_count)        TextView postCount;
        @Bind(R.id.domain_type)                 ImageView topicType;
        @Bind(R.id.tip_topic_post_imgs)         LinearLayout topicPostImgHolder;
        @Bind({R.id.tip_topic_post_img_1, R.id.tip_topic_post_img_2, R.id.tip_topic_post_img_3})
        ImageView[] topicPostImgs;

        Topic data;


        @OnClick(R.id.domain_main)
        void onClick(View v) {
            // A topic with no type has no post list activity, so the tap is ignored.
            if(data.getType()!=null) {

                Intent intent = new Intent(context, data.getType().activityPostListClass);
                // The receiving activity finds the JSON under Topic's fully qualified class name.
                intent.putExtra(Topic.class.getName(), Utils.jsonEncode(data, Topic.class));
                context.startActivity(intent);
            }
        }

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_tip_topic_item;
        }

        @Override
        public void bindViews(View itemView) {
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        @Override
        public void setViews() {

        }

        @Override
        public void updateViews(Topic data, int position) {
            this.data = data;
            this.name.setText(data.name);
            this.desc.setText(data.desc);
            this.postCount.setText("" + data.post_count);

            if(data.getType()!=null) {
                // Without a type, the icon keeps whatever image the recycled row showed before.
                this.topicType.setImageResource(data.getType().imageResID);
            }

            // SRC_IN keeps the icon's shape and replaces its colors with the fixed tint, applied
            // on every bind whatever the type.
            this.topicType.setColorFilter(0xFFCAD3DD, PorterDuff.Mode.SRC_IN);
            String imgStr = "";
            // Both the author and the avatar may be absent; the empty string then selects the
            // default image below.
            if (data.user != null && data.user.avatar != null) {
                imgStr = data.user.avatar;
            }

            if(!StringUtils.isNullOrEmpty(imgStr)) {
                imgStr = PicassoUtils.getImageOriginal(imgStr);

                Picasso.with(context)
                        .load(imgStr)
                        .into(topicLogo);
            } else {
                // Cancels any load still pending for a previous topic on this recycled row before
                // the default avatar is set.
                Picasso.with(context).cancelRequest(topicLogo);
                topicLogo.setImageResource(R.drawable.user_avatar_default);
            }

            // Everything starts hidden so thumbnails left from an earlier topic on this recycled
            // row are not shown. INVISIBLE keeps each slot's width, so the shown slots stay in
            // their positions.
            this.topicPostImgHolder.setVisibility(View.GONE);
            this.topicPostImgs[0].setVisibility(View.INVISIBLE);
            this.topicPostImgs[1].setVisibility(View.INVISIBLE);
            this.topicPostImgs[2].setVisibility(View.INVISIBLE);


            // Only PHOTO and ROUTE topics show thumbnails; for other types the holder stays GONE.
            if (data.getType() == TypeConfig.PHOTO || data.getType() == TypeConfig.ROUTE) {

                if (data.post_list != null) {

                    String uri="";
                    // With three or more posts, the first three fill the three slots; with one or
                    // two posts, only the first post's image is shown, in slot 0. For example,
                    // five posts fill slots 0 to 2, while two posts fill slot 0 and leave slot 1
                    // invisible.
                    if (data.post_list.size() >= 3) {

                        // only as many posts as there are image slots
                        for (int i=0; i<data.post_list.size() && i<topicPostImgs.length; i++) {

                            // A PHOTO post supplies its own image, a ROUTE post the image of its
                            // track.
                            if(data.getType() == TypeConfig.PHOTO) {
                                uri = data.post_list.get(i).img;
                            }else if(data.getType() == TypeConfig.ROUTE) {
                                uri = data.post_list.get(i).track.img;
                            }

                            // A post without an image leaves its slot invisible, while later slots
                            // can still be filled.
                            if(!StringUtils.isNullOrEmpty(uri)) {
                                Picasso.with(context)
                                        .load(PicassoUtils.getLargeImage(uri))
                                        .placeholder(R.drawable.ic_no_bike)
                                        .into(topicPostImgs[i]);
                                topicPostImgs[i].setVisibility(View.VISIBLE);
                            }
                        }

                    } else if (data.post_list.size() > 0) {
                        if(data.getType() == TypeConfig.PHOTO) {
                            uri = data.post_list.get(0).img;
                        }else if(data.getType() == TypeConfig.ROUTE) {
                            uri = data.post_list.get(0).track.img;
                        }

                        if(!StringUtils.isNullOrEmpty(uri)) {
                            Picasso.with(context)
                                    .load(PicassoUtils.getLargeImage(uri))
                                    .placeholder(R.drawable.ic_no_bike)
                                    .into(topicPostImgs[0]);
                            topicPostImgs[0].setVisibility(View.VISIBLE);
                        }
                    }

                    // The holder is shown whenever a post list exists, even if no slot got an
                    // image, so the row keeps the strip's space.
                    this.topicPostImgHolder.setVisibility(View.VISIBLE);
                }
            }

        }


    }
}
