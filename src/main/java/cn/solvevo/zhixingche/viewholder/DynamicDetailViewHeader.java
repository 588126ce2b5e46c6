/*
 * Shows the head of a post's detail page: the author's avatar, name and time, a scrollable row of
 * hashtags, and the like state with up to four liker avatars. The constructor captures the
 * context, the post and the logged-in user, and onVuBind draws everything from mData into fields
 * that were bound earlier. onclick either opens the author's page or toggles the like. A toggle
 * changes mData and redraws at once, then sends the request; PostLikeChangeCallback rolls mData
 * back on failure, merges the server reply on success, and redraws in onFinish.
 */
package cn.solvevo.zhixingche.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.activity.social.search.SearchDetailActivity;
import cn.solvevo.zhixingche.activity.user.UserCenterActivity;
import cn.solvevo.zhixingche.adapter.DynamicTagScrollAdapter;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.HashTag;
import cn.solvevo.zhixingche.model.LikeChange;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.CustomHorizontalScrollView;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DynamicDetailViewHeader implements SimpleRecyclerViewAdapter.SpecialItemVu {

    @Bind(R.id.dynamic_user_header)
    public ImageView userAvatar;

    @Bind(R.id.dynamic_user_name)
    public TextView userName;

    @Bind(R.id.dynamic_user_post_time)
    public TextView userPostTime;

    @Bind(R.id.dynamic_item_praise_img)
    public ImageView userLikeImg;

    @Bind(R.id.dynamic_item_praise_txt)
    public TextView userLikeTxt;

    @Bind(R.id.dynamic_item_praise_count)
    public TextView userLikeCount;


    @Bind(R.id.dynamic_item_tag_scroll_container)
    LinearLayout dynamicTagScrollContainer;
    @Bind(R.id.dynamic_item_tag_scroll)
    CustomHorizontalScrollView dynamicTagScroll;
    /**
     * A new adapter is created on every onVuBind that has tags.
     */
    DynamicTagScrollAdapter dynamicTagScrollAdapter;


    /**
     * 点赞
     */
    @Bind({R.id.dynamic_item_praise_1, R.id.dynamic_item_praise_2, R.id.dynamic_item_praise_3, R.id.dynamic_item_praise_4})
    public ImageView[] userAvatars;


    public List<User> likedUserList;//点赞的用户
    /**
     * Set from the post's hashtags in onVuBind; the tag selection listener indexes it by position,
     * so it must be the same list that was given to the adapter.
     */
    public List<HashTag> tagList;

    //内部使用的变量

    protected View mView;
    protected Context mContext;
    /**
     * The logged-in user, read once in the constructor. Like toggles add it to or remove it from
     * the post's liker list, and remove finds it through User.equals.
     */
    protected User mUser;

    /**
     * The post is both the source of every drawn value and the state that a like toggle changes.
     */
    public Post mData;


    /**
     * Does nothing while mData is null; otherwise the view id chooses between toggling the like
     * and opening the author's page.
     */
    @OnClick({R.id.dynamic_item_praise_img, R.id.dynamic_item_praise_0, R.id.dynamic_user_header, R.id.dynamic_user_name, R.id.dynamic_user_post_time})
    void onclick(View view) {
        if (mData != null) {
            switch (view.getId()) {
                case R.id.dynamic_item_praise_img:

                    // When no user is logged in, a LogoutEvent is posted and a toast is shown, and
                    // the like state is left unchanged.
                    if (!Global.isLogin()) {
                        EventBus.getDefault().post(new LogoutEvent());
                        T.showShort(mContext, R.string.account_logout);
                    } else {
                        if (mData != null) {
                            // The server may send no liker list, so an empty one is created here
                            // so the add and remove calls below can run.
                            if (mData.like_user_list == null) {
                                mData.like_user_list = new ArrayList<User>();
                            }
                            // The flag is flipped first, then the count and the list are made to
                            // match it, then the request is sent. For example, with is_user_like
                            // false and like_count 5, a click makes them true and 6, puts mUser at
                            // index 0 and sends postPostLikeAdd.
                            mData.is_user_like = !mData.is_user_like;
                            if (mData.is_user_like) {
                                mData.like_count++;
                                mData.like_user_list.add(0, mUser);
                                // mContext is cast to BaseActivity to get activityName, so this
                                // header needs a BaseActivity as its context or the cast throws.
                                RequestManager.getInstance().postPostLikeAdd(((BaseActivity) mContext).activityName, mData.id, new PostLikeChangeCallback());
                            } else {
                                mData.like_count--;
                                mData.like_user_list.remove(mUser);
                                RequestManager.getInstance().postPostLikeDelete(((BaseActivity) mContext).activityName, mData.id, new PostLikeChangeCallback());
                            }
                            // The optimistic state is drawn right away, before the server answers.
                            updateUIUserPraise();
                        }
                    }

                    break;

                case R.id.dynamic_user_header:
                case R.id.dynamic_user_name:
                case R.id.dynamic_user_post_time:

                    // Opens UserCenterActivity for the post's author, passing the id under
                    // "user-id".
                    if (mData != null) {
                        Intent intent = new Intent(mContext, UserCenterActivity.class);
                        intent.putExtra("user-id", mData.user_id);
                        mContext.startActivity(intent);
                    }

                    break;
            }
        }
    }

    /**
     * mUser is taken from Global only here, so a login that happens after construction is not seen
     * by this header.
     */
    public DynamicDetailViewHeader(Context _context, Post _data) {
        mContext = _context;
        mData = _data;
        mUser = Global.getUser();

    }

    @Override
    public View onCreateVu(ViewGroup parent) {
        // The header does not inflate its own view; its fields must be bound to an existing layout
        // before onVuBind runs.
        return null;
    }

    /**
     * itemVu and position are not used; everything is drawn from mData into the bound fields.
     */
    @Override
    public void onVuBind(View itemVu, int position) {
        if (mData != null) {

            //user info
            if (mData.user != null) {
                String userAvatarUri = mData.user.avatar;
                // Loads the small image in RGB_565 and shows the default avatar while it loads and
                // if the load fails.
                Picasso.with(mContext).load(PicassoUtils.getSmallImage(userAvatarUri))
                        .config(Bitmap.Config.RGB_565)
                        .placeholder(R.drawable.user_avatar_default)
                        .error(R.drawable.user_avatar_default)
                        .into(userAvatar);

                userName.setText(mData.user.getName());
            }

            // The time shown is the post's update_time, not a creation time.
            userPostTime.setText(Utils.timeFormatNormal(mData.update_time));

            // A null or empty hashtag list hides the whole tag row.
            if (mData.hashtags != null && mData.hashtags.size() > 0) {//话题标签
                dynamicTagScrollContainer.setVisibility(View.VISIBLE);

                tagList = mData.hashtags;
                dynamicTagScrollAdapter = new DynamicTagScrollAdapter(mContext);
                dynamicTagScrollAdapter.setData(mData.hashtags);
                dynamicTagScroll.setAdapter(dynamicTagScrollAdapter);
                dynamicTagScroll.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes tagList, which is the same list the adapter holds.
                        HashTag hashTag = tagList.get(position);
                        Intent intent = new Intent();
                        intent.setClass(mContext, SearchDetailActivity.class);
                        intent.putExtra("dynamic_search_result", hashTag);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } else {
                dynamicTagScrollContainer.setVisibility(View.GONE);
            }

            //点赞
            updateUIUserPraise();
        }
    }


    /**
     * Draws the icon, text and count from mData, then fills the avatar slots in order from
     * like_user_list. Slots beyond the list are cleared; for example, with two likers, slots 0 and
     * 1 get avatars and slots 2 and 3 are emptied. If the list is null, the slots are left
     * untouched. mData must not be null here.
     */
    private void updateUIUserPraise() {
        if (mData.is_user_like) {
            userLikeImg.setImageResource(R.drawable.ic_praise_red);
            userLikeTxt.setText(R.string.praised);
        } else {
            userLikeImg.setImageResource(R.drawable.ic_praise);
            userLikeTxt.setText(R.string.praise);
        }
        userLikeCount.setText(String.valueOf(mData.like_count));

        if (mData.like_user_list != null) {
            Iterator<User> iterator = mData.like_user_list.iterator();
            for (int i = 0; i < userAvatars.length; i++) {
                User tem = null;
                if (iterator.hasNext()) {
                    tem = iterator.next();
                }
                if (tem != null) {

                    // A null avatar counts as empty, and either case shows the local tem_head
                    // image instead of loading one.
                    String avatarUri = tem.avatar == null ? "" : tem.avatar;

                    if (avatarUri.length() == 0) {
                        userAvatars[i].setImageResource(R.drawable.tem_head);
                    } else {
                        String uri = PicassoUtils.getSmallImage(avatarUri);
                        Picasso.with(mContext).load(uri).into(userAvatars[i]);
                    }

                } else {//不显示
                    // Clearing the slot removes an avatar drawn by an earlier call, for example
                    // after an unlike shortens the list.
                    userAvatars[i].setImageDrawable(null);
                }
            }
        }

    }

    /**
     * The failure paths restore the state from before this click: is_user_like, like_count and the
     * current user in the liker list. onFinish then redraws from mData.
     */
    private class PostLikeChangeCallback extends OnRequestCallback<HttpResponse<LikeChange>> {
        // Made after the click's flip, so the state before the click is its opposite.
        boolean wasLike = !mData.is_user_like;
        /**
         * Both fields are set when the callback is created in onclick, which happens after the
         * flip and the count change. For example, after a like with the count now 6, wasLike is
         * false and countBefore is 6 - 1 = 5; after an unlike with the count now 4, wasLike is
         * true and countBefore is 5.
         */
        int countBefore = mData.like_count + (wasLike ? 1 : -1);

        /**
         * mUser is removed first and re-added at the front only if it was liked before, so the
         * list never holds it twice.
         */
        private void undo() {
            mData.is_user_like = wasLike;
            mData.like_count = countBefore;
            mData.like_user_list.remove(mUser);
            if (wasLike) {
                mData.like_user_list.add(0, mUser);
            }
        }

        @Override
        public void onFailed(Request request, int statusCode, String content) {
            // The server's content string is shown as the toast.
            T.showShort(mContext, content);
            undo();
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(mContext, e.getMessage());
            undo();
        }

        @Override
        public void onResponse(HttpResponse<LikeChange> response) {
            // The reply is skipped once the activity is flagged as destroyed; otherwise mData and
            // the LikeChange are passed to Utils.modelCopy.
            if (!((BaseActivity) mContext).isAcitivityDestoryed) {
                if (response != null && response.data != null) {
                    LikeChange likeChange = response.data;
                    Utils.modelCopy(mData, likeChange);
                }
            }
        }

        @Override
        public void onFinish() {
            // Redraws from mData, whether it now holds the rolled-back state or the merged reply.
            updateUIUserPraise();
        }
    }
}
