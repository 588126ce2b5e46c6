/*
 * Shows a list of comments in a recycler list, with one row model per row. The base adapter gets a
 * fresh BindBikeVuModel for each row and inflates its layout. It then calls bindViews once, and
 * calls updateViews whenever the row shows a comment. Row clicks and long clicks are not handled
 * here; they are posted on the default EventBus together with the comment, so any subscriber can
 * react.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.event.OnClickEvent;
import cn.solvevo.zhixingche.event.OnLongClickEvent;
import cn.solvevo.zhixingche.model.Comment;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerVuModel;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 动态评论的Adapter列表
 *
 */
public class DynamicCommentRecyclerAdapter extends SimpleRecyclerViewAdapter<Comment> {
    public DynamicCommentRecyclerAdapter(Context context) {
        super(context);
    }

    public DynamicCommentRecyclerAdapter(Context context,List<Comment> mData) {
        super(context,mData);

    }


    @NonNull
    @Override
    public SimpleRecyclerVuModel<Comment> getItemViewModel(Object type) {
        // The view type is ignored, so every row uses the same model and layout.
        return new BindBikeVuModel();
    }

    /**
     * Holds one comment row's views and the comment it is showing right now, which the click
     * handlers read.
     */
    static class BindBikeVuModel implements SimpleRecyclerVuModel<Comment> {

        @Bind(R.id.comment_user_header)
        ImageView ivUserAvatar;

        @Bind(R.id.comment_user_name)
        TextView tvUserName;

        @Bind(R.id.comment_post_time)
        TextView tvPostTime;

        @Bind(R.id.comment_content)
        TextView tvContent;


        /**
         * Updated on each updateViews call, so a click after recycling reports the comment that is
         * on screen now.
         */
        Comment data;
        /**
         * Taken from the row's root view in bindViews and used for image loading, so bindViews
         * must run before updateViews.
         */
        Context context;

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_dynamic_comment_item;
        }

        @Override
        public void bindViews(View root) {
            ButterKnife.bind(this, root);
            context = root.getContext();
        }

        @Override
        public void setViews() {

        }

        @Override
        public void updateViews(Comment model, int position) {
            data=model;
            // Without a user, the row shows the default avatar and an empty name.
            if (data.user != null) {
                String userAvatarUri = data.user.avatar;
                if (!StringUtils.isNullOrEmpty(userAvatarUri)) {
                    // Loads the medium-size avatar and shows the default avatar until it arrives.
                    Picasso.with(context).load(PicassoUtils.getMediumImage(userAvatarUri)).placeholder(R.drawable.user_avatar_default).into(ivUserAvatar);
                } else {
                    // 如果用户头像为空，使用默认图片
                    Picasso.with(context).load(R.drawable.user_avatar_default).into(ivUserAvatar);
                }
                tvUserName.setText(data.user.getName());
            } else {
                // Replaces any pending avatar load for this row with the default image.
                Picasso.with(context).load(R.drawable.user_avatar_default).into(ivUserAvatar);
                tvUserName.setText("");
            }

            // The post time is shown relative to now, not as an absolute time.
            tvPostTime.setText(Utils.timeDifference(data.create_time));
            tvContent.setText(data.content);
        }


        @OnClick(R.id.domain_main)
        void onClick(View v){
            // The event carries the row id so that subscribers can tell this click from others
            // that use the same event type.
            EventBus.getDefault().post(new OnClickEvent(R.id.domain_main, data));
        }

        @OnLongClick(R.id.domain_main)
        boolean OnLongClick(View v){
            EventBus.getDefault().post(new OnLongClickEvent(data));
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
}
