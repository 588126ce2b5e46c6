/*
 * Tests the chat and conversation list together against a server shared by the class. The first
 * sign-up is the friend and the second is the user the chat runs as. A message sent from the chat
 * must show up as a conversation, and deleting it through the long-press menu must empty the
 * server's list. Switching the global token and user to the friend then shows their side of the
 * conversation, dated now.
 */
package cn.solvevo.zhixingche.activity.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.request.SessionList;
import cn.solvevo.zhixingche.model.request.UserRegister;
import cn.solvevo.zhixingche.utils.Utils;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConversationScreensTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    /**
     * A named reply type for asking the server for the session list directly.
     */
    static class Sessions extends Host.Reply<SessionList> {
    }


    @Test
    public void aMessageSentInTheChatMakesAConversationThatCanBeDeleted() {
        UserRegister friend = Host.signUp(rule);
        Host.signUp(rule);

        // The chat partner is passed as the friend's user in JSON under "session_chat_user".
        Intent chatWithFriend = new Intent().putExtra("session_chat_user", new Gson().toJson(friend.user));
        MessageActivity chat = host.start(MessageActivity.class, chatWithFriend);
        ((EditText) chat.findViewById(R.id.chat_message_content)).setText("hello");
        click(chat.findViewById(R.id.chat_message_send));
        // the new message is the bottom row, and it goes out when drawn
        assertEquals("hello", chat.messageList.get(0).content);
        // Waits for the bottom message's sendStatus to reach 0 before opening the conversation
        // list, so the list is read only after the send has been answered.
        ServerRule.await(() -> chat.messageList.get(0).sendStatus == 0);

        SessionActivity sessions = host.start(SessionActivity.class, null);
        RecyclerView list = (RecyclerView) sessions.findViewById(R.id.recycler_view);
        // The first row must hold a session_name view, not merely exist, before its message text
        // is read.
        ServerRule.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.session_name) != null);
        assertEquals("hello", ((TextView) list.getChildAt(0).findViewById(R.id.session_message)).getText().toString());

        // long press, "delete"
        list.getChildAt(0).findViewById(R.id.domain_main).performLongClick();
        ListView menu = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // Builds the menu's row view for position 1, the delete entry, and clicks it as the list
        // would.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        // Done once the list is empty or its first child is no longer a conversation row.
        ServerRule.await(() -> list.getChildCount() == 0 || list.getChildAt(0).findViewById(R.id.session_name) == null);
        Sessions left = new Sessions();
        // The server's page 1 of conversations must be empty too, not only the screen.
        RequestManager.getInstance().sessionList("test", 1, left);
        assertTrue(left.await().session_list.isEmpty());

        // the friend's side of the new conversation is dated now
        Global.setToken(friend.token);
        Global.setUser(friend.user);
        SessionActivity theirs = host.start(SessionActivity.class, null);
        RecyclerView their = (RecyclerView) theirs.findViewById(R.id.recycler_view);
        ServerRule.await(() -> their.getChildCount() > 0 && their.getChildAt(0).findViewById(R.id.session_name) != null);
        // The expected text uses the same Utils formatting as the screen, so it matches as long as
        // both are worked out within the same time step.
        assertEquals(Utils.timeDifference(Utils.time()),
                ((TextView) their.getChildAt(0).findViewById(R.id.session_updatetime)).getText().toString());
    }
}
