/*
 * Shows the agents in service through BaseListActivity. The base loads through
 * StartLoadDataFromNet, which asks for status 1, and AgentListCallback replaces the whole list
 * each time. Click and long-click events carrying an Agent arrive through the event bus. A click
 * on a row's main area opens the agent's first link in BrowserActivity under the agent's name, and
 * a long press opens the dialer with the first contact number.
 */
package cn.solvevo.zhixingche.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseListActivity;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;
import cn.solvevo.zhixingche.adapter.AgentRecyclerAdapter;
import cn.solvevo.zhixingche.event.OnClickEvent;
import cn.solvevo.zhixingche.event.OnLongClickEvent;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Agent;
import cn.solvevo.zhixingche.model.request.AgentList;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import java.util.List;

/**
 * The agents (dealers) in service. A row opens the agent's web page, a long press dials the
 * agent's first number.
 */
public class AgentActivity extends BaseListActivity<Agent, AgentList> {

    /**
     * agent/agent-list-by-status: 1 are the agents in service.
     */
    private static final int STATUS_IN_SERVICE = 1;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_agent;
    }

    @Override
    public SimpleRecyclerViewAdapter<Agent> getAdapter(Context context, List<Agent> mList) {
        return new AgentRecyclerAdapter(context, mList);
    }

    @Override
    public void StartLoadDataFromNet(ListCallback callback) {
        RequestManager.getInstance().agentList(activityName, STATUS_IN_SERVICE, callback);
    }

    @Override
    public ListCallback getCallBack() {
        return new AgentListCallback();
    }

    @Override
    public boolean getNeedLoadMoreView() {
        // the list comes whole, not in pages
        return false;
    }

    public void onEventMainThread(OnClickEvent event) {
        // Clicks on other views of the row, and events carrying another model, are ignored.
        if (event.viewId == R.id.domain_main && event.eventModel instanceof Agent) {
            Agent agent = (Agent) event.eventModel;
            // An agent with no links does nothing on click. The extras use the keys
            // BrowserActivity reads for its title and page.
            if (agent.links != null && agent.links.size() > 0) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("bike_info_title", agent.name);
                intent.putExtra("bike_info_url", agent.links.get(0));
                startActivity(intent);
            }
        }
    }

    public void onEventMainThread(OnLongClickEvent event) {
        if (event.eventModel instanceof Agent) {
            Agent agent = (Agent) event.eventModel;
            if (agent.contacts != null && agent.contacts.size() > 0) {
                // ACTION_DIAL only fills in the dialer and the user still places the call, so no
                // call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + agent.contacts.get(0))));
            }
        }
    }

    private class AgentListCallback extends ListCallback<AgentList> {
        @Override
        public void onListResponse(AgentList response) {
            // With no paging, a reply always replaces mList; a null reply or a null list leaves
            // the current rows.
            if (response != null && response.agent_list != null) {
                mList.clear();
                mList.addAll(response.agent_list);
                mAdapter.refresh(mList);
            }
        }
    }
}
