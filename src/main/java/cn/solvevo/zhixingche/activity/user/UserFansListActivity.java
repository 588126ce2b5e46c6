/*
 * Shows a paged list of users: either the fans or the followed users of one user, chosen by intent
 * extras. init reads the user id and the fans/following flag and sets the title before the base
 * list setup runs. StartLoadDataFromNet asks RequestManager for page currentMaxPage of the chosen
 * list. FansRequestCallBack then either replaces the shared mList and refreshes mAdapter on the
 * first page, or appends to the adapter on later pages.
 */
package cn.solvevo.zhixingche.activity.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseListActivity;
import cn.solvevo.zhixingche.adapter.CenterFansRecyclerAdapter;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.FansUser;
import cn.solvevo.zhixingche.model.request.FansUserList;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.ToolBarView;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import java.util.List;

//粉丝列表
public class UserFansListActivity extends BaseListActivity<FansUser, HttpResponse<FansUserList>>{
    @Bind(R.id.toolbar)
    ToolBarView toolBarView;

    /**
     * Read from the "user-id" extra; it is -1 when that extra is absent.
     */
    private long target_id;
    /**
     * Defaults to true, so an intent without the "boolean" extra opens the fans list.
     */
    private boolean isFans;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_user_fans;
    }

    @Override
    protected void init() {
        // If getIntent() returns null, target_id keeps 0, isFans stays false and the title is
        // never set.
        if (getIntent() != null){
            target_id = getIntent().getLongExtra("user-id", -1);
            isFans = getIntent().getBooleanExtra("boolean", true);
            if (isFans)
                toolBarView.setTitle(R.string.fans);
            else
                toolBarView.setTitle(R.string.follow);
        }
        // Called last, so target_id and isFans are already set when the base class initialises.
        super.init();
    }

    @Override
    protected void ConfigRecyclerView(RecyclerView recyclerView) {
        super.ConfigRecyclerView(recyclerView);
        // 10 dp is converted to pixels for the screen density and applied to all four sides.
        int padding = Utils.dip2px(context, 10);
        recyclerView.setPadding(padding, padding, padding, padding);
    }

    @Override
    public SimpleRecyclerViewAdapter<FansUser> getAdapter(Context context, List<FansUser> mList) {
        return new CenterFansRecyclerAdapter(context, mList);
    }

    @Override
    public void StartLoadDataFromNet(ListCallback callback) {
        // Both branches pass the same page and user id and hand the reply to a new
        // FansRequestCallBack; only the endpoint differs.
        if (isFans)
            RequestManager.getInstance().fansList(activityName, currentMaxPage, target_id, new FansRequestCallBack());
        else
            RequestManager.getInstance().followingList(activityName, currentMaxPage, target_id, new FansRequestCallBack());
    }

    @Override
    public ListCallback getCallBack() {
        return new FansRequestCallBack();
    }

    @Override
    public boolean getNeedLoadMoreView() {
        return true;
    }

    private class FansRequestCallBack extends ListCallback<HttpResponse<FansUserList>>{
        @Override
        public void onListResponse(HttpResponse<FansUserList> response) {
            // A reply missing data or user_list is ignored and the current list stays as it was.
            if (response != null && response.data != null && response.data.user_list != null)
            {
                // A page number of 1 or less, as after a refresh, replaces the whole list; page 2
                // or higher appends the new users to the adapter.
                if (currentMaxPage <= 1)
                {
                    mList.clear();
                    mList.addAll(response.data.user_list);
                    mAdapter.refresh(mList);
                }
                else
                    mAdapter.addAll(response.data.user_list);
            }
        }
    }
}
