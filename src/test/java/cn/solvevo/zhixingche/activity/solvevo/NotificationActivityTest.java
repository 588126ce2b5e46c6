package cn.solvevo.zhixingche.activity.solvevo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.CoreTestSupport;
import cn.solvevo.zhixingche.activity.social.dynamic.DynamicImageDetailActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.Notifications;
import cn.solvevo.zhixingche.model.request.PostPostSave;
import cn.solvevo.zhixingche.model.request.UserRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();

    static class Saved extends CoreTestSupport.Reply<PostPostSave> {
    }

    static class Unread extends CoreTestSupport.Reply<HttpResponse<Notifications>> {
    }

    @Before
    public void fresh() throws Exception {
        CoreTestSupport.freshClicks();
        CoreTestSupport.noImageHosts();
    }

    @Test
    public void aLikeIsNotifiedAndOpeningItMarksItReadAndShowsThePost() {
        UserRegister author = CoreTestSupport.signUp(rule, CoreTestSupport.newPhone());
        Saved saved = new Saved();
        RequestManager.getInstance().imagePostSave("test", "my ride", "ride.jpg", 0, "", saved);
        long post = saved.await().post_id;
        CoreTestSupport.signUp(rule, CoreTestSupport.newPhone());
        CoreTestSupport.Done liked = new CoreTestSupport.Done();
        RequestManager.getInstance().postPostLikeAdd("test", post, liked);
        liked.await();
        Global.setToken(author.token);
        Global.setUser(author.user);

        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) notifications.findViewById(R.id.recycler_view);
        ServerRule.await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.notification_item_comment) != null);
        assertEquals(notifications.getString(R.string.notification_type_like),
                ((TextView) rows.getChildAt(0).findViewById(R.id.notification_item_comment)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.notification_item_layout).performClick();
        ServerRule.await(() -> shadowOf(notifications).peekNextStartedActivity() != null);
        Intent detail = shadowOf(notifications).getNextStartedActivity();
        assertEquals(DynamicImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("key_activity_intent_object").contains("\"id\":" + post));

        ServerRule.await(NotificationActivityTest::noneUnread);
    }

    private static boolean noneUnread() {
        Unread unread = new Unread();
        RequestManager.getInstance().notificationList("test", 0, 1, unread);
        return unread.await().data.notification_list.isEmpty();
    }
}
