/*
 * Shows a user's posts in a recycler list with one holder class per post kind. The adapter reports
 * each Post's type as its view type, and getItemViewModel maps that ID through TypeConfig to a
 * holder, using the text holder when no kind matches. Every holder extends PostVuModel, which
 * binds the shared views in bindViews and fills topic, time, praise and counts in updateViews;
 * each subclass adds its own layout and content and calls super.updateViews first, since that call
 * sets the data field it reads. Detail, praise and vote clicks are posted as events on the default
 * EventBus, while a share click opens a DialogShare directly.
 */
package cn.solvevo.zhixingche.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.dialog.DialogShare;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.event.PostEvent;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.ShareInfo;
import cn.solvevo.zhixingche.struct.ColorSelect;
import cn.solvevo.zhixingche.struct.PicassoTransformationHelp;
import cn.solvevo.zhixingche.struct.TypeConfig;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerVuModel;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * UserPostsRecyclerAdapter 用户发布的话题
 */
public class UserPostsRecyclerAdapter extends SimpleRecyclerViewAdapter<Post> {

    public UserPostsRecyclerAdapter(Context context) {
        super(context);
    }

    public UserPostsRecyclerAdapter(Context context, List<Post> data) {
        super(context, data);
    }

    /**
     * Returns the post's type object as the view-type key; getItemViewModel later casts this same
     * object to int for the TypeConfig lookup.
     */
    @Override
    public Object getItemViewType(Post data) {
        return data.type;
    }

    @NonNull
    @Override
    public SimpleRecyclerVuModel<Post> getItemViewModel(Object viewType) {

        PostVuModel vuModel;
        // The ID is unboxed from the view-type object and resolved to a TypeConfig entry, which
        // may be null.
        TypeConfig type = TypeConfig.getTopicTypeByTypeID((int) viewType);
        // No TypeConfig entry and any entry not listed in the switch both fall back to the plain
        // text holder, so every post still gets a row.
        if (type == null) {
            vuModel = new PostVuModelText();
        } else {
            switch (type) {
                case VOTE:
                    vuModel = new PostVuModelVote();
                    break;
                case TEXT:
                    vuModel = new PostVuModelText();
                    break;
                case PHOTO:
                    vuModel = new PostVuModelImage();
                    break;
                case ROUTE:
                    vuModel = new PostVuModelRoute();
                    break;
                case PUSH:
                    vuModel = new PostVuModelPush();
                    break;
                case QUESTION:
                    vuModel = new PostVuModelQuestion();
                    break;
                default:
                    vuModel = new PostVuModelText();
                    break;
            }
        }
        return vuModel;
    }

    abstract static class PostVuModel implements SimpleRecyclerVuModel<Post> {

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
        @Bind(R.id.user_posted_item_view_num)
        TextView itemViewNum;

        /**
         * Post shown by this holder, replaced on each updateViews so a recycled row acts on its
         * newest post.
         */
        Post data;
        /**
         * Taken from the item view in bindViews; used for strings, the share dialog and Picasso
         * loads.
         */
        Context context;

        /**
         * One handler for three IDs, told apart by v.getId(); clicks reach it through the
         * debouncing listeners set in the binder.
         */
        @OnClick({R.id.user_posted_item_main, R.id.user_posted_item_praise, R.id.user_posted_item_share})
        void onCommonClick(View v) {
            switch (v.getId()) {
                case R.id.user_posted_item_main:
                    // Opening the detail is left to whoever receives the PostEvent; the action
                    // string is what that receiver matches on.
                    EventBus.getDefault().post(new PostEvent("ACTION_SHOW_DETAIL", data));
                    break;
                case R.id.user_posted_item_praise:
                    // A logged-out tap on praise does nothing: no event is posted.
                    if (Global.isLogin()) {
                        EventBus.getDefault().post(new PostEvent("ACTION_LIKE_CHANGE", data));
                    }
                    break;
                case R.id.user_posted_item_share:
                    ShareInfo shareInfo = new ShareInfo();
                    // Share text depends on the kind: questions use the title, with the detail as
                    // description unless it is null or empty, in which case the title is used
                    // again; push posts use the topic's name and description, or the push-type
                    // string for both when there is no topic; all other kinds use the post text
                    // for both.
                    if (TypeConfig.getTopicTypeByType(data.type) == TypeConfig.QUESTION) {
                        shareInfo.title = data.title;
                        shareInfo.description = StringUtils.isNullOrEmpty(data.detail) ? data.title : data.detail;

                    } else if (TypeConfig.getTopicTypeByType(data.type) == TypeConfig.PUSH) {
                        if (data.topic != null) {
                            shareInfo.title = data.topic.name;
                            shareInfo.description = data.topic.desc;
                        } else {
                            shareInfo.title = context.getString(R.string.topic_type_push);
                            shareInfo.description = context.getString(R.string.topic_type_push);
                        }

                    } else {
                        shareInfo.title = data.text;
                        shareInfo.description = data.text;
                    }
                    shareInfo.imageUrl = data.img;
                    TypeConfig typeConfig = TypeConfig.getTopicTypeByType(data.type);
                    // A type with no TypeConfig is shown as the text row,
                    // so it shares that type's image.
                    shareInfo.imageResource = (typeConfig == null ? TypeConfig.TEXT : typeConfig).imageResID;
                    // The share page address is built by appending the post id as a query value.
                    shareInfo.webUrl = "http://share.example/h5/post-detail.html?post_id=" + data.id;
                    shareInfo.post = data;
                    // create runs before build, and the builder's view size is read after build to
                    // size the dialog window.
                    DialogShare.Builder builder = new DialogShare.Builder(context, shareInfo);
                    builder.create();
                    Dialog dialog = builder.build();
                    // The dialog window is centered on screen before its size is set.
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    // The window is the builder's view plus fixed margins: a 500 by 300 view gives
                    // a window 620 wide and 400 high.
                    lp.height = builder.getViewHeight() + 100;
                    lp.width = builder.getViewWidth() + 120;
                    dialogWindow.setAttributes(lp);
                    dialog.show();
                    break;
            }
        }

        @Override
        public void bindViews(View itemView) {
            ButterKnife.bind(this, itemView);

            context = itemView.getContext();

        }

        /**
         * Stores model in data and fills the shared views; every subclass calls this before
         * reading data.
         */
        @Override
        public void updateViews(Post model, int position) {
            data = model;
            // create_time is shown as a relative time produced by Utils.timeDifference.
            postTimeText.setText(Utils.timeDifference(data.create_time));

            if (data.topic != null) {
                // The topic name is wrapped in curly quotes; the else branch clears any name left
                // from a recycled row.
                topicText.setText("“" + data.topic.name + "”");
            } else {
                topicText.setText("");
            }
            // A liked post tints the praise icon with a MULTIPLY filter; otherwise a different
            // filter replaces it, so a recycled row does not keep the liked tint.
            if (data.is_user_like) {
                itemPraise.setColorFilter(0xeeff0000, PorterDuff.Mode.MULTIPLY);
            } else {
                itemPraise.setColorFilter(0x00ffffff, PorterDuff.Mode.ADD);
            }
            // Counts are shown as plain integers, with no shortening of large numbers.
            itemCommentNum.setText(String.valueOf(data.comment_count));
            itemPraiseNum.setText(String.valueOf(data.like_count));
            itemViewNum.setText(String.valueOf(data.view_count));
        }

    }


    /**
     * Plain text row, also built for unknown post types; setViews has nothing to prepare.
     */
    public static class PostVuModelText extends PostVuModel {
        @Bind(R.id.post_content_text)
        TextView contentText;

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_user_posted_item_text;
        }

        @Override
        public void setViews() {
        }

        @Override
        public void updateViews(Post model, int position) {
            super.updateViews(model, position);

            // data was set from model by super.updateViews, so it is the same post.
            contentText.setText(data.text);
        }
    }

    /**
     * Question row showing the title, the detail and the best answer with its total votes.
     */
    public static class PostVuModelQuestion extends PostVuModel {
        @Bind(R.id.post_content_title)
        TextView postContentTitle;
        @Bind(R.id.post_content_text)
        TextView postContentText;
        @Bind(R.id.user_posted_item_content_best_answer)
        TextView postContentAnswer;
        @Bind(R.id.user_posted_item_content_vote_nun)
        TextView postContentVoteNum;


        @Override
        public int getLayoutResId() {
            return R.layout.adapter_user_posted_item_question;
        }

        @Override
        public void setViews() {
        }

        @Override
        public void updateViews(Post model, int position) {
            super.updateViews(model, position);

            postContentTitle.setText(data.title);
            postContentText.setText(data.detail);

            // With no best answer the answer text is emptied and the count shown as 0, so a
            // recycled row shows no old answer.
            if (data.best_answer != null) {
                postContentAnswer.setText(String.valueOf(data.best_answer.content));
                // The count is up plus down votes: 7 up and 2 down shows 9.
                postContentVoteNum.setText(String.valueOf(data.best_answer.vote_stat.up + data.best_answer.vote_stat.down));
            } else {
                postContentAnswer.setText(String.valueOf(""));
                postContentVoteNum.setText(String.valueOf(0));
            }
        }
    }

    /**
     * Route row showing a track's distance, time, average speed and map, plus the vehicle logo.
     */
    public static class PostVuModelRoute extends PostVuModel {
        @Bind(R.id.post_content_text)
        TextView contentText;

        @Bind(R.id.drive_track_distance)
        TextView mDriveDistance;
        @Bind(R.id.drive_track_time)
        TextView mDriveTime;
        @Bind(R.id.post_drive_speed)
        TextView mDriveSpeed;
        @Bind(R.id.post_route_image)
        ImageView mRouteImage;
        @Bind(R.id.post_route_bike_image)
        ImageView mRouteBikeImage;

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_user_posted_item_route;
        }

        @Override
        public void setViews() {
        }

        @Override
        public void updateViews(Post data, int position) {
            super.updateViews(data, position);

            // The parameter data hides the field, so this.data is used here; after
            // super.updateViews both refer to the same post.
            contentText.setText(this.data.text);

            // Distance is divided by 1000 and rounded to two places, e.g. 12345 becomes 12.345
            // before rounding. This needs track to be non-null.
            mDriveDistance.setText(String.valueOf(Utils.floatRound(data.track.distance / 1000f, 2)));

            // Times under 60 show as 1; larger ones are divided by 60 and truncated, so 150 shows
            // 2 and 59 shows 1.
            if (data.track.time < 60) {
                mDriveTime.setText(String.valueOf(1));
            } else {
                long time = data.track.time / 60;
                mDriveTime.setText(String.valueOf(time));
            }

            // Average speed is rounded to one decimal place by Utils.floatRound.
            mDriveSpeed.setText(String.valueOf(Utils.floatRound(data.track.speed_average, 1)));

            // 路线轨迹图
            String imgUrl = data.track.img == null ? "" : data.track.img;
            // A null or empty map address shows the bundled map drawable; otherwise the
            // large-image address is loaded with the transformation PicassoTransformationHelp
            // picks for it.
            if (imgUrl.length() == 0) {
                mRouteImage.setImageResource(R.drawable.tem_ditu);
            } else {
                imgUrl = PicassoUtils.getLargeImage(imgUrl);
                Picasso.with(context).load(imgUrl).transform(PicassoTransformationHelp.getByUri(imgUrl)).into(mRouteImage);
            }

            // 车型图片
            if (data.track.vehicle_model != null) {
                // With a vehicle model its logo is loaded as a large image; without one a bundled
                // bike icon is shown.
                String imgBikeUrl = PicassoUtils.getLargeImage(data.track.vehicle_model.logo);
                Picasso.with(context).load(imgBikeUrl).into(mRouteBikeImage);
            } else {
                mRouteBikeImage.setImageResource(R.drawable.ico_bike_store_select);
            }
        }
    }

    /**
     * Photo row whose transform scales the bitmap to the card's width while keeping its aspect
     * ratio.
     */
    public static class PostVuModelImage extends PostVuModel {
        @Bind(R.id.post_content_text) TextView contentText;
        @Bind(R.id.post_content_image)
        ImageView contentImage;
        @Bind(R.id.list_image_card)
        CardView cardView;

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_user_posted_item_image;
        }

        @Override
        public void setViews() {
        }

        @Override
        public void updateViews(Post model, int position) {
            super.updateViews(model, position);

            // Text and image are each hidden when null or empty, so a row can show either one
            // alone.
            if (data.text == null || data.text.length() == 0) {
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(data.text);
            }

            String imgUrl = data.img == null ? "" : data.img;
            if (imgUrl.length() == 0) {
                contentImage.setVisibility(View.GONE);
            } else {
                contentImage.setVisibility(View.VISIBLE);
                // 图片
                imgUrl = PicassoUtils.getLargeImage(imgUrl);
                // A recycled row may still crop from an earlier image: start from the layout's.
                contentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The placeholder shows while loading; the transform below resizes the decoded
                // bitmap before it reaches the view.
                Picasso.with(context)
                        .load(imgUrl)
                        .placeholder(R.drawable.placeholder_black)
                        .transform(new Transformation() {
                            @Override
                            public Bitmap transform(Bitmap source) {
                                Bitmap res = null;
                                Log.i("youth-->", "card width --> " + cardView.getWidth());
                                // A measured card width is stored in the shared cardWidth; an
                                // unmeasured card, width 0, keeps the last stored value.
                                if (cardView.getWidth() != 0) {
                                    cardWidth[0] = cardView.getWidth();
                                }
                                float factor = 0f;
                                int width = 0;
                                // With no width stored yet, the screen width less 16dp is used as
                                // the target width.
                                if (cardWidth[0] == 0) {
                                    WindowManager wm = (WindowManager) context
                                            .getSystemService(Context.WINDOW_SERVICE);
                                    width = wm.getDefaultDisplay().getWidth() - Utils.dip2px(context, 16);
                                    factor = (float) (width * 1.0 / source.getWidth());
                                } else {
                                    factor = (float) (cardWidth[0] * 1.0 / source.getWidth());
                                    width = cardWidth[0];
                                }
                                // Height keeps the aspect ratio: a 1000 by 500 bitmap scaled to a
                                // 750 pixel card gives factor 0.75 and height 375.
                                int height = (int) (source.getHeight() * factor);
                                // createScaledBitmap may hand back the source itself, so the
                                // source is recycled only when a new bitmap was made.
                                if (height > 0 && width > 0) {
                                    res = Bitmap.createScaledBitmap(source, width, height, false);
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

                            @Override
                            public String key() {
                                // Picasso combines this key with the request's address when
                                // caching the transformed bitmap.
                                return "width-image";
                            }
                        })
                        .into(contentImage);
            }
        }
    }

    /**
     * One-element array shared by all photo holders, holding the last nonzero card width a
     * transform saw; a width measured in one row serves rows whose card is not laid out yet.
     */
    private static final int[] cardWidth = new int[1];

    public static class PostVuModelPush extends PostVuModel {
        @Bind(R.id.topic_push_count)
        TextView mPushCount;
        @Bind(R.id.topic_push_handler)
        LinearLayout pushHandler;

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_user_posted_item_push;
        }

        @Override
        public void setViews() {
        }

        @Override
        public void updateViews(Post model, int position) {
            super.updateViews(model, position);

            int count = data.sign_in_count;

            mPushCount.setText(String.valueOf(data.sign_in_count));
            // Levels step every 10: up to 10 is level 1, 11 to 20 level 2 and so on up to 50 as
            // level 5, anything above 50 level 6; 23 uses push_level_3, and zero or negative
            // counts use level 1.
            if (count <= 10) {
                // 10圈以内
                pushHandler.setBackgroundResource(R.drawable.push_level_1);
            } else if (count > 10 && count <= 20) {
                // 10-20圈
                pushHandler.setBackgroundResource(R.drawable.push_level_2);
            } else if (count > 20 && count <= 30) {
                // 20-30圈
                pushHandler.setBackgroundResource(R.drawable.push_level_3);
            } else if (count > 30 && count <= 40) {
                // 30-40圈
                pushHandler.setBackgroundResource(R.drawable.push_level_4);
            } else if (count > 40 && count <= 50) {
                // 40-50圈
                pushHandler.setBackgroundResource(R.drawable.push_level_5);
            } else {
                // 大于50圈
                pushHandler.setBackgroundResource(R.drawable.push_level_6);
            }
        }
    }

    /**
     * Vote row with up to four options; its four arrays are parallel, index i being option i+1.
     */
    public static class PostVuModelVote extends PostVuModel {
        @Bind(R.id.post_content_text)
        TextView contentText;

        @Bind({R.id.post_vote_op1, R.id.post_vote_op2, R.id.post_vote_op3, R.id.post_vote_op4})
        TextView[] selectOption;

        @Bind({R.id.post_vote_op1_ratio, R.id.post_vote_op2_ratio, R.id.post_vote_op3_ratio, R.id.post_vote_op4_ratio})
        TextView[] selectOptionRatio;

        @Bind({R.id.post_vote_main1, R.id.post_vote_main2, R.id.post_vote_main3, R.id.post_vote_main4})
        LinearLayout[] selects;

        @Bind({R.id.post_vote_progress_1, R.id.post_vote_progress_2, R.id.post_vote_progress_3, R.id.post_vote_progress_4})
        ProgressBar[] selectProgress;

        @OnClick({R.id.post_vote_main1, R.id.post_vote_main2, R.id.post_vote_main3, R.id.post_vote_main4})
        void onClick(View mView) {

            int selectPosition = -1;

            // Cases fall through: the matching case sets selectPosition to 1 to 4, each later case
            // keeps it since it is no longer -1, and all clicks reach the voting code under the
            // last case.
            switch (mView.getId()) {
                case R.id.post_vote_main1:
                    selectPosition = 1;
                case R.id.post_vote_main2:
                    if (selectPosition == -1) {
                        selectPosition = 2;
                    }
                case R.id.post_vote_main3:
                    if (selectPosition == -1) {
                        selectPosition = 3;
                    }
                case R.id.post_vote_main4:
                    if (selectPosition == -1) {
                        selectPosition = 4;
                    }

                    // A post already voted on ignores clicks; a logged-out user gets a LogoutEvent
                    // instead of a vote.
                    if (data.is_user_vote) {
                        return;
                    }

                    if (!Global.isLogin()) {
                        EventBus.getDefault().post(new LogoutEvent());
                        return;
                    }

                    // The vote is recorded on the local vote stats before the totals are read, so
                    // the ratios shown include it.
                    data.vote_stat.vote2Item(selectPosition);

                    int[] voteItem = data.vote_stat.getVoteItem();
                    int totalVote = data.vote_stat.getVoteSum();

                    for (int i = 0; i < selectOption.length; ++i) {
                        selectOption[i].setTextColor(0xff3b5069);
                        // Each ratio is truncated to a whole percent: 2 of 3 votes shows 66% and
                        // sets progress 66.
                        selectOptionRatio[i].setText(String.valueOf((int) (voteItem[i] * 100.0f / totalVote)) + "%");
                        selectProgress[i].setProgress((int) (voteItem[i] * 100.0f / totalVote));

                        Resources resources = mView.getContext().getResources();
                        // getVoteOrder(i) indexes ColorSelect.values(), picking the ratio text
                        // color and progress drawable for option i.
                        int order = data.vote_stat.getVoteOrder(i);
                        selectOptionRatio[i].setTextColor(ColorSelect.values()[order].textColor);
                        selectProgress[i].setProgressDrawable(resources.getDrawable(ColorSelect.values()[order].drawableResId));
                    }

                    // is_user_vote is set before the event is posted, so a second click returns
                    // early; the event carries the 1-based option position.
                    data.is_user_vote = true;
                    PostEvent event = new PostEvent("ACTION_VOTE", data, selectPosition);
                    EventBus.getDefault().post(event);
                    break;
            }

        }


        @Override
        public int getLayoutResId() {
            return R.layout.adapter_user_posted_item_vote;
        }

        @Override
        public void setViews() {
        }

        @Override
        public void updateViews(Post model, int position) {
            // Sets data through the base call before the option loop below reads it.
            super.updateViews(model, position);

            // 话题正文
            contentText.setText(data.text);

            // 投票项
            String[] items = data.getOptionItems();
            // Option slots that are null or empty hide their container; filled ones show their
            // label.
            for (int i = 0; i < items.length; i++) {
                if (items[i] == null || items[i].length() == 0) {
                    selects[i].setVisibility(View.GONE);
                } else {
                    selects[i].setVisibility(View.VISIBLE);
                    selectOption[i].setText(items[i]);

                    // After a vote the row shows the same percentages and colors onClick sets, so
                    // a rebound row matches what the click showed.
                    int totalVote = data.vote_stat.getVoteSum();
                    int[] voteItem = data.vote_stat.getVoteItem();
                    if (data.is_user_vote) {
                        selectOption[i].setTextColor(0xff3b5069);
                        selectOptionRatio[i].setText(String.valueOf((int) (voteItem[i] * 100.0f / totalVote)) + "%");
                        selectProgress[i].setProgress((int) (voteItem[i] * 100.0f / totalVote));

                        Resources resources = context.getResources();
                        int order = data.vote_stat.getVoteOrder(i);
                        selectOptionRatio[i].setTextColor(ColorSelect.values()[order].textColor);
                        selectProgress[i].setProgressDrawable(resources.getDrawable(ColorSelect.values()[order].drawableResId));
                    } else {
                        // Before a vote each shown option gets the pre-vote label color, an empty
                        // ratio and zero progress, clearing state left from a recycled row.
                        selectOption[i].setTextColor(0xff3bb7f7);
                        selectOptionRatio[i].setText("");
                        selectProgress[i].setProgress(0);
                    }
                }
            }

        }

    }

}
