/*
 * Fills comment rows for a list. CommonAdapter asks getViewHolderClassByData which holder to use,
 * and the holder names its layout through getViewSrcID. ButterKnife fills the holder's @Bind
 * fields, and then bundleItemData copies one Comment's avatar, author name, text and formatted
 * creation time into those views.
 */
package cn.solvevo.zhixingche.adapter.detail;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.adapter.CommonAdapter;
import cn.solvevo.zhixingche.model.Comment;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.Utils;

import com.squareup.picasso.Picasso;

/**
 * Desc: 评论适配器
 */
public class PostCommentAdapter extends CommonAdapter<Comment, PostCommentAdapter.ViewHolder> {

    public PostCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public Class<ViewHolder> getViewHolderClassByData(Comment data) {
        // Every comment uses the same holder type, whatever its content.
        return ViewHolder.class;
    }

    @Override
    public void bundleItemData(ViewHolder holder, Comment data, int position) {
        Log.i("youth-->", "content--->" + data.content);
        // A null avatar is treated like an empty one, so both show the default drawable. Any
        // non-empty value is passed through PicassoUtils.getMediumImage and shown with the default
        // as a placeholder while it loads.
        String userAvatarUri = data.user.avatar == null ? "" : data.user.avatar;
        if (userAvatarUri.length() == 0) {
            //用户没有头像
            Picasso.with(mContext).load(R.drawable.user_avatar_default).into(holder.commentUserHeader);
        }else {
            userAvatarUri = PicassoUtils.getMediumImage(userAvatarUri);
            Picasso.with(mContext).load(userAvatarUri).placeholder(R.drawable.user_avatar_default).into(holder.commentUserHeader);
        }

        holder.commentUserName.setText(data.user.getName());
        holder.commentContent.setText(data.content);
        // create_time goes through Utils.timeFormatNormal, so the row shows that method's
        // formatting rather than the raw value.
        holder.commentPostTime.setText(Utils.timeFormatNormal(data.create_time));
    }

    public static class ViewHolder extends CommonAdapter.ViewHolder<Comment> {
        @Bind(R.id.text_detail_item_header)
        ImageView commentUserHeader;

        @Bind(R.id.text_detail_item_name)
        TextView commentUserName;

        @Bind(R.id.text_detail_item_content)
        TextView commentContent;

        @Bind(R.id.text_detail_item_post_time)
        TextView commentPostTime;

        @Override
        public int getViewSrcID() {
            return R.layout.adapter_social_text_detail_item;
        }
    }
}
