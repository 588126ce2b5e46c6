/*
 * Shows the posts of the user set by setTarget_id as a three-column image grid, loading 30 posts
 * per page through the base list fragment's paging. The first page replaces the list, and later
 * pages are appended. No load-more view is requested, and the grid layout, spacing and scroll
 * listener are installed in ConfigRecyclerView.
 */
package cn.solvevo.zhixingche.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.solvevo.zhixingche.adapter.CenterImageGridAdapter;
import cn.solvevo.zhixingche.listener.PicassoRecyclerScrollListener;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.PostList;
import cn.solvevo.zhixingche.utils.DisplayMetricsUtils;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.SpacingDecoration;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import java.util.List;

public class UserCenterPhotoFragment extends BaseListFragment<Post, HttpResponse<PostList>> {
	/**
	 * Sent as the user id of every page request, so it must be set before the first load; it
	 * defaults to 0.
	 */
	private long target_id;

	public void setTarget_id(long target_id)
	{
		this.target_id=target_id;
	}

	@Override
	public SimpleRecyclerViewAdapter<Post> getAdapter(Context context, List<Post> mList)
	{
		return new CenterImageGridAdapter(context, mList);
	}

	@Override
	public void StartLoadDataFromNet(ListCallback callback)
	{
		// Requests page currentMaxPage with 30 posts per page.
		RequestManager.getInstance().userPostedList(fragmentName, target_id, currentMaxPage, 30, callback);
	}

	@Override
	public ListCallback getCallBack()
	{
		return new CallBack();
	}

	@Override
	public boolean getNeedLoadMoreView()
	{
		return false;
	}

	@Override
	protected void ConfigRecyclerView(RecyclerView recyclerView)
	{
		// Three items per row; each post occupies a single cell.
		GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
		recyclerView.setLayoutManager(layoutManager);
		// Spacing values are converted from 2dp and 1dp to pixels for the current screen density.
		recyclerView.addItemDecoration(new SpacingDecoration((int) DisplayMetricsUtils.dp2px(2f), (int) DisplayMetricsUtils.dp2px(1f), false));
		recyclerView.setOnScrollListener(new PicassoRecyclerScrollListener(getActivity()));
	}

	private class CallBack extends ListCallback<HttpResponse<PostList>> {
		@Override
		public void onListResponse(HttpResponse<PostList> response)
		{
			// A null response, null data or a null post list leaves the grid unchanged.
			if (response != null && response.data != null&&response.data.post_list!=null)
			{
                // Page 1 or lower replaces mList and refreshes the adapter with it. Later pages
                // are appended through the adapter.
                if(currentMaxPage<=1)
                {
					mList.clear();
					mList.addAll(response.data.post_list);
					mAdapter.refresh(mList);
                }
                else
                {
					mAdapter.addAll(response.data.post_list);
                }
			}
		}
	}
}
