/*
 * Shows a paged conversation between the stored current user and one chat partner, whose User
 * arrives as JSON in the launching intent. init sets up a reversed list, so index 0 of messageList
 * sits at the bottom, and then loads page 1; pulling to refresh loads the next page. Every page
 * request goes through RequestManager with a MessageListCallback, which replaces or extends
 * messageList depending on currentMaxPage. That page counter is shared by the request paths and
 * the callback. A sent message is added locally and posted to EventBus, and a MessageEvent from
 * the partner reloads page 1.
 */
package cn.solvevo.zhixingche.activity.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.adapter.MessageRecyclerAdapter;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.MessageEvent;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Message;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.MessageList;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.ToolBarView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
{
    @Bind(R.id.toolbar)
    ToolBarView toolbar;

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.chat_message_content)
    EditText chatMessageContent;
    @Bind(R.id.chat_message_send)
    TextView chatMessageSend;

    /**
     * Index 0 is drawn at the bottom by the reversed layout manager, which is why a sent message
     * is inserted there.
     */
    List<Message> messageList;
    MessageRecyclerAdapter messageRecyclerAdapter;
    /**
     * Highest page loaded so far. It is raised before a next-page request, lowered again if that
     * request fails, and kept at 1 or above.
     */
    int currentMaxPage = 1;
    User user, chatUser;

    @OnClick({R.id.chat_message_send})
    void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.chat_message_send:
                Message message = new Message();
                String content = chatMessageContent.getText().toString();
                message.content = content;
                message.from_user_id = user.id;
                message.to_user_id = chatUser.id;
                message.type = 1;
                message.content_type = 1;
                message.create_time = Utils.time();
                message.status = 1;

                message.from_user = user;

                message.sendStatus = -1;//表示开始发送
                // Inserting at 0 puts the new message at the bottom of the reversed list, where
                // scrollToBottom then moves the view.
                messageList.add(0, message);
                messageRecyclerAdapter.notifyDataSetChanged();
                scrollToBottom();

                // The posted event carries the current user as sender, so onEventMainThread on
                // this screen ignores it, because it only reacts to the partner's id.
                EventBus.getDefault().post(new MessageEvent(message));
                chatMessageContent.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Global.remove(context, "chat_user_id");
    }

    @Override protected int setLayoutResource()
    {
        return R.layout.activity_message;
    }

    @Override protected void init()
    {
        Gson gson = new Gson();
        user = Global.getUser();
        try
        {
            // A blank User is set first, so chatUser keeps it if parsing throws.
            chatUser = new User();
            String data_key_activity_intent_object = getIntent().getStringExtra("session_chat_user");
            chatUser = gson.fromJson(data_key_activity_intent_object, User.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The partner's id stays in Global while this screen lives and is removed in onDestroy.
        Global.set("chat_user_id", String.valueOf(chatUser.id));
        toolbar.setTitle(chatUser.nickname);

        messageList = new ArrayList<>();

        // The true argument reverses the layout: position 0 is at the bottom and higher positions
        // go upward, so pages appended to the list appear above.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(layoutManager);

        messageRecyclerAdapter = new MessageRecyclerAdapter(context, messageList);
        recyclerView.setAdapter(messageRecyclerAdapter);

        swipeRefreshLayout.setOnRefreshListener(this);

        // The first load runs 300 ms later on the refresh layout's queue, after init has returned.
        swipeRefreshLayout.postDelayed(new Runnable()
        {
            @Override public void run()
            {
                updateMessageList(0);
            }
        }, 300);

    }

    /**
     * action 0 reloads the first page, 1 loads the next page
     */
    protected void updateMessageList(int action)
    {
        // Any other action value sends nothing. Case 1 raises the page before the request so the
        // callback appends; if the request fails, the callback lowers it again.
        switch (action)
        {
            case 0:
                currentMaxPage = 1;
                swipeRefreshLayout.setRefreshing(true);
                RequestManager.getInstance().messageList(activityName, currentMaxPage, chatUser.id, new MessageListCallback());
                break;
            case 1:
                currentMaxPage++;
                swipeRefreshLayout.setRefreshing(true);
                RequestManager.getInstance().messageList(activityName, currentMaxPage, chatUser.id, new MessageListCallback());
                break;
        }
    }

    @Override public void onRefresh()
    {
        // Pulling down loads the next page rather than reloading page 1.
        updateMessageList(1);
    }

    int offset = 0;

    public void scrollToBottom()
    {
        offset = messageList.size();
        // Position 0 is the newest entry and is shown at the bottom because the layout is
        // reversed.
        recyclerView.scrollToPosition(0);
    }

    public void onEventMainThread(MessageEvent event)
    {
        Message message = event.message;
        // Only messages from the current partner reset paging and reload page 1, and the refresh
        // spinner is not started for this reload.
        if (message.from_user_id == chatUser.id)
        {
            currentMaxPage = 1;
            RequestManager.getInstance().messageList(activityName, 1, chatUser.id, new MessageListCallback());
        }
    }

    private class MessageListCallback extends OnRequestCallback<MessageList>
    {

        @Override public void onFailed(Request request, int statusCode, String message)
        {
            // Undoes the page increment so the next pull asks for the same page again; page 1
            // stays at 1.
            if (currentMaxPage > 1) currentMaxPage--;
            T.showShort(context, message);
        }

        @Override public void onError(Request request, Exception e)
        {
            if (currentMaxPage > 1) currentMaxPage--;
            T.showShort(context, e.getMessage());
        }

        @Override public void onResponse(MessageList response)
        {
            if (response != null)
            {
                // Page 1 replaces the whole list, and later pages are appended, which places them
                // above in the reversed layout. For example, when page 2 adds 20 items to 20
                // already loaded, position 20, the first item of the new page, is scrolled into
                // view.
                if (currentMaxPage <= 1)
                {
                    messageList.clear();
                    messageList.addAll(response.message_list);
                    messageRecyclerAdapter.refresh(messageList);
                    offset = messageList.size();
                    recyclerView.scrollToPosition(response.message_list.size());
                }
                else
                {
                    messageList.addAll(response.message_list);
                    messageRecyclerAdapter.refresh(messageList);
                    offset = messageList.size();
                    recyclerView.scrollToPosition(response.message_list.size());
                }
            }
        }

        @Override public void onFinish()
        {
            // The spinner is cleared only while the activity is alive and the spinner is still
            // showing.
            if (!isAcitivityDestoryed && swipeRefreshLayout.isRefreshing())
            {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
