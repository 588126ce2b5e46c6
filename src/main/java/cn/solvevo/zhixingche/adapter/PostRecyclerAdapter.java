/*
 * Turns a list of Post models into recycler rows, with one row kind per post type. getItemViewType
 * hands each post's type to the base adapter, and getItemViewModel maps that value through
 * TypeConfig to a PostVuModel subclass. Each subclass names its layout, and ButterKnife fills its
 * @Bind fields when bindViews runs. PostVuModel fills the shared header and counters and turns
 * taps on the row, praise and share views into EventBus PostEvents or a share dialog, while each
 * subclass fills its own content. Voting updates the post model in place before posting its event,
 * whereas praising changes only the views before posting.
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
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerVuModel;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PostRecyclerAdapter extends SimpleRecyclerViewAdapter<Post> {

    public PostRecyclerAdapter(@NonNull Context context) {
        super(context);
    }

    public PostRecyclerAdapter(@NonNull Context context, List<Post> mData) {
        super(context, mData);
    }

    /**
     * The returned value is the key the base adapter passes back to getItemViewModel, which casts
     * it to int, so it must box to an Integer.
     */
    @Override
    public Object getItemViewType(Post model) {
        return model.type;
    }

    /**
     * Chooses the row model for a type value. An unknown id (null TypeConfig) is logged and shown
     * as a text row, and so is any TypeConfig constant not listed in the switch, through the
     * return after it. For example, a PHOTO id gives an image row.
     */
    @NonNull
    @Override
    public SimpleRecyclerVuModel<Post> getItemViewModel(Object type) {
        TypeConfig typeConfig = TypeConfig.getTopicTypeByTypeID((int) type);
        if (typeConfig == null) {
            Log.e(this.getClass().getSimpleName(), "typeConfig == null");
            return new PostVuModelText();
        }
        switch (typeConfig) {
            case TEXT:
                return new PostVuModelText();
            case PHOTO:
                return new PostVuModelImage();
            case VOTE:
                return new PostVuModelVote();
            case ROUTE:
                return new PostVuModelRoute();
            case PUSH:
                return new PostVuModelPush();
            case QUESTION:
                return new PostVuModelQuestion();
        }
        return new PostVuModelText();
    }

    /**
     * Shared base for every row kind. It keeps the row's Context and the current Post, binds the
     * header (avatar, name, time, report icon) and the footer (praise, comment and view counters),
     * and handles their clicks. Subclasses add their own fields, layout and content. data is
     * replaced on each updateViews, so click handlers act on the post last shown in the row.
     */
    abstract static class PostVuModel implements SimpleRecyclerVuModel<Post> {

        /**
         * Taken from the root view in bindViews and used for Picasso loads, resources and the
         * share dialog.
         */
        Context context;
        /**
         * Holds the Post last passed to updateViews; the click handlers read it, so they rely on
         * updateViews having run first.
         */
        Post data;
        @Bind(R.id.post_user_header)
        ImageView userHeader;

        @Bind(R.id.post_user_name)
        TextView userName;

        @Bind(R.id.post_user_post_time)
        TextView userCreateTime;

        @Bind(R.id.post_user_more_info)
        ImageView userPostReport;

        @Bind(R.id.post_item_praise)
        ImageView itemPraise;

        @Bind(R.id.post_item_praise_num)
        TextView itemPraiseNum;

        @Bind(R.id.post_item_comment_num)
        TextView itemCommentNum;

        @Bind(R.id.post_item_view_num)
        TextView itemViewNum;

        @Override
        public void bindViews(View root) {
            ButterKnife.bind(this, root);
            context = root.getContext();
        }

        /**
         * Single handler for several views, dispatched on view id. The row body posts
         * ACTION_SHOW_DETAIL with the post. Praise updates the icon tint and the shown count when
         * logged in, then posts ACTION_LIKE_CHANGE. Share builds a ShareInfo and shows
         * DialogShare.
         */
        @OnClick({R.id.post_item_main, R.id.post_item_praise, R.id.post_item_share, R.id.post_user_more_info})
        void onCommonClick(View view) {
            switch (view.getId()) {
                case R.id.post_item_main:
                    EventBus.getDefault().post(new PostEvent("ACTION_SHOW_DETAIL", data));
                    break;
                case R.id.post_item_praise:
                    if (Global.isLogin()) {
                        // Only the views change here. The count is shown from data.like_count plus
                        // or minus one (7 becomes 8 on like and 6 on unlike), while
                        // data.is_user_like and like_count keep their values.
                        if (!data.is_user_like) {
                            // The red MULTIPLY filter tints the icon as liked; the transparent ADD
                            // filter below leaves the icon's colors unchanged.
                            itemPraise.setColorFilter(0xEEFF0000, PorterDuff.Mode.MULTIPLY);
                            itemPraiseNum.setText(String.valueOf(data.like_count + 1));
                        } else {
                            itemPraise.setColorFilter(0x00FFFFFF, PorterDuff.Mode.ADD);
                            itemPraiseNum.setText(String.valueOf(data.like_count - 1));
                        }
                    }
                    // This call sits outside the login check, so a logged-out tap still sends the
                    // event, with data unchanged.
                    EventBus.getDefault().post(new PostEvent("ACTION_LIKE_CHANGE", data));
                    break;
                case R.id.post_item_share:
                    ShareInfo shareInfo = new ShareInfo();
                    // Title and description depend on the type. Questions use the title, and the
                    // detail as description unless it is null or empty. Push posts use the topic's
                    // name and desc, or a fixed placeholder when there is no topic. All other
                    // types use the text for both.
                    if (TypeConfig.getTopicTypeByType(data.type) == TypeConfig.QUESTION) {
                        shareInfo.title = data.title;
                        shareInfo.description = StringUtils.isNullOrEmpty(data.detail).booleanValue() ? data.title : data.detail;
                    } else if (TypeConfig.getTopicTypeByType(data.type) == TypeConfig.PUSH) {
                        if (data.topic != null) {
                            shareInfo.title = data.topic.name;
                            shareInfo.description = data.topic.desc;
                        } else {
                            shareInfo.title = "打卡";
                            shareInfo.description = "打卡";
                        }
                    } else {
                        shareInfo.title = data.text;
                        shareInfo.description = data.text;
                    }
                    shareInfo.imageUrl = data.img;
                    // The fallback image comes from the post type's imageResID (a type with no
                    // TypeConfig is shown as the text row, so it takes that type's), and the link
                    // carries the post id as post_id.
                    TypeConfig typeConfig = TypeConfig.getTopicTypeByType(data.type);
                    shareInfo.imageResource = (typeConfig == null ? TypeConfig.TEXT : typeConfig).imageResID;
                    shareInfo.webUrl = "http://www.example/h5/share/post-detail.html?post_id=" + data.id;

                    // create is called before build. The window is then centered and sized from
                    // the builder's getViewWidth and getViewHeight: 120 pixels wider and 100
                    // taller than the view.
                    DialogShare.Builder builder = new DialogShare.Builder(context, shareInfo);
                    builder.create();
                    Dialog dialog = builder.build();
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.height = builder.getViewHeight() + 100;
                    lp.width = builder.getViewWidth() + 120;
                    dialogWindow.setAttributes(lp);
                    dialog.show();
                    break;
            }
        }

        /**
         * Fills the shared header and counters from model and keeps it in data. Subclasses call
         * this first, then set their own fields from data. All three counters are shown as plain
         * integers.
         */
        @Override
        public void updateViews(Post model, int position) {
            data = model;

            // A post without a user gets an empty name.
            userName.setText(data.user != null ? data.user.getName() : "");
            userCreateTime.setText(Utils.timeDifference(data.create_time));

            // The tint is set in both branches because a recycled row may still carry the previous
            // post's filter.
            if (data.is_user_like) {
                itemPraise.setColorFilter(0xEEFF0000, PorterDuff.Mode.MULTIPLY);
            } else {
                itemPraise.setColorFilter(0x00FFFFFF, PorterDuff.Mode.ADD);
            }

            itemCommentNum.setText(String.valueOf(data.comment_count));
            itemPraiseNum.setText(String.valueOf(data.like_count));
            itemViewNum.setText(String.valueOf(data.view_count));

            // A null user or avatar gives an empty string, which loads the bundled default avatar.
            // Otherwise the avatar path is joined to the image host with a slash and shown with
            // the default as placeholder.
            String userHeadImageUri = (data.user != null && data.user.avatar != null) ? data.user.avatar : "";
            if (!userHeadImageUri.equals("")) {
                userHeadImageUri = String.format("%s/%s", "http://static.example/img", userHeadImageUri);
                Picasso.with(context).load(userHeadImageUri).placeholder(R.drawable.user_avatar_default).into(userHeader);
            } else {
                // Loading the default through Picasso, rather than setting it directly, also
                // replaces any request still pending for this ImageView from its earlier post.
                Picasso.with(context).load(R.drawable.user_avatar_default).into(userHeader);
            }
        }
    }


    /**
     * Text row: the shared parts plus data.text, in the adapter_post_list_text layout.
     */
    public static class PostVuModelText extends PostVuModel {

        @Bind(R.id.post_content_text)
        TextView contentText;

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_post_list_text;
        }

        @Override
        public void setViews() {

        }

        @Override
        public void updateViews(Post model, int position) {
            super.updateViews(model, position);
            contentText.setText(data.text);
        }
    }

    /**
     * Vote row with up to four options, each with a label, a progress bar and a percentage. Before
     * the user has voted, it shows only the labels in blue. After voting, it shows each option's
     * share of the total, colored through ColorSelect by data.vote_stat.getVoteOrder. The four
     * arrays are indexed alike, 0 to 3 for options 1 to 4.
     */
    public static class PostVuModelVote extends PostVuModel {

        @Bind(R.id.post_content_text)
        TextView contentText;

        @Bind({R.id.post_vote_main1, R.id.post_vote_main2, R.id.post_vote_main3, R.id.post_vote_main4})
        LinearLayout[] selects;

        @Bind({R.id.post_vote_progress_1, R.id.post_vote_progress_2, R.id.post_vote_progress_3, R.id.post_vote_progress_4})
        ProgressBar[] selectProgress;

        @Bind({R.id.post_vote_op1, R.id.post_vote_op2, R.id.post_vote_op3, R.id.post_vote_op4})
        TextView[] selectOption;

        @Bind({R.id.post_vote_op1_ratio, R.id.post_vote_op2_ratio, R.id.post_vote_op3_ratio, R.id.post_vote_op4_ratio})
        TextView[] selectOptionRatio;

        /**
         * The index is 1-based (main1 gives 1, main4 gives 4) and is passed as is to vote2Item and
         * the ACTION_VOTE event, while the arrays below are 0-based.
         */
        @OnClick({R.id.post_vote_main1, R.id.post_vote_main2, R.id.post_vote_main3, R.id.post_vote_main4})
        void onClick(View view) {
            int selectIndex = -1;
            // cases fall through: the first matching case picks the index, the last one casts the vote
            switch (view.getId()) {
                case R.id.post_vote_main1:
                    selectIndex = 1;
                case R.id.post_vote_main2:
                    if (selectIndex == -1) selectIndex = 2;
                case R.id.post_vote_main3:
                    if (selectIndex == -1) selectIndex = 3;
                case R.id.post_vote_main4:
                    if (selectIndex == -1) selectIndex = 4;
                    // A second vote is ignored once is_user_vote is set. A logged-out tap posts
                    // LogoutEvent instead and leaves the model unchanged.
                    if (!data.is_user_vote) {
                        if (!Global.isLogin()) {
                            EventBus.getDefault().post(new LogoutEvent());
                        } else {
                            // The vote is recorded in the model before the counts are read, so the
                            // ratios shown include it.
                            data.vote_stat.vote2Item(selectIndex);

                            int[] votes = data.vote_stat.getVoteItem();
                            int totalVoteNum = data.vote_stat.getVoteSum();

                            // The loop runs over all four rows, including rows hidden for empty
                            // options.
                            for (int i = 0; i < selectOption.length; i++) {

                                selectOption[i].setTextColor(0xFF3B5069);
                                // The share is truncated to a whole percent: votes of 1, 1 and 1
                                // out of 3 give 33% each, and 3 out of 4 gives 75%.
                                selectOptionRatio[i].setText(String.valueOf((int) (votes[i] * 100.0f / (float) totalVoteNum)) + "%");
                                selectProgress[i].setProgress((int) (votes[i] * 100.0f / (float) totalVoteNum));
                                Resources res = view.getContext().getResources();
                                int index = data.vote_stat.getVoteOrder(i);
                                selectOptionRatio[i].setTextColor(ColorSelect.values()[index].textColor);
                                selectProgress[i].setProgressDrawable(res.getDrawable(ColorSelect.values()[index].drawableResId));
                            }

                            // Flagging the model makes any later updateViews for this post draw
                            // the voted state.
                            data.is_user_vote = true;
                            PostEvent po = new PostEvent("ACTION_VOTE", data, selectIndex);
                            EventBus.getDefault().post(po);
                        }
                    }
                    break;
            }
        }

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_post_list_vote;
        }

        @Override
        public void setViews() {

        }

        @Override
        public void updateViews(Post model, int position) {
            super.updateViews(model, position);

            contentText.setText(data.text);

            // Row i follows options[i], so options must have at most four entries, the size of the
            // arrays. A null or empty option hides its row; two options, for example, hide rows 3
            // and 4.
            String[] options = data.getOptionItems();
            for (int i = 0; i < options.length; i++) {
                if (options[i] == null || options[i].length() == 0) {
                    selects[i].setVisibility(View.GONE);
                } else {
                    selects[i].setVisibility(View.VISIBLE);
                    selectOption[i].setText(options[i]);

                    int totalVoteNum = data.vote_stat.getVoteSum();
                    int votes[] = data.vote_stat.getVoteItem();

                    // Both branches set the color, ratio and progress, so a recycled row does not
                    // keep the previous post's vote display.
                    if (data.is_user_vote) {
                        selectOption[i].setTextColor(0xFF3B5069);
                        selectOptionRatio[i].setText(String.valueOf((int) (votes[i] * 100.0f / (float) totalVoteNum)) + "%");
                        selectProgress[i].setProgress((int) (votes[i] * 100.0f / (float) totalVoteNum));
                        Resources res = context.getResources();
                        int index = data.vote_stat.getVoteOrder(i);
                        selectOptionRatio[i].setTextColor(ColorSelect.values()[index].textColor);
                        selectProgress[i].setProgressDrawable(res.getDrawable(ColorSelect.values()[index].drawableResId));
                    } else {
                        selectOption[i].setTextColor(0xFF3BB7F7);
                        selectOptionRatio[i].setText("");
                        selectProgress[i].setProgress(0);
                    }
                }
            }
        }
    }

    /**
     * Image row: optional text and a network image scaled to the card's width with its aspect
     * ratio kept. The text and the image are each hidden when their value is null or empty.
     */
    public static class PostVuModelImage extends PostVuModel {

        @Bind(R.id.post_content_text)
        TextView contentText;

        @Bind(R.id.post_content_image)
        ImageView contentImage;

        @Bind(R.id.list_image_card)
        CardView cardView;

        // last measured card width, shared by all image items
        final static int[] cardWidth = new int[1];

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_post_list_image;
        }

        @Override
        public void setViews() {

        }


        @Override
        public void updateViews(Post model, int position) {
            super.updateViews(model, position);

            if (data.text != null && data.text.length() != 0) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(data.text);
            } else {
                contentText.setVisibility(View.GONE);
            }

            String contentImageUri = data.img == null ? "" : data.img;
            if (contentImageUri.length() == 0) {
                contentImage.setVisibility(View.GONE);
            } else {
                contentImage.setVisibility(View.VISIBLE);

                contentImageUri = String.format("%s/%s", "http://static.example/img", contentImageUri);
                // A recycled row may still crop from an earlier image: start from the layout's.
                contentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // Scales the decoded bitmap to the card width. With a card 1000 pixels wide, a
                // 2000 by 1500 source gets scale 0.5 and becomes 1000 by 750. Before any card has
                // a width, the display width minus 16dp is used instead.
                Transformation transformation = new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        Log.i("youth-->", "card width --> " + cardView.getWidth());
                        // A zero width means the card has not been laid out yet; the last nonzero
                        // width, kept across all image rows, is used then.
                        if (cardView.getWidth() != 0) cardWidth[0] = cardView.getWidth();

                        float resizedScale;
                        int finalWidth;
                        if (cardWidth[0] == 0) {
                            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            finalWidth = wm.getDefaultDisplay().getWidth() - Utils.dip2px(context, 16.0F);
                            resizedScale = (float) (finalWidth * 1.0 / source.getWidth());

                        } else {
                            resizedScale = (float) (cardWidth[0] * 1.0 / source.getWidth());
                            finalWidth = cardWidth[0];
                        }
                        int finalHeight = (int) (source.getHeight() * resizedScale);
                        // A zero height or width cannot be scaled to, so the source is then
                        // returned as is and the image crops to fill instead.
                        if (finalHeight > 0 && finalWidth > 0) {
                            Bitmap result = Bitmap.createScaledBitmap(source, finalWidth, finalHeight, false);
                            // Picasso requires a transform that returns a new bitmap to recycle
                            // its input. createScaledBitmap can return the source itself, and that
                            // bitmap must then be kept.
                            if (result != source) {
                                source.recycle();
                            }
                            return result;
                        } else {
                            // The transform runs on Picasso's worker thread, and a view may only
                            // be changed on the main thread.
                            contentImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            });
                            return source;
                        }
                    }

                    // Picasso adds this key to its cache key, so each URL's scaled result is
                    // cached under the same key whatever width it was scaled to.
                    @Override
                    public String key() {
                        return "width-image";
                    }
                };
                // The placeholder shows while loading, and the transformation runs before the
                // bitmap reaches contentImage.
                Picasso.with(context).load(contentImageUri).placeholder(R.drawable.placeholder_black).transform(transformation).into(contentImage);
            }
        }
    }


    /**
     * Route post: text, track stats, route map and vehicle logo. data.track must be set
     * for the stats below.
     */
    public static class PostVuModelRoute extends PostVuModel {

        @Bind(R.id.post_content_text)
        TextView contentText;

        @Bind(R.id.drive_track_distance)
        TextView mDriveDistance;                          //路程距离

        @Bind(R.id.drive_track_time)
        TextView mDriveTime;                              //路程时间

        @Bind(R.id.post_drive_speed)
        TextView mDriveSpeed;                            //平均速度

        @Bind(R.id.post_route_image)
        ImageView mRouteImage;                            //路程地图

        @Bind(R.id.post_route_bike_image)
        ImageView mRouteBikeImage;                        //路程自行车

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_post_list_route;
        }

        @Override
        public void setViews() {

        }

        @Override
        public void updateViews(Post model, int position) {
            super.updateViews(model, position);
            contentText.setText(data.text);

            // Distance is divided by 1000 and passed to Utils.floatRound with 2, so 12345 becomes
            // 12.345 before rounding.
            mDriveDistance.setText(String.valueOf(Utils.floatRound(Float.valueOf(data.track.distance / 1000.0F), 2)));

            long timeTemp;
            // A time below 60 is shown as 1; otherwise it is whole-divided by 60, so 150 shows 2
            // and 3599 shows 59.
            if (data.track.time < 60) {
                mDriveTime.setText(String.valueOf(1));
            } else {
                timeTemp = data.track.time / 60;
                mDriveTime.setText(String.valueOf(timeTemp));
            }
            // Average speed goes through Utils.floatRound with 1.
            mDriveSpeed.setText(String.valueOf(Utils.floatRound(Float.valueOf(data.track.speed_average), 1)));
            String contentiImageUri = data.track.img == null ? "" : data.track.img;
            // With no track image, a bundled map drawable is shown. Otherwise the path is joined
            // to the image host and loaded with the transformation that PicassoTransformationHelp
            // picks for that URI.
            if (contentiImageUri.length() == 0) {
                mRouteImage.setImageDrawable(context.getResources().getDrawable(R.drawable.tem_ditu));
            } else {
                contentiImageUri = String.format("%s/%s", "http://static.example/img", contentiImageUri);

                Picasso.with(context).load(contentiImageUri).transform(PicassoTransformationHelp.getByUri(contentiImageUri)).into(mRouteImage);
            }


            // The vehicle logo is loaded from the image host when vehicle_model is set; otherwise
            // a bundled bike icon is shown.
            if (data.track.vehicle_model != null) {
                String contentiBikeImageUri = String.format("%s/%s", "http://static.example/img", data.track.vehicle_model.logo);
                Picasso.with(context).load(contentiBikeImageUri).into(mRouteBikeImage);
            } else {
                mRouteBikeImage.setImageResource(R.drawable.ico_bike_store_select);
            }

        }
    }

    /**
     * Push row showing data.sign_in_count, with a background chosen by that count.
     */
    public static class PostVuModelPush extends PostVuModel {

        @Bind(R.id.topic_push_handler)
        LinearLayout pushHandler;

        @Bind(R.id.topic_push_count)
        TextView mPushCount;


        @Override
        public int getLayoutResId() {
            return R.layout.adapter_post_list_push;
        }

        @Override
        public void setViews() {

        }

        @Override
        public void updateViews(Post model, int position) {
            super.updateViews(model, position);
            int pushOrder = data.sign_in_count;
            mPushCount.setText(String.valueOf(data.sign_in_count));

            // The count maps to six steps of ten: 10 or less (including 0) gives level 1, 11 to 20
            // gives level 2, and so on up to 41 to 50 for level 5, with 51 or more giving level 6.
            // For example, 35 gives level 4.
            if (pushOrder <= 10) {
                pushHandler.setBackgroundResource(R.drawable.push_level_1);
            } else if (pushOrder > 10 && pushOrder <= 20) {
                pushHandler.setBackgroundResource(R.drawable.push_level_2);
            } else if (pushOrder > 20 && pushOrder <= 30) {
                pushHandler.setBackgroundResource(R.drawable.push_level_3);
            } else if (pushOrder > 30 && pushOrder <= 40) {
                pushHandler.setBackgroundResource(R.drawable.push_level_4);
            } else if (pushOrder > 40 && pushOrder <= 50) {
                pushHandler.setBackgroundResource(R.drawable.push_level_5);
            } else {
                pushHandler.setBackgroundResource(R.drawable.push_level_6);
            }
        }
    }



    /**
     * Question row: the title, the detail, the best answer's content and its vote total.
     */
    public static class PostVuModelQuestion extends PostVuModel {

        @Bind(R.id.post_content_title)
        TextView postContentTitle;

        @Bind(R.id.post_content_text)
        TextView postContentText;

        @Bind(R.id.post_content_best_answer)
        TextView postContentAnswer;

        @Bind(R.id.post_content_vote_nun)
        TextView postContentVoteNum;


        @Override
        public int getLayoutResId() {
            return R.layout.adapter_post_list_question;
        }

        @Override
        public void setViews() {

        }


        @Override
        public void updateViews(Post model, int position) {
            super.updateViews(model, position);
            postContentTitle.setText(data.title);
            postContentText.setText(data.detail);
            // The vote total is up plus down, so 5 up and 2 down shows 7. Without a best answer,
            // the row shows an empty answer and 0, so a recycled row is cleared.
            if (data.best_answer != null) {
                postContentAnswer.setText(String.valueOf(data.best_answer.content));
                postContentVoteNum.setText(String.valueOf(data.best_answer.vote_stat.up + data.best_answer.vote_stat.down));
            } else {
                postContentAnswer.setText(String.valueOf(""));
                postContentVoteNum.setText(String.valueOf(0));
            }

        }
    }


    public static class PostVuModelMusic extends PostVuModel {

        @Override
        public int getLayoutResId() {
            return 0;
        }

        @Override
        public void setViews() {

        }
    }

    /**
     * Apply row: it reuses the text layout but shows data.reason instead of data.text.
     */
    public static class PostVuModelApply extends PostVuModel {

        @Bind(R.id.post_content_text)
        TextView contentText;

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_post_list_text;
        }

        @Override
        public void setViews() {

        }

        @Override
        public void updateViews(Post model, int position) {
            super.updateViews(model, position);
            contentText.setText(data.reason);
        }
    }

}
