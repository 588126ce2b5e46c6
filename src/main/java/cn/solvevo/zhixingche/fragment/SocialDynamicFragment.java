/*
 * Paged dynamics feed of one TabCategory. The category is stored in the fragment arguments by
 * withCategory and read back in init, before the base class starts loading. StartLoadDataFromNet
 * asks for page currentMaxPage, and CallBack either replaces the list or appends to it. A like tap
 * changes the Post at once and hands the request a PostLikeChangeCallback, which keeps the state
 * from before the tap so a failed request can put it back. SearchDetailFragment reuses
 * withCategory, returns no header and loads by hashtag or place instead.
 */
package cn.solvevo.zhixingche.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.solvevo.zhixingche.activity.social.dynamic.DynamicImageDetailActivity;
import cn.solvevo.zhixingche.activity.user.UserCenterActivity;
import cn.solvevo.zhixingche.adapter.DynamicRecyclerAdapter;
import cn.solvevo.zhixingche.event.PostEvent;
import cn.solvevo.zhixingche.event.PostSaveEvent;
import cn.solvevo.zhixingche.listener.PicassoRecyclerScrollListener;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.LikeChange;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.PostList;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.viewholder.DynamicHotViewHeader;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import com.squareup.okhttp.Request;

import java.util.List;

/**
 * Dynamics feed of one social category, under a header with the category's banners and
 * activities. Handles the rows' detail, like and author taps, and reloads after a new dynamic.
 */
public class SocialDynamicFragment extends BaseListFragment<Post, HttpResponse<PostList>> {

    /**
     * Null until init runs; StartLoadDataFromNet in this class and in subclasses reads it, so
     * nothing may load before init.
     */
    protected TabCategory dataCategory;

    public static Fragment getByCategory(TabCategory category) {
        return withCategory(new SocialDynamicFragment(), category);
    }

    /**
     * Fragment arguments are kept when the system recreates the fragment, so the category comes
     * back after a restore. The key here must match the one init reads.
     */
    protected static Fragment withCategory(SocialDynamicFragment fragment, TabCategory category) {
        Bundle args = new Bundle();
        args.putSerializable(TabCategory.class.getName(), category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // The first page is requested in super.init(), so the category must be there before.
        dataCategory = (TabCategory) getArguments().getSerializable(TabCategory.class.getName());
        super.init();
        recyclerView.addOnScrollListener(new PicassoRecyclerScrollListener(context));
        // A subclass that returns null, as SearchDetailFragment does, gets a list with no header.
        SimpleRecyclerViewAdapter.SpecialItemVu header = getHeaderView();
        if (header != null) {
            mAdapter.addHeaderView(header);
        }
    }

    protected SimpleRecyclerViewAdapter.SpecialItemVu getHeaderView() {
        return new DynamicHotViewHeader(context, dataCategory);
    }

    @Override
    public SimpleRecyclerViewAdapter<Post> getAdapter(Context context, List<Post> mList) {
        return new DynamicRecyclerAdapter(context, mList);
    }

    @Override
    public void StartLoadDataFromNet(ListCallback callback) {
        // currentMaxPage is the page asked for; CallBack reads the same field to choose between
        // replacing and appending.
        RequestManager.getInstance().postListByCategory(fragmentName, dataCategory.id, currentMaxPage, callback);
    }

    @Override
    public ListCallback getCallBack() {
        return new CallBack();
    }

    @Override
    public boolean getNeedLoadMoreView() {
        return true;
    }

    /**
     * Row taps. Only the page the user sees acts, since every feed page receives the event.
     */
    public void onEventMainThread(PostEvent event) {
        if (isVisibleToUser && isActiveState) {
            Post post = event.post;
            if ("ACTION_SHOW_DETAIL".equals(event.action)) {
                Intent intent = new Intent(context, DynamicImageDetailActivity.class);
                intent.putExtra("key_activity_intent_object", Utils.jsonEncode(post, Post.class));
                startActivity(intent);
            } else if ("ACTION_USER_CENTER".equals(event.action)) {
                Intent intent = new Intent(context, UserCenterActivity.class);
                intent.putExtra("user-id", post.user_id);
                startActivity(intent);
            } else if ("ACTION_LIKE_CHANGE".equals(event.action)) {
                // Shown at once; the callback puts it back if the request fails.
                post.is_user_like = !post.is_user_like;
                // Worked example: a post not yet liked with like_count 10 becomes liked with 11; a
                // second tap makes it unliked with 10 again.
                post.like_count += post.is_user_like ? 1 : -1;
                mAdapter.notifyDataSetChanged();
                if (post.is_user_like) {
                    // The request follows the new state: now liked means add, now unliked means
                    // delete.
                    RequestManager.getInstance().postPostLikeAdd(fragmentName, post.id, new PostLikeChangeCallback(post));
                } else {
                    RequestManager.getInstance().postPostLikeDelete(fragmentName, post.id, new PostLikeChangeCallback(post));
                }
            }
        }
    }

    /**
     * A dynamic was published: reload the first page.
     */
    public void onEventMainThread(PostSaveEvent event) {
        // Unlike row taps, this does not check visibility, so every live feed page reloads.
        if (!isDestoryState) {
            onRefresh();
        }
    }

    private class CallBack extends ListCallback<HttpResponse<PostList>> {
        @Override
        public void onListResponse(HttpResponse<PostList> response) {
            // A null reply or one with no post_list leaves the rows as they are.
            if (response != null && response.data != null && response.data.post_list != null) {
                // Page 1 or lower replaces every row, as on a refresh; later pages are added after
                // the rows already shown.
                if (currentMaxPage <= 1) {
                    mList.clear();
                    mList.addAll(response.data.post_list);
                    mAdapter.refresh(mList);
                } else {
                    mAdapter.addAll(response.data.post_list);
                }
            }
        }
    }

    private class PostLikeChangeCallback extends OnRequestCallback<HttpResponse<LikeChange>> {
        Post post;
        boolean wasLike;
        int countBefore;

        PostLikeChangeCallback(Post post) {
            this.post = post;
            // The post is already flipped here, so the state before the tap is its opposite.
            wasLike = !post.is_user_like;
            // Worked example: after a flip to liked with count 11, wasLike is false and
            // countBefore is 10. After a flip to unliked with count 10, wasLike is true and
            // countBefore is 11.
            countBefore = post.like_count + (wasLike ? 1 : -1);
        }

        @Override
        public void onFailed(Request request, int errorId, String errorMsg) {
            T.showShort(context, errorMsg);
            // undo changes only the model; onFinish redraws the rows.
            undo();
        }

        @Override
        public void onError(Request request, Exception exception) {
            T.showShort(context, exception.getMessage());
            undo();
        }

        /**
         * Restores the captured values instead of flipping the post again.
         */
        private void undo() {
            post.is_user_like = wasLike;
            post.like_count = countBefore;
        }

        @Override
        public void onResponse(HttpResponse<LikeChange> response) {
            // Skipped once the fragment is destroyed or when the reply has no data; the optimistic
            // state then stays.
            if (!isDestoryState && response != null && response.data != null) {
                Utils.modelCopy(post, response.data);
            }
        }

        @Override
        public void onFinish() {
            // Runs after every outcome, so both a rollback and the server's values reach the
            // screen.
            if (!isDestoryState) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
