/*
 * Feeds Post objects to a recycler view, choosing a row view model by each post's type: 5 gets the
 * track row, and any other type gets the image row. The base model binds its views through
 * ButterKnife in bindViews. updateViews then fills the views for the current post, and each
 * subclass fills its own views after calling super. Taps become PostEvent messages on the default
 * EventBus, a login toast, or a share dialog, all built from the post stored by the last
 * updateViews. bindViews must run first, since it sets the view fields and the context.
 */
package cn.solvevo.zhixingche.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.social.search.SearchDetailActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.dialog.DialogShare;
import cn.solvevo.zhixingche.event.PostEvent;
import cn.solvevo.zhixingche.model.HashTag;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.ShareInfo;
import cn.solvevo.zhixingche.struct.PicassoTransformationHelp;
import cn.solvevo.zhixingche.struct.TypeConfig;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.utils.transformation.FitWidthTransformation;
import cn.solvevo.zhixingche.view.CustomHorizontalScrollView;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerVuModel;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DynamicRecyclerAdapter extends SimpleRecyclerViewAdapter<Post> {

    private final static int[] cardWidth = new int[1];

    public DynamicRecyclerAdapter(@NonNull Context context) {
        super(context);
    }

    public DynamicRecyclerAdapter(@NonNull Context context, List<Post> data) {
        super(context, data);
    }

    /**
     * The post's type becomes the view type key, which getItemViewModel casts to Integer and
     * switches on.
     */
    @Override
    public Object getItemViewType(Post data) {
        return data.type;
    }

    @NonNull
    @Override
    public SimpleRecyclerVuModel<Post> getItemViewModel(Object viewType) {
        // 2: photo post, 5: track post
        switch ((Integer) viewType){
            case 2:
                return new DynamicVuModelImage();
            case 5:
                return new DynamicVuModelTrack();
            // Any type other than 2 or 5 uses the image row, which hides its text, cover and
            // location when the post lacks them.
            default:
                return new DynamicVuModelImage();
        }
    }

    /**
     * Base for both row kinds. It holds the views common to every row, the context taken from the
     * row root, and the post last passed to updateViews. Subclasses supply getLayoutResId and
     * extend updateViews.
     */
    public abstract static class DynamicVuModel implements SimpleRecyclerVuModel<Post> {
        Context context;
        @Bind(R.id.dynamic_user_header) ImageView userHeader;
        @Bind(R.id.dynamic_user_name) TextView userName;
        @Bind(R.id.dynamic_user_post_time) TextView userCreateTime;
        @Bind(R.id.dynamic_user_follow) LinearLayout userFollow;
        @Bind(R.id.dynamic_item_praise) LinearLayout itemPraise;
        @Bind(R.id.dynamic_item_praise_icon) ImageView itemPraiseIcon;
        @Bind(R.id.dynamic_item_comment) LinearLayout itemCommnet;
        @Bind(R.id.dynamic_item_share) LinearLayout itemShare;
        @Bind(R.id.dynamic_item_praise_count) TextView itemPraiseNum;
        @Bind(R.id.dynamic_item_comment_count) TextView itemCommentNum;
        @Bind(R.id.dynamic_item_tag_scroll) CustomHorizontalScrollView itemTagScroll;

        /**
         * Replaced on every updateViews call, so click handlers act on the post this row currently
         * shows.
         */
        Post data;
        DynamicTagScrollAdapter dynamicTagScrollAdapter;
        List<HashTag> tagList;

        @OnClick({R.id.dynamic_item_main, R.id.dynamic_user_header, R.id.dynamic_user_name, R.id.dynamic_user_follow,
                R.id.dynamic_user_post_time, R.id.dynamic_item_praise, R.id.dynamic_item_share})
        void onCommonClick(View view){
            switch (view.getId()){
                case R.id.dynamic_item_main:
                    // Each PostEvent carries an action string plus the post. Subscribers on the
                    // default EventBus decide what each action does.
                    EventBus.getDefault().post(new PostEvent("ACTION_SHOW_DETAIL", data));
                    break;
                case R.id.dynamic_user_header:
                    //这里改为进入会员资料页面
                    EventBus.getDefault().post(new PostEvent("ACTION_USER_CENTER", data));
                    break;
                case R.id.dynamic_user_name:
                    EventBus.getDefault().post(new PostEvent("ACTION_USER_CENTER", data));
                    break;
                case R.id.dynamic_user_follow:
                    if (!Global.isLogin()) {
                        T.showShort(context, R.string.account_logout);
                    }
                    break;
                case R.id.dynamic_user_post_time:
                    EventBus.getDefault().post(new PostEvent("ACTION_USER_CENTER", data));
                    break;
                case R.id.dynamic_item_praise:
                    // Liking requires a login. The icon itself is not changed here; it follows
                    // is_user_like on the next updateViews.
                    if (Global.isLogin()) {
                        //点赞
                        EventBus.getDefault().post(new PostEvent("ACTION_LIKE_CHANGE", data));
                    } else {
                        T.showShort(context, R.string.account_logout);
                    }
                    break;
                case R.id.dynamic_item_share:
                    //分享
                    ShareInfo shareInfo = new ShareInfo();
                    // Title and description both reuse the post text, and the image URL is the
                    // cover.
                    shareInfo.title = data.text;
                    shareInfo.description = data.text;
                    shareInfo.imageUrl = data.cover;
                    TypeConfig typeConfig = TypeConfig.getTopicTypeByType(data.type);
                    // A type with no TypeConfig is shown as the image row,
                    // so it shares that type's image.
                    shareInfo.imageResource = (typeConfig == null ? TypeConfig.PHOTO : typeConfig).imageResID;
                    // The web link is a fixed address with the post id appended as its query
                    // value.
                    shareInfo.webUrl = "http://share.example/h5/bike/post-detail.html?post_id=" + data.id;
                    // create() is called before build(). The Dialog that build() returns is
                    // centred and sized through its window before show().
                    DialogShare.Builder builder = new DialogShare.Builder(context, shareInfo);
                    builder.create();
                    Dialog dialog = builder.build();
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    // The window is the builder's reported view size plus 100 pixels of height and
                    // 120 of width, so a 600 by 400 view gives a 720 by 500 window.
                    lp.height = builder.getViewHeight() + 100;
                    lp.width = builder.getViewWidth() + 120;
                    dialogWindow.setAttributes(lp);
                    dialog.show();
                    break;
                default:
                    break;
            }
        }

        /**
         * ButterKnife.bind runs the matching ViewBinder, which throws if the layout lacks a
         * required id. The context from the root is later used for Picasso, toasts and starting
         * activities.
         */
        @Override
        public void bindViews(View root) {
            ButterKnife.bind(this, root);
            context = root.getContext();
        }

        @Override
        public void setViews() {

        }

        /**
         * Fills the shared views. Subclasses call this first and then read this.data for their own
         * views.
         */
        @Override
        public void updateViews(Post data, int position) {
            this.data = data;
            // A post without a user shows an empty name instead of failing.
            userName.setText(this.data.user != null ? this.data.user.getName() : "");
            userCreateTime.setText(Utils.timeDifference(this.data.create_time));
            if (this.data.is_user_like) {
                itemPraiseIcon.setImageResource(R.drawable.ic_praise_red);
            } else {
                itemPraiseIcon.setImageResource(R.drawable.ic_praise);
            }
            // The comment and like counts are shown as plain decimal text, so 1200 appears as
            // 1200.
            itemCommentNum.setText(String.valueOf(this.data.comment_count));
            itemPraiseNum.setText(String.valueOf(this.data.like_count));
            // A null user and a null avatar both give an empty path, which selects the default
            // avatar.
            String userHeadImagePath = this.data.user != null && this.data.user.avatar != null ?
                            this.data.user.avatar : "";
            if (!userHeadImagePath.equals("")) {
                // Loads the small image variant in RGB_565, which uses two bytes per pixel instead
                // of four, and shows the default avatar while loading.
                Picasso.with(context).load(PicassoUtils.getSmallImage(userHeadImagePath)).placeholder(R.drawable.user_avatar_default).config(Bitmap.Config.RGB_565).into(userHeader);
            } else {
                Picasso.with(context).load(R.drawable.user_avatar_default).into(userHeader);
            }

            // A null or empty tag list hides the tag scroller.
            if (this.data.hashtags != null && this.data.hashtags.size() > 0) {
                itemTagScroll.setVisibility(View.VISIBLE);
                tagList=this.data.hashtags;
                // A new tag adapter and listener are made on each bind, replacing those of the
                // previous post.
                dynamicTagScrollAdapter = new DynamicTagScrollAdapter(context);
                dynamicTagScrollAdapter.setData(this.data.hashtags);
                itemTagScroll.setAdapter(dynamicTagScrollAdapter);
                itemTagScroll.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // The listener reads the tagList field when a tag is selected, so position
                        // indexes the tags of the post bound most recently. The chosen HashTag
                        // goes to SearchDetailActivity under the extra key dynamic_search_result.
                        HashTag hashTag = tagList.get(position);
                        Intent intent = new Intent();
                        intent.setClass(context, SearchDetailActivity.class);
                        intent.putExtra("dynamic_search_result", hashTag);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                itemTagScroll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for track posts. Every read below goes through this.data.track, so the post must carry a
     * track.
     */
    public static class DynamicVuModelTrack extends DynamicVuModel {
        @Bind(R.id.dynamic_content_text) TextView contentText;
        @Bind(R.id.dynamic_drive_distance) TextView mDriveDistance;
        @Bind(R.id.dynamic_drive_time) TextView mDriveTime;
        @Bind(R.id.dynamic_drive_speed) TextView mDriveSpeed;
        @Bind(R.id.dynamic_route_image) ImageView mRouteImage;
        @Bind(R.id.dynamic_route_bike_image) ImageView mRouteBikeImage;

        @Override
        public void updateViews(Post data, int position) {
            super.updateViews(data, position);
            contentText.setText(data.text);
            // Distance is divided by 1000 and passed to Utils.floatRound with 2 as the precision
            // before display.
            mDriveDistance.setText(String.valueOf(Utils.floatRound(this.data.track.distance / 1000, 2)));
            // Less than a minute is shown as one minute
            if (this.data.track.time < 60) {
                mDriveTime.setText(String.valueOf(1));
            } else {
                // The division truncates to whole minutes, so a time of 150 gives 2 and 119 gives
                // 1.
                Long driveTime = this.data.track.time / 60;
                mDriveTime.setText(String.valueOf(driveTime));
            }
            mDriveSpeed.setText(String.valueOf(Utils.floatRound(this.data.track.speed_average, 1)));
            // A null or empty route image falls back to the tem_ditu drawable. Otherwise the large
            // variant is loaded with a transformation chosen from its path.
            String img = this.data.track.img == null ? "" : this.data.track.img;
            if (img.length() == 0) {
                mRouteImage.setImageDrawable(context.getResources().getDrawable(R.drawable.tem_ditu));
            } else {
                String path = PicassoUtils.getLargeImage(img);
                Picasso.with(context).load(path).transform(PicassoTransformationHelp.getByUri(path)).into(mRouteImage);
            }
            // Without a vehicle model, the bike image shows the ico_bike_store_select drawable
            // instead of a logo.
            if (this.data.track.vehicle_model != null) {
                String bikeLogo = PicassoUtils.getLargeImage(this.data.track.vehicle_model.logo);
                Picasso.with(context).load(bikeLogo).into(mRouteBikeImage);
            } else {
                mRouteBikeImage.setImageResource(R.drawable.ico_bike_store_select);
            }
        }

        /**
         * The layout inflated for this row; its ids must match those the track binder requires.
         */
        @Override
        public int getLayoutResId() {
            return R.layout.adapter_dynamic_item_track;
        }
    }


    /**
     * Row for photo posts and for every type that has no row of its own. Each optional part hides
     * itself when the post lacks it.
     */
    public static class DynamicVuModelImage extends DynamicVuModel {
        @Bind(R.id.dynamic_content_text) TextView contentText;
        @Bind(R.id.dynamic_content_image) ImageView contentImage;
        @Bind(R.id.dynamic_content_image_card) CardView cardView;
        @Bind(R.id.dynamic_content_location_container) LinearLayout contentLocationContainer;
        @Bind(R.id.dynamic_content_location) TextView contentLocation;

        @Override
        public void updateViews(Post data, int position) {
            super.updateViews(data, position);

            // Null text and empty text both hide the text view, so no blank gap remains.
            if (this.data.text != null && this.data.text.length() != 0) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(this.data.text);
            } else {
                contentText.setVisibility(View.GONE);
            }
            String cover = this.data.cover == null ? "" : this.data.cover;
            if (cover.length() == 0) {
                contentImage.setVisibility(View.GONE);
            } else {
                contentImage.setVisibility(View.VISIBLE);
                String path = PicassoUtils.getLargeImage(cover);
                // The large cover is passed through FitWidthTransformation before display, with a
                // black placeholder shown while it loads.
                Picasso.with(context).load(path).placeholder(R.drawable.placeholder_black).config(Bitmap.Config.RGB_565).transform(new FitWidthTransformation(context)).into(contentImage);
            }
            // A null place hides the whole location row. An address North Gate with name Park
            // shows North Gate Park; an empty address shows just Park.
            if (this.data.place != null) {
                contentLocationContainer.setVisibility(View.VISIBLE);
                // Shown as a non-empty address, a space, then the place name.
                contentLocation.setText(StringUtils.isNullOrEmpty(this.data.place.address) ? this.data.place.name : this.data.place.address + " " + this.data.place.name);
            } else {
                contentLocationContainer.setVisibility(View.GONE);
            }
        }

        /**
         * The layout inflated for this row; it must hold the base ids and the five image ids.
         */
        @Override
        public int getLayoutResId() {
            return R.layout.adapter_dynamic_item_image;
        }
    }
}
