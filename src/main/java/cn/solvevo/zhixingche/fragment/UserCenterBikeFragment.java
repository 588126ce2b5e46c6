/*
 * Shows a paged list of vehicles bound to the user set by setTarget_id, which has to be set before
 * the first load, since the id defaults to 0. The base list fragment drives paging through
 * currentMaxPage and calls StartLoadDataFromNet with the callback from getCallBack. Responses for
 * the first page replace the list, and responses for later pages are appended. A load-more view is
 * requested.
 */
package cn.solvevo.zhixingche.fragment;

import android.content.Context;

import cn.solvevo.zhixingche.adapter.CenterBikeRecyclerAdapter;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.request.BikeBindList;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import java.util.List;

public class UserCenterBikeFragment extends BaseListFragment<Vehicle, HttpResponse<BikeBindList>> {
	private long target_id;

	public void setTarget_id(long target_id)
	{
		this.target_id = target_id;
	}

	@Override
	public SimpleRecyclerViewAdapter<Vehicle> getAdapter(Context context, List<Vehicle> mList)
	{
		return new CenterBikeRecyclerAdapter(context, mList, fragmentName);
	}

	@Override
	public void StartLoadDataFromNet(ListCallback callback)
	{
		// Loads only for a logged-in user. Otherwise no request is sent and no callback will run.
		if (Global.isLogin())
			RequestManager.getInstance().userBikeBindList(fragmentName,target_id, currentMaxPage, callback);
		else
		{
			// With no callback coming, the refresh indicator has to be stopped here, or it would
			// keep spinning.
			if (refreshLayout.isRefreshing())
				refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public ListCallback getCallBack()
	{
		return new BikeCallBack();
	}

	@Override
	public boolean getNeedLoadMoreView()
	{
		return true;
	}

	private class BikeCallBack extends ListCallback<HttpResponse<BikeBindList>>
	{
		@Override
		public void onListResponse(HttpResponse<BikeBindList> response)
		{
			if (response != null && response.data != null&&response.data.vehicle_bind_list!=null)
			{
				// Page 1 or lower is a fresh load that replaces the shared mList. Higher pages go
				// through the adapter's addAll, which appends to what is already shown.
				if(currentMaxPage<=1)
				{
					mList.clear();
					mList.addAll(response.data.vehicle_bind_list);
					mAdapter.refresh(mList);
				}
				else
				{
					mAdapter.addAll(response.data.vehicle_bind_list);
				}
			}
		}
	}
}
