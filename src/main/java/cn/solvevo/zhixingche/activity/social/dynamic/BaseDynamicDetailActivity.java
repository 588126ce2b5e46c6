/*
 * Shows one post, with a header view supplied by each subclass, above a paged comment list, and
 * lets a logged-in user add comments. init decodes the Post from the intent, sets up the adapter's
 * loading, error and no-more footers, and schedules the first page load; pull-to-refresh reloads
 * page 1 and load-more asks for the next page. PostCommentListCallback chooses between replacing
 * and appending by the shared currentPage. A saved comment is inserted locally and counted on
 * post, and finish caches that post under key_post.
 */
package cn.solvevo.zhixingche.activity.social.dynamic;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.adapter.DynamicCommentRecyclerAdapter;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.dialog.bottomDialog.BottomOperateDynamic;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.OnSimpleRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Comment;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.PostCommentList;
import cn.solvevo.zhixingche.model.request.PostCommentSave;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.ToolBarView;
import cn.solvevo.zhixingche.viewholder.DynamicDetailViewHeader;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情
 *
 */
public abstract class BaseDynamicDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        SimpleRecyclerViewAdapter.OnLoadMoreListener {
    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Read when the send button is tapped and cleared after a successful save.
     */
    @Bind(R.id.dynamic_comment_content)
    EditText etDynamicComment;


    //评论列表adapter
    protected DynamicCommentRecyclerAdapter commentAdapter;

    /**
     * The same list instance is handed to the adapter, so changes made here show after a notify
     * call.
     */
    protected List<Comment> commentList;

    //帖子ID
    protected long postID;

    //帖子实体对象
    protected Post post;


    /**
     * Empty or null text does nothing and a logged-out user only gets a toast. The sent text is
     * captured in the callback, so later edits to the input do not change the comment added on
     * success.
     */
    @OnClick({R.id.btn_dynamic_commnet_send})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dynamic_commnet_send://发表评论
                String commentContent = etDynamicComment.getText().toString();
                if (!StringUtils.isNullOrEmpty(commentContent)) {
                    if (!Global.isLogin()) {
                        T.showShort(context, R.string.account_logout);
                    } else {
                        RequestManager.getInstance().postPostCommentAdd(activityName, postID, commentContent,
                                new PostCommonAddCallback(commentContent));
                    }
                }
                break;
        }
    }

    /**
     * A new dialog is made on each toolbar right-button tap with the post as it is at that moment.
     */
    protected BottomOperateDynamic dialog;

    @Override
    protected void init() {
        // Must run first: the first load reads postID and the toolbar dialog reads post.
        getIntentData();
        commentList = new ArrayList<Comment>();
        commentAdapter = new DynamicCommentRecyclerAdapter(context, commentList);
        commentAdapter.setMoreView(R.layout.view_loading_more);
        commentAdapter.setErrorMoreView(R.layout.view_loading_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentAdapter.resumeMore();
            }
        });
        commentAdapter.setNoMore(R.layout.view_loading_no_more);
        commentAdapter.addOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        DynamicDetailViewHeader viewHeader = getViewHeader();
        commentAdapter.addHeaderView(viewHeader);
        recyclerView.setAdapter(commentAdapter);
        toolbar.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new BottomOperateDynamic(context, post);
                dialog.showBottomView();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        // The first load runs 500 ms after init from page 1. The spinner is set by
        // hand because setRefreshing(true) does not call onRefresh.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(true);
                currentPage = 1;
                RequestManager.getInstance().postCommentList(activityName, String.valueOf(postID), currentPage,
                        new PostCommentListCallback());
            }
        }, 500);
    }

    /**
     * Called once from init; the returned header sits above the comments.
     */
    protected abstract DynamicDetailViewHeader getViewHeader();

    private void getIntentData() {
        // post.id is read right away, so the extra must decode to a non-null Post.
        String json = getIntent().getStringExtra("key_activity_intent_object");
        post = Utils.jsonDecode(json, Post.class);
        postID = post.id;
    }

    @Override
    public void finish() {
        // Stores the post, including any comment_count added on this screen, for whoever reads
        // key_post next.
        Global.setCacheData("key_post", post);
        super.finish();
    }

    private class PostCommonAddCallback extends OnSimpleRequestCallback<HttpResponse<PostCommentSave>> {
        private final String content;

        PostCommonAddCallback(String content) {
            this.content = content;
        }

        @Override
        public void onFailed(Request request, int errorNo, String strMsg) {
            // The server message is appended directly after the fixed failure text, with no
            // separator.
            String errorMsg = getString(R.string.comment_publish_failed) + strMsg;
            T.showShort(context, errorMsg);
        }

        @Override
        public void onResponse(HttpResponse<PostCommentSave> response) {
            // A missing body or data adds nothing and leaves the typed text in the input.
            if (response == null || response.data == null) {
                return;
            }
            PostCommentSave save = response.data;
            // The comment is built locally, not reloaded. The id comes from the server and the
            // text is the one that was sent; the input is cleared afterwards. Global.getUser()
            // must not be null here.
            Comment newComment = new Comment();
            newComment.id = save.id;
            newComment.post_id = postID;
            newComment.user = Global.getUser();
            newComment.user_id = newComment.user.id;
            newComment.content = content;
            newComment.create_time = Utils.time();
            // Index 0 puts the new comment at the top of the list.
            commentList.add(0, newComment);
            commentAdapter.notifyDataSetChanged();
            etDynamicComment.setText(null);
            post.comment_count++;
        }
    }


    /**
     * Shared by all list requests; the callback reads it when the response arrives, not the page
     * that request asked for.
     */
    private int currentPage;

    @Override
    public void onRefresh() {
        currentPage = 1;
        RequestManager.getInstance().postCommentList(activityName, String.valueOf(postID), currentPage,
                new PostCommentListCallback());
    }

    @Override
    public void onLoadMore() {
        // For example, after page 1 a load-more sets 2 and requests page 2, whose comments are
        // then appended.
        currentPage++;
        RequestManager.getInstance().postCommentList(activityName, String.valueOf(postID), currentPage,
                new PostCommentListCallback());
    }

    private class PostCommentListCallback extends OnRequestCallback<HttpResponse<PostCommentList>> {

        @Override
        public void onFailed(Request request, int errorNo, String strMsg) {
            T.showShort(context, strMsg);
        }

        @Override
        public void onError(Request request, Exception error) {
            T.showShort(context, error.getMessage());
        }

        @Override
        public void onFinish() {
            // Stops the spinner only while the activity is alive and the spinner is still showing.
            if (!isAcitivityDestoryed && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onResponse(HttpResponse<PostCommentList> response) {
            // Responses arriving after the activity is destroyed are dropped.
            if (isAcitivityDestoryed) return;
            // A response without a comment list leaves the shown comments as they were.
            if (response == null || response.data == null || response.data.comment_list == null) {
                return;
            }
            List<Comment> comments = response.data.comment_list;
            // Page 1 (the first delayed load and refresh) replaces the list. Higher pages
            // append to it.
            if (currentPage <= 1) {
                commentList.clear();
                commentList.addAll(comments);
                commentAdapter.refresh(commentList);
            } else
                commentAdapter.addAll(comments);
        }

    }
}
