/*
 * Checks that a like on a user's post reaches that user as a notification, that tapping it opens
 * the post's detail, and that afterwards the server lists none for the user. One user posts, a
 * second signs up and likes the post, then the first user's token and profile are put back before
 * the notification screen opens.
 */
package cn.solvevo.zhixingche.activity.solvevo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.social.dynamic.DynamicImageDetailActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.Notifications;
import cn.solvevo.zhixingche.model.request.PostPostSave;
import cn.solvevo.zhixingche.model.request.UserRegister;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    /**
     * Typed Reply subclasses whose await returns each request's parsed response.
     */
    static class Done extends Host.Reply<BaseResponse> {
    }

    static class Saved extends Host.Reply<PostPostSave> {
    }

    static class Unread extends Host.Reply<HttpResponse<Notifications>> {
    }

    @Test
    public void aLikeIsNotifiedAndOpeningItMarksItReadAndShowsThePost() {
        UserRegister author = Host.signUp(rule);
        Saved saved = new Saved();
        // The author's image post, whose id the notification must point to.
        RequestManager.getInstance().imagePostSave("test", "my ride", "ride.jpg", 0, "", saved);
        long post = saved.await().post_id;
        // A second sign-up switches the current user to the one who likes the post.
        Host.signUp(rule);
        Done liked = new Done();
        RequestManager.getInstance().postPostLikeAdd("test", post, liked);
        liked.await();
        // Restoring the author's token and user makes the screen load the author's notifications,
        // not the liker's.
        Global.setToken(author.token);
        Global.setUser(author.user);

        NotificationActivity notifications = host.start(NotificationActivity.class, null);
        RecyclerView rows = (RecyclerView) notifications.findViewById(R.id.recycler_view);
        // Waits until the first row has been laid out with its text view, since the list loads
        // from the server.
        ServerRule.await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.notification_item_comment) != null);
        assertEquals(notifications.getString(R.string.notification_type_like),
                ((TextView) rows.getChildAt(0).findViewById(R.id.notification_item_comment)).getText().toString());

        click(rows.getChildAt(0).findViewById(R.id.notification_item_layout));
        ServerRule.await(() -> shadowOf(notifications).peekNextStartedActivity() != null);
        Intent detail = shadowOf(notifications).getNextStartedActivity();
        assertEquals(DynamicImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The post's id is checked inside the detail's JSON extra rather than decoding the whole
        // object.
        assertTrue(detail.getStringExtra("key_activity_intent_object").contains("\"id\":" + post));

        // Marking as read reaches the server asynchronously, so this polls until the list comes
        // back empty.
        ServerRule.await(NotificationActivityTest::noneUnread);
    }

    private static boolean noneUnread() {
        // Requests the author's notifications with arguments 0 and 1 and is true when the returned
        // list is empty.
        Unread unread = new Unread();
        RequestManager.getInstance().notificationList("test", 0, 1, unread);
        return unread.await().data.notification_list.isEmpty();
    }
}
