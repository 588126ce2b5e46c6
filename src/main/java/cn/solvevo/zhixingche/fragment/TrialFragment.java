/*
 * Paged list of the trials at one category's content path. The category travels in the arguments
 * under "category" and is read in init(Bundle). onResume swaps in an edited Trial left in the
 * Global cache under "key_post". A TrialStatusChangeEvent sends a status request only from the
 * page whose list holds that row object. The new status is written to the Trial only after the
 * server accepts it, and the rows are then redrawn.
 */
package cn.solvevo.zhixingche.fragment;

import android.content.Context;
import android.os.Bundle;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.adapter.TrialRecyclerAdapter;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.TrialStatusChangeEvent;
import cn.solvevo.zhixingche.manager.http.OnSimpleRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.model.Trial;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.TrialList;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import com.squareup.okhttp.Request;

import java.util.List;

/**
 * One page of the trial list: the trials at the category's content path (sent or received). The
 * row buttons change a trial's status here.
 */
public class TrialFragment extends BaseListFragment<Trial, TrialList> {

    /**
     * Read from the arguments, so it is back after the fragment is recreated.
     */
    private TabCategory category;

    public static TrialFragment getByCategory(TabCategory category) {
        TrialFragment fragment = new TrialFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("category", category);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        category = (TabCategory) getArguments().getSerializable("category");
    }

    @Override
    public SimpleRecyclerViewAdapter<Trial> getAdapter(Context context, List<Trial> mList) {
        return new TrialRecyclerAdapter(context, mList);
    }

    @Override
    public void StartLoadDataFromNet(ListCallback callback) {
        // The category's content path picks which trials the server returns.
        RequestManager.getInstance().trialList(fragmentName, currentMaxPage, category.getContentUri(), callback);
    }

    @Override
    public ListCallback getCallBack() {
        return new TrialListCallback();
    }

    @Override
    public boolean getNeedLoadMoreView() {
        return true;
    }

    /**
     * The detail and rate screens leave a changed trial under "key_post": its row shows it. A
     * trial of the other page is left there for that page.
     */
    @Override
    public void onResume() {
        super.onResume();
        Object cached = Global.getCacheData("key_post");
        if (cached instanceof Trial) {
            Trial trial = (Trial) cached;
            for (int i = 0; i < mList.size(); i++) {
                // Matched by id because the cached Trial is a separate object, and Trial does not
                // override equals.
                if (mList.get(i).id == trial.id) {
                    // The cached object takes the row's place, so later edits apply to it.
                    mList.set(i, trial);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
            Global.setCacheData("key_post", trial);
        }
    }

    /**
     * A row button (TrialRecyclerAdapter); both pages receive it, the one holding the trial acts.
     */
    public void onEventMainThread(TrialStatusChangeEvent event) {
        // contains uses Trial's default equals, which is object identity, so only the page holding
        // that exact row object acts.
        if (!isDestoryState && mList.contains(event.eventModel)) {
            // The status is not changed here; it changes in the callback only after the server
            // replies.
            RequestManager.getInstance().trialChangeStatus(fragmentName, event.trialId, event.trialStatus,
                    new TrialStatusChangeCallback((Trial) event.eventModel, event.trialStatus));
        }
    }

    private class TrialListCallback extends ListCallback<TrialList> {
        @Override
        public void onListResponse(TrialList response) {
            // A null reply or missing trial_list leaves the rows unchanged. Page 1 or lower
            // replaces the rows, and later pages append.
            if (response != null && response.trial_list != null) {
                if (currentMaxPage <= 1) {
                    mList.clear();
                    mList.addAll(response.trial_list);
                    mAdapter.refresh(mList);
                } else {
                    mAdapter.addAll(response.trial_list);
                }
            }
        }
    }

    private class TrialStatusChangeCallback extends OnSimpleRequestCallback<BaseResponse> {
        Trial trial;
        int status;

        TrialStatusChangeCallback(Trial trial, int status) {
            this.trial = trial;
            this.status = status;
        }

        @Override
        public void onResponse(BaseResponse response) {
            // The model is updated even after the fragment is destroyed; only the redraw needs a
            // live fragment.
            trial.status = status;
            if (!isDestoryState) {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailed(Request request, int code, String message) {
            // The trial keeps its old status, and the message combines the localized text with the
            // server's message.
            T.showShort(context, context.getString(R.string.trial_state_update_failed) + ":" + message);
        }
    }
}
