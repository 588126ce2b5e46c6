/*
 * Shows the server's notification list in a paged list screen built on BaseListActivity. The base
 * class calls StartLoadDataFromNet to fetch pages and hands each result to the callback from
 * getCallBack. That callback replaces the list while currentMaxPage is at most 1 and appends
 * otherwise. Instead of a load-more row, the adapter's no-more footer holds a button that requests
 * history once and then removes itself. init and onRefresh both install that footer again, so it
 * is offered after every refresh.
 */
package cn.solvevo.zhixingche.activity.solvevo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseListActivity;
import cn.solvevo.zhixingche.adapter.NotificationRecyclerAdapter;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Notification;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.Notifications;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import java.util.List;

public class NotificationActivity extends BaseListActivity<Notification, HttpResponse<Notifications>>
{

    @Override
    protected int setLayoutResource()
    {
        return R.layout.activity_notification;
    }

    @Override
    protected void init()
    {
        super.init();
        ShowHistory();
    }

    private void ShowHistory()
    {
        View view = getLayoutInflater().inflate(R.layout.view_load_notification_nomore, null);
        Button button = (Button) view.findViewById(R.id.button);
        mAdapter.setNoMore(view);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The history request goes through the same NotificationCallBack, which picks
                // replace or append from currentMaxPage, not from these arguments; with
                // currentMaxPage at 1 the history result replaces the current list.
                RequestManager.getInstance().notificationList(activityName, 1, 1, getCallBack());
                // Removing the footer right away keeps the button from being pressed again until
                // onRefresh puts it back.
                mAdapter.setNoMore(null);
            }
        });
    }

    @Override
    public SimpleRecyclerViewAdapter<Notification> getAdapter(Context context, List<Notification> mList)
    {
        return new NotificationRecyclerAdapter(context, mList, activityName);
    }

    @Override
    public void StartLoadDataFromNet(ListCallback callback)
    {
        RequestManager.getInstance().notificationList(activityName, 0, currentMaxPage, callback);
    }

    @Override
    public void onRefresh()
    {
        super.onRefresh();
        ShowHistory();
    }

    @Override
    public BaseListActivity.ListCallback getCallBack()
    {
        return new NotificationCallBack();
    }

    @Override
    public boolean getNeedLoadMoreView()
    {
        // Returning false turns off the base class's load-more view for this list.
        return false;
    }

    @Override
    protected void ConfigRecyclerView(RecyclerView recyclerView)
    {
        super.ConfigRecyclerView(recyclerView);
        // 10 dp is converted to pixels for the screen density, for example 20 px at 2x density,
        // and applied on all four sides.
        int padding = Utils.dip2px(context, 10);
        recyclerView.setPadding(padding, padding, padding, padding);
    }

    private class NotificationCallBack extends ListCallback<HttpResponse<Notifications>>
    {
        @Override
        public void onListResponse(HttpResponse<Notifications> response)
        {
            // A null response, data or list leaves the shown items unchanged.
            if (response != null && response.data != null && response.data.notification_list != null)
            {
                //如果是第一页就更新数据，否则就加载更多数据
                if (currentMaxPage <= 1)
                {
                    mList.clear();
                    mList.addAll(response.data.notification_list);
                    mAdapter.refresh(mList);
                }
                else
                {
                    mAdapter.addAll(response.data.notification_list);
                }
            }
        }
    }
}
