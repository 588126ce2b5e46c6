/*
 * Loads the list of bike models into a ListView with pull-to-refresh, and broadcasts each result
 * over EventBus. init(Bundle) creates the adapter, and init() must run after it to attach that
 * adapter and start the first load half a second later. A swipe triggers the same request.
 * BikeListCallback fills the adapter and posts a BikeListEvent on success. On failure or error it
 * posts an empty list, so subscribers are left with no bikes. onFinish stops the spinner.
 */
package cn.solvevo.zhixingche.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.adapter.BikeListAdapter;
import cn.solvevo.zhixingche.event.BikeListEvent;
import cn.solvevo.zhixingche.event.LoginEvent;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.request.BikeList;
import cn.solvevo.zhixingche.utils.T;

import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class BikeListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.bike_list)
    ListView listView;
    @Bind(R.id.bike_list_swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Created in init(Bundle) and needed by init(). If the order were reversed, the ListView would
     * get a null adapter.
     */
    private BikeListAdapter bikeListAdapter;

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_bike_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        bikeListAdapter = new BikeListAdapter(getActivity());
    }

    @Override
    protected void init() {
        listView.setAdapter(bikeListAdapter);
        refreshLayout.setOnRefreshListener(this);
        // The spinner is turned on inside the posted runnable, after the delay, together with the
        // request.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取车辆
                refreshLayout.setRefreshing(true);
                RequestManager.getInstance().bikeList(fragmentName, new BikeListCallback());
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        RequestManager.getInstance().bikeList(fragmentName, new BikeListCallback());
    }

    /**
     * Named for EventBus's main-thread delivery; both handlers currently do nothing with login or
     * logout.
     */
    public void onEventMainThread(LoginEvent event) {
    }

    public void onEventMainThread(LogoutEvent event) {
    }

    private class BikeListCallback extends OnRequestCallback<BikeList> {

        @Override
        public void onFailed(Request request, int errorNo, String errorMsg) {
            T.showShort(context, errorMsg);
            // Clears the list and tells subscribers there are no bikes, instead of leaving stale
            // entries.
            bikeListAdapter.setData(new ArrayList<>());
            EventBus.getDefault().post(new BikeListEvent(new ArrayList<>()));
        }

        @Override
        public void onError(Request request, Exception error) {
            T.showShort(context, error.getMessage());
            bikeListAdapter.setData(new ArrayList<>());
            EventBus.getDefault().post(new BikeListEvent(new ArrayList<>()));
        }

        @Override
        public void onResponse(BikeList response) {
            // Ignored once the fragment is destroyed, so a late response does not touch the
            // adapter. A null response keeps the current list.
            if (!isDestoryState) {
                if (response != null) {
                    bikeListAdapter.setData(response.vehicle_model_list);
                    EventBus.getDefault().post(new BikeListEvent(response.vehicle_model_list));
                }
            }
        }

        @Override
        public void onFinish() {
            // Runs on every outcome to stop the spinner, but only while the fragment is still
            // alive.
            if (!isDestoryState) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }
    }

}
