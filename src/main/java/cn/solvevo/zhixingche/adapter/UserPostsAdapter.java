/*
 * Shows a user's posts as list items of six kinds. getViewHolderClassByData turns a post's type
 * into a holder class, each of those holders names its item layout through getViewSrcID, and
 * bundleItemData fills the shared header before switching on the type for that kind's views. Taps
 * are answered by posting on the default EventBus: PostEvent with ACTION_SHOW_DETAIL,
 * ACTION_LIKE_CHANGE or ACTION_VOTE, or LogoutEvent when voting needs a login. A vote also changes
 * the shown post in place.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.event.PostEvent;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.struct.ColorSelect;
import cn.solvevo.zhixingche.struct.PicassoTransformationHelp;
import cn.solvevo.zhixingche.struct.TypeConfig;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

public class UserPostsAdapter extends CommonAdapter<Post, UserPostsAdapter.PostViewHolder> {

    public UserPostsAdapter(Context context) {
        super(context);
    }

    /**
     * Fills holder h from post d; p is not read. The header is always set, and each type case
     * casts h to its subclass, so h must be the class getViewHolderClassByData chose for the same
     * post or a ClassCastException follows.
     */
    @Override
    public void bundleItemData(PostViewHolder h, Post d, int p) {
        h.postTimeText.setText((Utils.timeDifference(d.create_time))); //刷新时间

        // Without a topic the text is set to empty instead of left as it was, so no earlier post's
        // topic remains.
        if (d.topic != null) {
            h.topicText.setText(d.topic.name);     //刷新话题名称
        } else {
            h.topicText.setText("");
        }

        if (d.is_user_like){
            h.itemPraise.setColorFilter(0xEEFF0000, PorterDuff.Mode.MULTIPLY);    //赞
        }else {
            h.itemPraise.setColorFilter(0xFFFFFF, PorterDuff.Mode.ADD);  //取消赞
        }
        h.itemCommentNum.setText(String.valueOf(d.comment_count));   //更新评论数量
        h.itemPraiseNum.setText(String.valueOf(d.like_count));       //更新赞数量

        // A null lookup ends the method after the header.
        TypeConfig typeConfig = TypeConfig.getTopicTypeByTypeID(d.type);
        if (typeConfig == null) {
            return;
        }

        switch (typeConfig) {
            case ROUTE:
                PostViewHolderRoute vhr = (PostViewHolderRoute) h;
                // Distance is rounded, so 12.6 shows 13.
                vhr.mDriveDistance.setText(String.valueOf(Math.round(d.track.distance)));
                // Time under 60 shows 1; otherwise it is integer-divided by 60, so 150 shows 2.
                if (d.track.time < 60) {
                    vhr.mDriveTime.setText(String.valueOf(1));
                } else {
                    long time = d.track.time / 60;
                    vhr.mDriveTime.setText(String.valueOf(time));
                }
                vhr.mDriveSpeed.setText(String.valueOf(d.track.speed_average));
                // A null URL counts as empty and shows the bundled tem_ditu drawable; any other
                // URL goes through PicassoUtils.getLargeImage and loads with a transformation
                // picked from that URL.
                String imageUrl = d.track.img == null ? "" : d.track.img;
                if (imageUrl.length() == 0) {
                    vhr.mRouteImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tem_ditu));
                } else {
                    imageUrl = PicassoUtils.getLargeImage(imageUrl);
                    Picasso.with(mContext)
                            .load(imageUrl)
                            .transform(PicassoTransformationHelp.getByUri(imageUrl))
                            .into(vhr.mRouteImage);
                }
                break;

            case PHOTO:
                PostViewHolderImage vhi = (PostViewHolderImage) h;

                // Null or empty text is GONE so it takes no space; otherwise it is made VISIBLE
                // again, undoing any earlier hide.
                if (d.text == null || d.text.length() == 0) {
                    vhi.contentText.setVisibility(View.GONE);
                } else {
                    vhi.contentText.setVisibility(View.VISIBLE);
                    vhi.contentText.setText(d.text);
                }

                // The image follows the same rule, loaded through getLargeImage without a
                // transformation.
                String url = d.img == null ? "" : d.img;

                if (url.length() == 0) {
                    vhi.contentImage.setVisibility(View.GONE);
                } else {
                    vhi.contentImage.setVisibility(View.VISIBLE);
                    url = PicassoUtils.getLargeImage(url);
                    Picasso.with(mContext)
                            .load(url)
                            .into(vhi.contentImage);
                }
                break;
            case VOTE:
                PostViewHolderVote vhv = (PostViewHolderVote) h;
                vhv.contentText.setText(d.text);

                // Options share indexes with the four-slot view arrays, so getOptionItems must
                // return at most four entries. A null or empty option hides its row.
                String[] opitons = d.getOptionItems();
                int[] votes;
                int count;

                for (int i = 0; i < opitons.length; i++) {
                    if (opitons[i] != null && opitons[i].length() != 0) {
                        vhv.selects[i].setVisibility(View.VISIBLE);
                        vhv.selectOption[i].setText(opitons[i]);

                        count = d.vote_stat.getVoteSum();
                        votes = d.vote_stat.getVoteItem();

                        if (d.is_user_vote) {
                            vhv.selectOption[i].setTextColor(0xFF3B5069);
                            // Percent is 100 times the option's votes over the total, cut to an
                            // int: 3 of 8 gives 37.5, shown as 37% with the bar at 37.
                            vhv.selectOptionRatio[i].setText(String.valueOf((int)((float)100*votes[i]/count))+"%");
                            vhv.selectProgress[i].setProgress((int) (100 * (float) votes[i] / count));

                            Resources res = mContext.getResources();
                            // The rank indexes ColorSelect.values() for both the ratio text color
                            // and the bar drawable, so it must fall within that enum.
                            int order = d.vote_stat.getVoteOrder(i);  //得到票数排名
                            vhv.selectOptionRatio[i].setTextColor(ColorSelect.values()[order].textColor);
                            vhv.selectProgress[i].setProgressDrawable(res.getDrawable(ColorSelect.values()[order].drawableResId));
                        } else {
                            vhv.selectOption[i].setTextColor(0xFF3BB7F7);
                            vhv.selectOptionRatio[i].setText("");
                            vhv.selectProgress[i].setProgress(0);
                        }
                    } else {
                        vhv.selects[i].setVisibility(View.GONE);
                    }
                }
                break;
            case PUSH:
                PostViewHolderPush vho = (PostViewHolderPush) h;
                vho.mPushCount.setText(String.valueOf(d.sign_in_count));
                break;

            case TEXT:
                ((PostViewHolderText) h).contentText.setText(d.text);
                break;

            case QUESTION:
                PostViewHolderQuestion vhq = (PostViewHolderQuestion) h;
                vhq.postContentTitle.setText(d.title);            //问题题目
                vhq.postContentText.setText(d.detail);            //问题描述

                // With a best answer the count is up plus down, so 5 up and 2 down shows 7;
                // without one the answer is blank and the count 0.
                if (d.best_answer != null) {
                    vhq.postContentAnswer.setText(String.valueOf(d.best_answer.content));  //最佳答案
                    vhq.postContentVoteNum.setText(String.valueOf(d.best_answer.vote_stat.up + d.best_answer.vote_stat.down)); //总投票数
                } else {
                    vhq.postContentAnswer.setText(String.valueOf(""));  //最佳答案
                    vhq.postContentVoteNum.setText(String.valueOf(0)); //总投票数
                }
                break;
        }
    }

    /**
     * Picks the holder class for a post's type through getTopicTypeByType; a type with no matching
     * case returns null.
     */
    @Override
    public Class getViewHolderClassByData(Post d) {
        Class coll = null;
        switch (TypeConfig.getTopicTypeByType(d.type)) {
            case PHOTO:
                coll = PostViewHolderImage.class;
                break;
            case VOTE:
                coll = PostViewHolderVote.class;
                break;
            case ROUTE:
                coll = PostViewHolderRoute.class;
                break;
            case PUSH:
                coll = PostViewHolderPush.class;
                break;
            case TEXT:
                coll = PostViewHolderText.class;
                break;
            case QUESTION:
                coll = PostViewHolderQuestion.class;
                break;

        }

        return coll;
    }

    /**
     * Posts match when their type fields are equal by ==, the field that also chooses the holder
     * class.
     */
    @Override
    public boolean typeEquals(Post d1, Post d2) {
        return d1.type == d2.type;
    }

    /**
     * Base for every post holder: keeps the header views filled by bundleItemData and handles the
     * three header taps. Concrete subclasses supply the layout through getViewSrcID and add their
     * own views.
     */
    abstract static class PostViewHolder extends CommonAdapter.ViewHolder<Post> {

        @Bind(R.id.user_posted_item_topic)
        TextView topicText;
        @Bind(R.id.user_posted_item_post_time)
        TextView postTimeText;
        @Bind(R.id.user_posted_item_praise)
        ImageView itemPraise;
        @Bind(R.id.user_posted_item_praise_num)
        TextView itemPraiseNum;
        @Bind(R.id.user_posted_item_comment_num)
        TextView itemCommentNum;

        /**
         * data is the Post the holder currently shows; the tapped view's id picks the action.
         */
        @OnClick({R.id.user_posted_item_main, R.id.user_posted_item_praise, R.id.user_posted_item_share})
        void onCommonClick(View view) {
            switch (view.getId()) {
                case R.id.user_posted_item_main:   //调出详情
                    EventBus.getDefault().post(new PostEvent("ACTION_SHOW_DETAIL", data));
                    break;
                case R.id.user_posted_item_praise:   //调整点赞状态
                    // When logged in, the icon and count flip at once: an unliked post with
                    // like_count 10 shows 11, a liked one shows 9. is_user_like and like_count
                    // stay unchanged here, and ACTION_LIKE_CHANGE is posted whether or not the
                    // user is logged in.
                    if (Global.isLogin()) {
                        if (!data.is_user_like) {
                            itemPraise.setColorFilter(0xEEFF0000, PorterDuff.Mode.MULTIPLY);    //赞
                            itemPraiseNum.setText(String.valueOf(data.like_count+1));

                        } else {
                            itemPraise.setColorFilter(0xFFFFFF, PorterDuff.Mode.ADD);  //取消赞
                            itemPraiseNum.setText(String.valueOf(data.like_count-1));
                        }
                    }
                    EventBus.getDefault().post(new PostEvent("ACTION_LIKE_CHANGE", data));
                    break;
                case R.id.user_posted_item_share:
                    //分享
                    T.showShort(mContext, "share....");
                    break;
            }
        }
    }

    /**
     * Photo post holder; bundleItemData hides the caption or the image when text or img is
     * missing.
     */
    static class PostViewHolderImage extends PostViewHolder {

        @Bind(R.id.post_content_text)
        TextView contentText;
        @Bind(R.id.post_content_image)
        ImageView contentImage;

        @Override
        public int getViewSrcID() {
            return R.layout.adapter_user_posted_item_image;
        }
    }

    static class PostViewHolderVote extends PostViewHolder {

        @Bind({R.id.post_vote_main1, R.id.post_vote_main2, R.id.post_vote_main3, R.id.post_vote_main4})
        LinearLayout[] selects;
        @Bind(R.id.post_content_text)
        TextView contentText;
        @Bind({R.id.post_vote_progress_1, R.id.post_vote_progress_2, R.id.post_vote_progress_3, R.id.post_vote_progress_4})
        ProgressBar[] selectProgress;
        @Bind({R.id.post_vote_op1, R.id.post_vote_op2, R.id.post_vote_op3,R.id.post_vote_op4})
        TextView[] selectOption;
        @Bind({R.id.post_vote_op1_ratio, R.id.post_vote_op2_ratio, R.id.post_vote_op3_ratio,R.id.post_vote_op4_ratio})
        TextView[] selectOptionRatio;


        @Override
        public int getViewSrcID() {
            return R.layout.adapter_user_posted_item_vote;
        }


        /**
         * Records one vote for the tapped option. The cases fall through on purpose, each setting
         * w only if it is still -1: a tap on post_vote_main3 enters there, sets w to 3, keeps 3
         * through the next case and runs the shared vote code.
         */
        @OnClick({R.id.post_vote_main1, R.id.post_vote_main2, R.id.post_vote_main3, R.id.post_vote_main4})
        void onClick(View view) {

            int w = -1;
            switch (view.getId()) {
                case R.id.post_vote_main1:
                    w = 1;
                case R.id.post_vote_main2:
                    w = w == -1 ? 2 : w;
                case R.id.post_vote_main3:
                    w = w == -1 ? 3 : w;
                case R.id.post_vote_main4:
                    w = w == -1 ? 4 : w;

                    // A post already voted on stops here; is_user_vote is set further down once a
                    // vote is taken, so repeat taps end at this check.
                    if(data.is_user_vote){              //已经投过票了呀，下次再来吧  ←_←
                        break;
                    }

                    // Without a login a LogoutEvent is posted and nothing is recorded.
                    if(!Global.isLogin()){              //还没登陆呀，去登陆吧 s(*￣▽￣*)b
                        EventBus.getDefault().post(new LogoutEvent());
                    }else {
                        // vote2Item takes the 1-based w, while the arrays below use the 0-based i.
                        data.vote_stat.vote2Item(w);                   //更新投票数据
                        int[] items = data.vote_stat.getVoteItem();   //获取每项票数
                        int count = data.vote_stat.getVoteSum();      //获取总票数

                        // All four slots are redrawn with the same percent and rank coloring as
                        // bundleItemData, so items needs at least four entries.
                        for (int i = 0; i < selectOption.length; i++) {
                            selectOption[i].setTextColor(0xFF3B5069);
                            selectOptionRatio[i].setText(String.valueOf((int)(100*(float)items[i]/count))+"%");
                            Resources res = mContext.getResources();
                            selectProgress[i].setProgress((int) (100 * (float) items[i] / count));   //更新票数进度条

                            int order = data.vote_stat.getVoteOrder(i);  //得到票数排名
                            selectOptionRatio[i].setTextColor(ColorSelect.values()[order].textColor);
                            selectProgress[i].setProgressDrawable(res.getDrawable(ColorSelect.values()[order].drawableResId));   //更新进度条颜色
                        }

                        // Marking the post before posting the event keeps a later tap from voting
                        // again; the event carries w so its receiver knows the chosen option.
                        data.is_user_vote = true;          //表示已经投票
                        PostEvent evt = new PostEvent("ACTION_VOTE", data, w);  //发送投票请求
                        EventBus.getDefault().post(evt);   //回传投票选项和数据
                    }
                    break;

            }
        }
    }

    static class PostViewHolderMusic extends PostViewHolder {


        @Override
        public int getViewSrcID() {
            return 0;
        }
    }

    /**
     * Route post holder for track distance, time, average speed and route image.
     */
    static class PostViewHolderRoute extends PostViewHolder {

        @Bind(R.id.drive_track_distance)
        TextView mDriveDistance;
        @Bind(R.id.drive_track_time)
        TextView mDriveTime;
        @Bind(R.id.post_drive_speed)
        TextView mDriveSpeed;
        @Bind(R.id.post_route_image)
        ImageView mRouteImage;

        @Bind(R.id.post_content_text)
        TextView contentText;

        @Override
        public int getViewSrcID() {
            return R.layout.adapter_user_posted_item_route;
        }
    }

    /**
     * Push post holder; bundleItemData sets only mPushCount.
     */
    static class PostViewHolderPush extends PostViewHolder {

        @Bind(R.id.topic_push_handler)
        LinearLayout pushHandler;
        @Bind(R.id.topic_push_count)
        TextView mPushCount;

        @Override
        public int getViewSrcID() {
            return R.layout.adapter_user_posted_item_push;
        }
    }

    static class PostViewHolderText extends PostViewHolder {

        @Bind(R.id.post_content_text)
        TextView contentText;

        @Override
        public int getViewSrcID() {
            return R.layout.adapter_user_posted_item_text;
        }
    }

    /**
     * Question post holder: title, description, best answer and its vote total.
     */
    static class PostViewHolderQuestion extends PostViewHolder {

        @Bind(R.id.post_content_text)
        TextView postContentText;
        @Bind(R.id.post_content_title)
        TextView postContentTitle;
        @Bind(R.id.post_content_best_answer)
        TextView postContentAnswer;
        @Bind(R.id.post_content_vote_nun)
        TextView postContentVoteNum;

        @Override
        public int getViewSrcID() {
            return R.layout.adapter_user_posted_item_question;
        }
    }
}
