/*
 * Lists the user's chat sessions page by page through BaseListActivity. The base calls
 * StartLoadDataFromNet with the current page and hands the reply to SessionListCallback, which
 * replaces the list on page 1 and appends on later pages. A long-click event carrying a Session
 * sends a delete request, and the row is removed locally only once the server answers.
 */
package cn.solvevo.zhixingche.activity.message;

import android.content.Context;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseListActivity;
import cn.solvevo.zhixingche.adapter.SessionRecyclerAdapter;
import cn.solvevo.zhixingche.event.OnLongClickEvent;
import cn.solvevo.zhixingche.manager.http.OnSimpleRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Session;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.SessionList;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import java.util.List;

/**
 * The user's conversations; a row opens the chat, its menu's "delete" removes the conversation.
 */
public class SessionActivity extends BaseListActivity<Session, SessionList> {

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_session;
    }

    @Override
    public SimpleRecyclerViewAdapter<Session> getAdapter(Context context, List<Session> mList) {
        return new SessionRecyclerAdapter(context, mList);
    }

    @Override
    public void StartLoadDataFromNet(ListCallback callback) {
        // The page number comes from the base's currentMaxPage; page 1 or lower means a fresh
        // load.
        RequestManager.getInstance().sessionList(activityName, currentMaxPage, callback);
    }

    @Override
    public ListCallback getCallBack() {
        return new SessionListCallback();
    }

    @Override
    public boolean getNeedLoadMoreView() {
        return true;
    }

    /**
     * The row menu's "delete" (SessionRecyclerAdapter).
     */
    public void onEventMainThread(OnLongClickEvent event) {
        // The event type is shared with other lists (AgentActivity handles it for an Agent), so
        // only a Session model is acted on here.
        if (event.eventModel instanceof Session) {
            Session session = (Session) event.eventModel;
            RequestManager.getInstance().sessionDelete(activityName, session.id, new SessionDeleteCallback(session));
        }
    }

    private class SessionListCallback extends ListCallback<SessionList> {
        @Override
        public void onListResponse(SessionList response) {
            if (response != null && response.session_list != null) {
                // Page 1 or lower rebuilds the list, so a reload does not duplicate rows; page 2
                // onwards is appended through the adapter.
                if (currentMaxPage <= 1) {
                    mList.clear();
                    mList.addAll(response.session_list);
                    mAdapter.refresh(mList);
                } else {
                    mAdapter.addAll(response.session_list);
                }
            }
        }
    }

    private class SessionDeleteCallback extends OnSimpleRequestCallback<BaseResponse> {
        Session session;

        SessionDeleteCallback(Session session) {
            this.session = session;
        }

        @Override
        public void onResponse(BaseResponse response) {
            // Removal relies on mList holding the same object that was long-pressed, or one equal
            // to it, and the whole list is then redrawn.
            mList.remove(session);
            mAdapter.notifyDataSetChanged();
        }
    }
}
