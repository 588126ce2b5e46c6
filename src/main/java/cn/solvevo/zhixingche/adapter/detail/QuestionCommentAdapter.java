/*
 * Extends the comment adapter for question answers. Each row adds up and down vote icons, a count
 * for each direction and a total, and its content text switches between two truncated lines and
 * the full text on tap. bundleItemData draws the vote state from the Comment, and the holder's
 * onClick turns taps into state changes. A vote tap from a logged-out user posts LogoutEvent.
 * Otherwise, if the user has not voted yet, onClick marks the Comment, tints the icon and posts
 * PostQuestionVoteEvent on the default EventBus.
 */
package cn.solvevo.zhixingche.adapter.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.event.PostQuestionVoteEvent;
import cn.solvevo.zhixingche.model.Comment;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.Utils;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

/**
 * Desc: 问答评论适配器
 */
public class QuestionCommentAdapter extends PostCommentAdapter {



    public QuestionCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public Class getViewHolderClassByData(Comment data) {
        return QuestionViewHolder.class;
    }

    @Override
    public void bundleItemData(PostCommentAdapter.ViewHolder chd, Comment data, int position) {
        // The cast relies on holders being created from getViewHolderClassByData, which here
        // always returns QuestionViewHolder.
        QuestionViewHolder holder = (QuestionViewHolder) chd;
        String userAvatarUri = data.user.avatar == null ? "" : data.user.avatar;
        if (userAvatarUri.length() == 0) {
            //用户没有头像
            Picasso.with(mContext).load(R.drawable.user_avatar_default).into(holder.commentUserHeader);
        }else {
            userAvatarUri = PicassoUtils.getMediumImage(userAvatarUri);
            Picasso.with(mContext).load(userAvatarUri).placeholder(R.drawable.user_avatar_default).into(holder.commentUserHeader);
        }

        // Both branches set the tint and the count color, so a recycled row never keeps a previous
        // comment's vote color. ADD with a transparent color leaves the icon's pixels unchanged,
        // which clears any earlier SRC_IN tint.
        if (data.is_user_vote_up) {
            holder.voteUp.setColorFilter(-296112401, PorterDuff.Mode.SRC_IN);
            holder.voteUpCount.setTextColor(-296112401);
        } else {
            holder.voteUp.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.ADD);
            holder.voteUpCount.setTextColor(-288697379);
        }
        if (data.is_user_vote_down) {
            holder.voteDown.setColorFilter(-285648311, PorterDuff.Mode.SRC_IN);
            holder.voteDownCount.setTextColor(-285648311);
        } else {
            holder.voteDown.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.ADD);
            holder.voteDownCount.setTextColor(-288697379);
        }


        holder.commentUserName.setText(data.user.getName());
        holder.commentContent.setText(data.content);
        // Rows are recycled, so a row expanded by an earlier tap is reset to two lines ending in
        // an ellipsis. flag is reset to match, so the next tap expands the row.
        holder.flag = true;
        holder.commentContent.setLines(2);
        holder.commentContent.setEllipsize(TextUtils.TruncateAt.END);
        holder.commentPostTime.setText(Utils.timeFormatNormal(data.create_time));
        holder.voteUpCount.setText(String.format("%d \u652f\u6301", data.vote_stat.up));
        holder.voteDownCount.setText(String.format("%d \u53cd\u5bf9", data.vote_stat.down));
        // The total is the sum of both directions: up 3 and down 1 shows 4.
        int voteCOunt = data.vote_stat.up + data.vote_stat.down;
        holder.voteCount.setText(String.valueOf(voteCOunt));

    }





    /**
     * The redeclared comment fields shadow the parent's, and bundleItemData reads these copies
     * through the QuestionViewHolder cast.
     */
    public static class QuestionViewHolder extends PostCommentAdapter.ViewHolder {
        @Bind(R.id.vote_up)
        ImageView voteUp;

        @Bind(R.id.vote_down)
        ImageView voteDown;

        @Bind(R.id.vote_up_count)
        TextView voteUpCount;

        @Bind(R.id.vote_down_count)
        TextView voteDownCount;

        @Bind(R.id.post_content_vote_nun)
        TextView voteCount;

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
            return R.layout.adapter_social_question_detail_item;
        }

        /**
         * True means the content is collapsed. Each content tap flips it.
         */
        private boolean flag = true;



        @OnClick({R.id.text_detail_item_content,R.id.vote_up,R.id.vote_down})
        void onClick(View view){
            // Computed once before the switch. A comment the user has already voted on, either
            // way, ignores further vote taps, so this handler sets at most one direction.
            boolean isVote = data.is_user_vote_up || data.is_user_vote_down;
            switch (view.getId()) {
                case R.id.text_detail_item_content:
                    if (flag){
                        flag = false;
                        // To expand, it removes the ellipsis and turns single-line mode off, since
                        // flag is now false, so the text wraps to its full length.
                        commentContent.setEllipsize(null);
                        commentContent.setSingleLine(flag);
                    }else {
                        flag = true;
                        commentContent.setLines(2);
                        commentContent.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    break;
                case R.id.vote_up:
                    // Without a login, a vote tap only posts LogoutEvent and changes nothing on
                    // the row.
                    if (!Global.isLogin()) {
                        EventBus.getDefault().post(new LogoutEvent());
                    } else {
                        if (!isVote) {

                            // The Comment is changed in place before the post, so the object
                            // carried by the event and the next bind of this row both see the
                            // vote.
                            data.is_user_vote_up = true;
                            voteUp.setColorFilter(-296112401, PorterDuff.Mode.SRC_IN);
                            EventBus.getDefault().post(new PostQuestionVoteEvent(data, PostQuestionVoteEvent.voteAction.VOTE_UP));
                        }
                    }
                    break;
                case R.id.vote_down:
                    if (!Global.isLogin()) {
                        EventBus.getDefault().post(new LogoutEvent());
                    } else {
                        if (!isVote) {

                            data.is_user_vote_down = true;
                            voteDown.setColorFilter(-285648311, PorterDuff.Mode.SRC_IN);
                            EventBus.getDefault().post(new PostQuestionVoteEvent(data, PostQuestionVoteEvent.voteAction.VOTE_DOWN));
                        }
                    }
                    break;
            }

        }
    }
}
