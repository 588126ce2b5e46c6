/*
 * Shows the signed-in user's bound vehicles as a paged list. The inherited list code calls
 * StartLoadDataFromNet with the callback from getCallBack. BikeBindListCallback then merges each
 * page into the inherited mList and mAdapter: a first page replaces the rows and a later page is
 * appended.
 */
package cn.solvevo.zhixingche.activity.user;

import android.content.Context;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseListActivity;
import cn.solvevo.zhixingche.adapter.BikeBindRecyclerAdapter;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.request.BikeBindList;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import java.util.List;

/**
 * The bikes bound to the signed-in user.
 */
public class UserBikeBindListActivity extends BaseListActivity<Vehicle, HttpResponse<BikeBindList>> {

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_user_bike_bind_list;
    }

    @Override
    public SimpleRecyclerViewAdapter<Vehicle> getAdapter(Context context, List<Vehicle> mList) {
        return new BikeBindRecyclerAdapter(context, mList);
    }

    @Override
    public void StartLoadDataFromNet(ListCallback callback) {
        // Requests the page held in currentMaxPage for the current user's id, tagged with
        // activityName. Global.getUser() must not be null here, because its id is read directly.
        RequestManager.getInstance().userBikeBindList(activityName, Global.getUser().id, currentMaxPage, callback);
    }

    @Override
    public ListCallback getCallBack() {
        return new BikeBindListCallback();
    }

    @Override
    public boolean getNeedLoadMoreView() {
        return true;
    }

    private class BikeBindListCallback extends ListCallback<HttpResponse<BikeBindList>> {
        @Override
        public void onListResponse(HttpResponse<BikeBindList> response) {
            // A reply with no data or no list is dropped and the rows already shown stay as they
            // are.
            if (response != null && response.data != null && response.data.vehicle_bind_list != null) {
                // Page 1 (or lower) is a fresh load, so the old rows are cleared first and a
                // reload does not duplicate them. Page 3, for example, only appends its rows.
                if (currentMaxPage <= 1) {
                    mList.clear();
                    mList.addAll(response.data.vehicle_bind_list);
                    mAdapter.refresh(mList);
                } else {
                    mAdapter.addAll(response.data.vehicle_bind_list);
                }
            }
        }
    }
}
