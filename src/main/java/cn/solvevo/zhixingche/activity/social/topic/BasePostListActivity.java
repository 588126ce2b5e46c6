/*
 * Shows one topic's header and a paged list of its posts: pull-to-refresh reloads page 1,
 * scrolling loads further pages, and a bar offers share, favourite and close. init builds the
 * adapter and header, and onResume fetches the topic detail and the first page while they are
 * missing. Network callbacks then fill dataTopic, isFav, datePostList and currentMaxPage, and most
 * of them check isAcitivityDestoryed before touching views. PostEvents from the list open a post,
 * toggle a like or publish a new post, using the TypeConfig chosen from the subclass's runtime
 * class. finish copies the loaded detail into intentTopic and caches it under "key_post".
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.adapter.PostRecyclerAdapter;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.dialog.DialogShare;
import cn.solvevo.zhixingche.event.PostEvent;
import cn.solvevo.zhixingche.event.TopicChangeEvent;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.LikeChange;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.PostVoteStat;
import cn.solvevo.zhixingche.model.ShareInfo;
import cn.solvevo.zhixingche.model.Topic;
import cn.solvevo.zhixingche.model.request.PostList;
import cn.solvevo.zhixingche.model.request.PostPostSave;
import cn.solvevo.zhixingche.model.request.TopicDetail;
import cn.solvevo.zhixingche.struct.TypeConfig;
import cn.solvevo.zhixingche.utils.L;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.viewholder.TopicDetailViewHeader;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表页\新建帖子
 */
public abstract class BasePostListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SimpleRecyclerViewAdapter.OnLoadMoreListener {
    @Bind(R.id.topic_title)
    protected TextView textTitle;
    @Bind(R.id.topic_bar_share)
    protected ImageView share;
    @Bind(R.id.topic_bar_fav)
    protected ImageView fav;

    @OnClick(R.id.topic_bar_share)
    public void goShare() {
        // dataTopic is set only by the topic detail response, so sharing does nothing until that
        // request has succeeded.
        if (dataTopic != null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.title = dataTopic.name;
            shareInfo.description = dataTopic.desc;
            shareInfo.imageResource = typeConfig.imageResID;
            shareInfo.webUrl = "http://app.example/h5/share/topic-post-list.html?topic_id=" + dataTopic.id;

            DialogShare.Builder builder = new DialogShare.Builder(this, shareInfo);
            builder.create();
            Dialog dialog = builder.build();
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window is sized from the builder's measured content plus 100 px in height and
            // 120 px in width, so the dialog keeps a margin around its content.
            lp.height = builder.getViewHeight() + 100;
            lp.width = builder.getViewWidth() + 120;
            dialogWindow.setAttributes(lp);
            dialog.show();
        }
    }

    /**
     * This mirrors the server's favourite flag. It is set from the topic detail response and
     * updated only after an add or delete request succeeds.
     */
    private boolean isFav = false;

    /**
     * The request chosen depends on isFav, which changes only when a response arrives, so the icon
     * and flag never run ahead of the server.
     */
    @OnClick(R.id.topic_bar_fav)
    public void favTopic() {
        if (isFav) {
            RequestManager.getInstance().deleteFavTopic(activityName, intentTopic.id, new TopicFavCallback(false));
        } else {
            RequestManager.getInstance().addFavTopic(activityName, intentTopic.id, new TopicFavCallback(true));
        }
    }

    /**
     * add records which request this callback belongs to; the PostList body itself is never read.
     */
    private class TopicFavCallback extends OnRequestCallback<PostList> {
        boolean add;

        TopicFavCallback(boolean add) {
            this.add = add;
        }

        /**
         * On failure only a toast is shown, so isFav and the icon keep their previous state.
         */
        @Override
        public void onFailed(Request request, int error_code, String msg) {
            T.showShort(context, msg);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(PostList PostList) {
            if (!isAcitivityDestoryed) {
                // This applies the state the request asked for, so each successful request sets
                // the flag, the icon and the toast to match the server.
                if (!add) {
                    isFav = false;
                    fav.setImageDrawable(getResources().getDrawable(R.drawable.icon_fav));
                    T.showShort(context, R.string.collection_remove_success);
                } else {
                    isFav = true;
                    fav.setImageDrawable(getResources().getDrawable(R.drawable.icon_fav_already));
                    T.showShort(context, R.string.collection_add_success);
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }

    @Bind(R.id.social_topic_common_recycler_view)
    protected RecyclerView recyclerView;
    @Bind(R.id.common_post_swipe_refresh)
    protected SwipeRefreshLayout swipeRefreshLayout;


    /**
     * These values are matched against PostEvent.action in onEventMainThread.
     */
    public static final String ACTION_LIKE_CHANGE = "ACTION_LIKE_CHANGE";
    public static final String ACTION_SHOW_DETAIL = "ACTION_SHOW_DETAIL";
    public static final String ACTION_NEW_POST = "ACTION_NEW_POST";
    public static final String ACTION_DETAIL_REPORT = "ACTION_DETAIL_REPORT";
    public static final String ACTION_VOTE = "ACTION_VOTE";

    /**
     * The list's header view; PostTopicDetailCallback fills its description, post count and owner
     * fields.
     */
    TopicDetailViewHeader topicDetailViewHeader;

    /**
     * Page actions passed to updatePostList and carried by PostListCallback; each switch compares
     * against the same constant, so only distinct values matter.
     */
    public static final String ACTION_PAGE_RELOAD = "ACTION_PAGE_RELOAD";
    public static final String ACTION_PAGE_FOLLOW = "ACTION_PAGE_FOLLOW ";
    public static final String ACTION_PAGE_SHOW_NEW_POST = "ACTION_PAGE_SHOW_NEW_POST";

    /**
     * 当前页面 topic实例
     */
    protected Topic intentTopic;

    /**
     * This is the last page loaded. A reload resets it to 1, and every successful load-more
     * increments it.
     */
    protected int currentMaxPage = 1;

    /**
     * The adapter receives datePostList in init, and every later refresh passes that same list
     * back in.
     */
    PostRecyclerAdapter postRecyclerAdapter;

    /**
     * Picks the post-detail activity, the share image and the post type and save request used for
     * new posts.
     */
    TypeConfig typeConfig;
    /**
     * Stays null until a detail response arrives; onResume and goShare use null to mean the detail
     * is not loaded yet.
     */
    Topic dataTopic;
    List<Post> datePostList;

    @OnClick(R.id.activity_finish)
    void commonOnClick(View view) {
        finish();
    }

    @Override
    protected void init() {
        // The topic comes either as JSON under the Topic class name or, when that is absent or
        // decodes to null, as a bare "topicId" extra that defaults to 0.
        String json = getIntent().getStringExtra(Topic.class.getName());
        if (json != null) {
            intentTopic = Utils.jsonDecode(json, Topic.class);
        }
        if (intentTopic == null) {
            intentTopic = new Topic();
            intentTopic.id = getIntent().getIntExtra("topicId", 0);
        }
        datePostList = new ArrayList<>();
        // Each subclass gets its own config because the lookup uses the runtime class.
        typeConfig = TypeConfig.getTopicTypeByActivity(this.getClass());

        topicDetailViewHeader = new TopicDetailViewHeader(this);
        postRecyclerAdapter = new PostRecyclerAdapter(this, datePostList);
        postRecyclerAdapter.addHeaderView(topicDetailViewHeader);
        postRecyclerAdapter.setMoreView(R.layout.view_loading_more);
        // Tapping the loading-error footer calls resumeMore to retry loading more.
        postRecyclerAdapter.setErrorMoreView(R.layout.view_loading_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postRecyclerAdapter.resumeMore();
            }
        });
        postRecyclerAdapter.setNoMore(R.layout.view_loading_no_more);
        postRecyclerAdapter.addOnLoadMoreListener(this);

        // The adapter and layout manager are set here, so recyclerView must already be bound
        // before init runs.
        recyclerView.setAdapter(postRecyclerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void finish() {
        // intentTopic is the first argument here, as the receiving post is in onResume and in the
        // like callback. The Topic is cached under the same "key_post" key that onResume reads,
        // and onResume's instanceof Post check skips it.
        Utils.modelCopy(intentTopic, dataTopic);
        Global.setCacheData("key_post", intentTopic);
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched only while it has not loaded, so returning from another screen
        // does not refetch it.
        if (dataTopic == null) {
            updateTopicDetail();
        }
        // An empty list, either at first start or after a failed reload that cleared it, triggers
        // a page-1 reload 500 ms later, posted on the refresh layout.
        if (datePostList.size() == 0) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updatePostList(ACTION_PAGE_RELOAD, null);
                }
            }, 500);
        }
        // Another screen may leave an edited Post under "key_post". It is located with indexOf,
        // which uses Post equality, and copied into the list's own instance so the adapter's
        // reference shows the change. The cache entry is left in place, so the copy repeats on
        // every resume.
        Object message = Global.getCacheData("key_post");
        if (message instanceof Post) {
            Post vote = (Post) message;
            int voteIndex = datePostList.indexOf(vote);
            if (voteIndex != -1) {
                Post currentPostVote = datePostList.get(voteIndex);
                Utils.modelCopy(currentPostVote, vote);
                postRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * For example, with pages 1 and 2 loaded currentMaxPage is 2, so FOLLOW asks for page 3 and
     * leaves the counter alone. PostListCallback raises it only on success, so a failed page is
     * requested again on retry, while RELOAD resets it to 1. The post argument is used only by
     * SHOW_NEW_POST.
     */
    protected void updatePostList(String type, Post post) {
        switch (type) {
            case ACTION_PAGE_RELOAD:
                currentMaxPage = 1;

                // Without a bound refresh layout no reload request is sent, but currentMaxPage has
                // already been reset.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                    RequestManager.getInstance().postPostList(activityName, intentTopic.id, currentMaxPage, new PostListCallback(type));
                }
                break;
            case ACTION_PAGE_FOLLOW:
                RequestManager.getInstance().postPostList(activityName, intentTopic.id, currentMaxPage + 1, new PostListCallback(type));
                break;

            // Inserts the post locally at the top without any network request.
            case ACTION_PAGE_SHOW_NEW_POST:   //发布新帖子
                datePostList.add(0, post);
                postRecyclerAdapter.refresh(datePostList);
                break;
        }
    }

    private void updateTopicDetail() {
        RequestManager.getInstance().postTopicDetail(activityName, String.valueOf(intentTopic.id), new PostTopicDetailCallback());
    }

    /**
     * 事件监听
     *
     * @param postEvent
     */
    public void onEventMainThread(PostEvent postEvent) {
        // Events that arrive after the activity is destroyed are ignored.
        if (!isAcitivityDestoryed) {
            final Post post = postEvent.post;
            switch (postEvent.action) {

                case ACTION_SHOW_DETAIL:    //进入帖子详情
                    // The detail screen receives the post as JSON under
                    // "key_activity_intent_object".
                    Intent intent = new Intent(this, typeConfig.activityPostDetailClass);
                    String json = Utils.jsonEncode(post, Post.class);
                    intent.putExtra("key_activity_intent_object", json);
                    startActivity(intent);
                    break;
                case ACTION_LIKE_CHANGE:    //点赞
                    // The request is chosen from the post's current is_user_like, and
                    // PostLikeChangeCallback then copies the server's LikeChange into this same
                    // post object.
                    if (!post.is_user_like)
                        RequestManager.getInstance().postPostLikeAdd(activityName, post.id, new PostLikeChangeCallback(post));
                    else
                        RequestManager.getInstance().postPostLikeDelete(activityName, post.id, new PostLikeChangeCallback(post));
                    break;
                case ACTION_NEW_POST:
                    // The post is filled with the topic id, both timestamps and a type code picked
                    // by typeConfig, then sent with the save request for that type. A typeConfig
                    // outside these five cases sends nothing.
                    PostSaveCallback postSaveCallback = new PostSaveCallback(post);

                    post.topic_id = (intentTopic.id);
                    post.create_time = System.currentTimeMillis();
                    post.update_time = System.currentTimeMillis();
                    switch (typeConfig) {
                        case TEXT:
                            post.type = 1;
                            RequestManager.getInstance().postTextPostSave(activityName, post.topic_id, post.text, postSaveCallback);
                            break;
                        case PHOTO:
                            post.type = 2;
                            RequestManager.getInstance().postImagePostSave(activityName, post.topic_id, post.text, post.img, postSaveCallback);
                            break;
                        case VOTE:
                            post.type = 6;
                            PostVoteStat voteStat = new PostVoteStat();
                            // Vote posts start with an empty PostVoteStat attached locally.
                            post.vote_stat = voteStat;
                            RequestManager.getInstance().postVotePostSave(activityName, post.topic_id, post.text, post.img, post.op_1, post.op_2, post.op_3, post.op_4, postSaveCallback);
                            break;
                        case ROUTE:
                            post.type = 5;
                            RequestManager.getInstance().postRoutePostSave(activityName, post.topic_id, post.track_id, post.text, postSaveCallback);
                            break;
                        case QUESTION:
                            post.type = 4;
                            RequestManager.getInstance().postQuestionSave(activityName, post.topic_id, post.title, post.detail, postSaveCallback);
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        updatePostList(ACTION_PAGE_RELOAD, null);
    }

    @Override
    public void onLoadMore() {
        // The 500 ms delay, with the isRefreshing check, skips a next-page request while a
        // pull-to-refresh reload is running and about to reset currentMaxPage.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!swipeRefreshLayout.isRefreshing())
                    updatePostList(ACTION_PAGE_FOLLOW, null);
            }
        }, 500);
    }

    private class PostLikeChangeCallback extends OnRequestCallback<LikeChange> {
        Post post;

        PostLikeChangeCallback(Post post) {
            this.post = post;
        }

        @Override
        public void onFailed(Request request, int error_code, String msg) {
            T.showShort(context, msg);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(LikeChange likeChange) {
            // The response is applied only while the activity is alive and not finishing, and a
            // null body leaves the post unchanged.
            if (!isAcitivityDestoryed && !isFinishing()) {
                if (likeChange != null) {
                    Utils.modelCopy(post, likeChange);
                    postRecyclerAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }

    protected class PostTopicDetailCallback extends OnRequestCallback<TopicDetail> {

        @Override
        public void onFailed(Request request, int error_code, String msg) {
            T.showShort(context, msg);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(TopicDetail topicDetail) {
            // Everything is skipped unless the response carries a topic, so dataTopic stays null
            // and onResume will ask again.
            if (!isAcitivityDestoryed && !isFinishing() && topicDetail != null && topicDetail.topic != null) {
                dataTopic = topicDetail.topic;
                topicDetailViewHeader.topicDesc.setText(dataTopic.desc);
                topicDetailViewHeader.postCount.setText(String.valueOf(dataTopic.post_count));
                topicDetailViewHeader.topicUser.setText(getString(R.string.topic_owner) + ": " + dataTopic.user.getName());
                textTitle.setText(dataTopic.name);
                L.i("youth-->", " " + dataTopic.is_user_favourite);
                // The server's favourite flag sets both isFav and the icon, so favTopic later
                // sends the opposite request.
                if (dataTopic.is_user_favourite) {
                    isFav = true;
                    fav.setImageDrawable(getResources().getDrawable(R.drawable.icon_fav_already));
                } else {
                    isFav = false;
                    fav.setImageDrawable(getResources().getDrawable(R.drawable.icon_fav));
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }


    /**
     * action records whether this response belongs to a reload or a next-page request, and each
     * handler branches on it.
     */
    private class PostListCallback extends OnRequestCallback<PostList> {
        String action;

        PostListCallback(String action) {
            this.action = action;
        }

        @Override
        public void onFailed(Request request, int error_code, String msg) {
            T.showShort(context, msg);

            // A failed reload empties the list, so the next onResume reloads again. A failed next
            // page pauses load-more, and the error footer set in init resumes it.
            switch (action) {
                case ACTION_PAGE_RELOAD:
                    datePostList.clear();
                    postRecyclerAdapter.refresh(datePostList);
                    break;
                case ACTION_PAGE_FOLLOW:
                    postRecyclerAdapter.pauseMore();
                    break;
            }
        }

        @Override
        public void onError(Request request, Exception e) {
            // Unlike onFailed, this toast uses the activity itself as its context.
            T.showShort(BasePostListActivity.this, e.getMessage());


            switch (action) {
                case ACTION_PAGE_RELOAD:
                    datePostList.clear();
                    postRecyclerAdapter.refresh(datePostList);
                    break;
                case ACTION_PAGE_FOLLOW:
                    postRecyclerAdapter.pauseMore();
                    break;
            }
        }

        @Override
        public void onResponse(PostList postList) {
            // A response that is unsuccessful or has no list changes nothing, so a reload keeps
            // the old posts.
            if (!isAcitivityDestoryed && postList != null && postList.success() && postList.post_list != null) {
                List<Post> list = postList.post_list;
                switch (action) {
                    case ACTION_PAGE_RELOAD:    //重新刷新
                        datePostList.clear();
                        datePostList.addAll(list);
                        postRecyclerAdapter.refresh(datePostList);
                        break;
                    case ACTION_PAGE_FOLLOW:    //下一页
                        // The counter moves only after a page actually arrives: after page 3
                        // loads, currentMaxPage goes from 2 to 3.
                        currentMaxPage++;
                        postRecyclerAdapter.addAll(list);
                        break;
                }
            }
        }

        @Override
        public void onFinish() {
            // Runs for both actions and turns off the spinner that a reload switched on.
            if (!isAcitivityDestoryed && swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    protected class PostSaveCallback extends OnRequestCallback<PostPostSave> {
        Post post;

        PostSaveCallback(Post t) {
            post = t;
        }

        @Override
        public void onFailed(Request request, int error_code, String msg) {
            T.showShort(context, msg);
        }

        @Override
        public void onError(Request request, Exception e) {
            // A fixed "publish failed" message is shown here instead of the exception's text.
            T.showShort(BasePostListActivity.this, R.string.post_publish_failed);
        }

        @Override
        public void onResponse(PostPostSave postPostSave) {
            if (!isAcitivityDestoryed && !isFinishing()) {
                if (postPostSave != null) {
                    // After a save, the detail is refetched so the header's post count updates,
                    // and page 1 is reloaded from the server. The RELOAD branch ignores the post
                    // argument, so the new post shows up through that reload.
                    updateTopicDetail();

                    post.id = postPostSave.post_id;
                    updatePostList(ACTION_PAGE_RELOAD, post);
                    // The local count and update time change first, and then a TopicChangeEvent
                    // carrying the topic's category id tells listeners the topic changed.
                    intentTopic.post_count++; //通知话题页 帖子数量+1
                    intentTopic.update_time = System.currentTimeMillis();
                    EventBus.getDefault().post(new TopicChangeEvent(intentTopic.category_id, intentTopic));
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }
}
