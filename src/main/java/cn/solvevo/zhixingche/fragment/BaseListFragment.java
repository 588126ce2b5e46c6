/*
 * Base for paged list fragments. init builds mList and the subclass adapter over it, adds the
 * loading, error and no-more footers when getNeedLoadMoreView asks for them, and starts the first
 * request with the spinner on. Every load goes through StartLoadDataFromNet with a fresh
 * ListCallback, and the page to fetch is read from the shared currentMaxPage. Refresh resets that
 * page and load-more advances it, each before the call. The callback's onFinish hides the spinner
 * however the request ends.
 */
package cn.solvevo.zhixingche.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list fragment of T items; D is the list reply type. init() sets up the list and loads
 * page 1; pull-to-refresh reloads page 1, reaching the end loads the next page.
 */
public abstract class BaseListFragment<T, D> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        SimpleRecyclerViewAdapter.OnLoadMoreListener {
    @Bind(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh)
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Handed to the adapter in init, so subclasses change this same list and then refresh the
     * adapter.
     */
    protected List<T> mList;
    protected SimpleRecyclerViewAdapter<T> mAdapter;
    /**
     * The page last requested, from 1.
     */
    protected int currentMaxPage = 1;

    public abstract SimpleRecyclerViewAdapter<T> getAdapter(Context context, List<T> mList);

    public abstract void StartLoadDataFromNet(ListCallback callback);

    public abstract ListCallback getCallBack();

    public abstract boolean getNeedLoadMoreView();

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void init() {
        mList = new ArrayList<>();
        mAdapter = getAdapter(context, mList);
        if (getNeedLoadMoreView()) {
            mAdapter.setMoreView(R.layout.view_loading_more);
            // setErrorMoreView returns the footer view, and that view takes the retry click.
            mAdapter.setErrorMoreView(R.layout.view_loading_error).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.resumeMore();
                }
            });
            mAdapter.setNoMore(R.layout.view_loading_no_more);
            mAdapter.addOnLoadMoreListener(this);
        }
        ConfigRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this);

        // The spinner is shown by hand because setRefreshing(true) does not call onRefresh; the
        // first load is started explicitly below.
        refreshLayout.setRefreshing(true);
        currentMaxPage = 1;
        StartLoadDataFromNet(getCallBack());
    }

    /**
     * Override this to use a grid or another layout manager. It runs before the adapter is set.
     */
    protected void ConfigRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onRefresh() {
        // Reset before the request because StartLoadDataFromNet reads currentMaxPage. After paging
        // to 4, for example, a refresh asks for page 1.
        currentMaxPage = 1;
        StartLoadDataFromNet(getCallBack());
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so the subclass asks for the next page. If page 3 fails,
        // pauseMore steps back to 2, and the retry advances to 3 again.
        currentMaxPage++;
        StartLoadDataFromNet(getCallBack());
    }

    /**
     * Callback of a list request: subclasses handle the reply in onListResponse. A failed later
     * page steps currentMaxPage back and shows the error footer, whose tap retries that page.
     */
    public abstract class ListCallback<E> extends OnRequestCallback<E> {
        /**
         * Receives the parsed reply. An implementation can check currentMaxPage to decide whether
         * to replace the rows or append to them.
         */
        public abstract void onListResponse(E response);

        @Override
        public void onResponse(E response) {
            onListResponse(response);
        }

        @Override
        public void onFailed(Request request, int code, String message) {
            cn.solvevo.zhixingche.utils.T.showShort(context, message);
            pauseMore();
        }

        @Override
        public void onError(Request request, Exception e) {
            cn.solvevo.zhixingche.utils.T.showShort(context, e.getMessage());
            pauseMore();
        }

        @Override
        public void onFinish() {
            refreshLayout.setRefreshing(false);
        }

        private void pauseMore() {
            // A failed first page has no footer to pause and no earlier page to return to, so only
            // the toast is shown.
            if (currentMaxPage > 1) {
                currentMaxPage--;
                mAdapter.pauseMore();
            }
        }
    }
}
