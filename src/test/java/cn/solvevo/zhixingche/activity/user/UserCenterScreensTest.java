/*
 * Exercises the user center and the fans list against the test server. It covers the post and fan
 * counters, the photo grid opening a post, and the fans list loading more and refreshing. It also
 * checks that following a fan survives the rows being bound again. The before method makes one
 * photo post by the target user and twelve other users who each follow the target, then logs the
 * target back in. The fans list shows ten rows per page, so twelve fans give a first page of ten
 * and a second of two.
 */
package cn.solvevo.zhixingche.activity.user;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.social.SocialData;
import cn.solvevo.zhixingche.activity.social.dynamic.DynamicImageDetailActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.UserRegister;
import cn.solvevo.zhixingche.pageAdapter.UserCenterPagerAdapter;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterScreensTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    static class Done extends Host.Reply<BaseResponse> {
    }

    private UserRegister target;

    /** A user with a photo post and twelve fans, logged in. */
    @Before
    public void userWithFans() {
        // The target signs up first, so the photo post below is made as the target.
        target = Host.signUp(rule);
        Done posted = new Done();
        RequestManager.getInstance().imagePostSave("test", "my ride", "ride.jpg", 0, "", posted);
        posted.await();
        // Each pass signs up a new user, who becomes the acting user and follows the target; every
        // follow is awaited so all twelve exist before any screen loads.
        for (int i = 0; i < 12; i++) {
            Host.signUp(rule);
            Done followed = new Done();
            RequestManager.getInstance().relationUpdate("test", target.user.id, 0, followed);
            followed.await();
        }
        // The sign-ups in the loop leave the last fan logged in, so the target is restored as the
        // acting user.
        Global.setToken(target.token);
        Global.setUser(target.user);
    }

    /** The rows shown, without the load-more footer. */
    private static int rows(RecyclerView list) {
        // Subtracts the footer row; for example an adapter count of 11 means 10 fans shown, and a
        // list holding only the footer gives 0.
        return list.getAdapter().getItemCount() - 1;
    }

    @Test
    public void statsPhotosAndTheFansListPagedLoadedMoreAndRefreshed() {
        Intent own = new Intent().putExtra("user-id", target.user.id);
        UserCenterActivity center = host.start(UserCenterActivity.class, own);
        TextView fans = (TextView) center.findViewById(R.id.user_center_fans_number);
        // The counters fill in only after the user's stats arrive, so the test waits on the fans
        // count before reading the post count.
        ServerRule.await(() -> "12".equals(fans.getText().toString()));
        assertEquals("1", ((TextView) center.findViewById(R.id.user_center_post_number)).getText().toString());

        // page 0: the photo grid; a photo opens its post
        ViewPager pager = (ViewPager) center.findViewById(R.id.user_center_pager);
        RecyclerView photos = (RecyclerView) ((UserCenterPagerAdapter) pager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.recycler_view);
        ServerRule.await(() -> photos.getChildCount() == 1);
        // The tap only records the post-detail intent, which is checked by its class name.
        click(photos.getChildAt(0));
        assertEquals(DynamicImageDetailActivity.class.getName(),
                shadowOf(center).getNextStartedActivity().getComponent().getClassName());

        click(center.findViewById(R.id.user_center_fans_layout));
        Intent fansIntent = shadowOf(center).getNextStartedActivity();
        assertEquals(UserFansListActivity.class.getName(), fansIntent.getComponent().getClassName());
        UserFansListActivity fansList = host.start(UserFansListActivity.class, fansIntent);
        RecyclerView list = (RecyclerView) fansList.findViewById(R.id.recycler_view);
        // The first page holds ten of the twelve fans.
        ServerRule.await(() -> rows(list) == 10);

        // following a fan from the row; the rows bound again with page 2 keep that state
        View follow = list.getChildAt(0).findViewById(R.id.fans_btn_follow);
        // The tap goes to the inner layout of the follow view, the part that takes clicks.
        click(follow.findViewById(R.id.follow_view_layout));
        String followed = fansList.getString(R.string.followed);
        // SocialData.text returns a view under the button showing the followed label, so non-null
        // means the row now shows the follow.
        ServerRule.await(() -> SocialData.text(follow, followed) != null);

        // reaching the end loads page 2 and appends it
        list.scrollToPosition(10);
        // Scrolling to position 10, the footer, loads page 2 and appends it: 10 rows plus 2 gives
        // 12.
        ServerRule.await(() -> rows(list) == 12);
        list.scrollToPosition(0);
        // After scrolling back, the first row is bound again; it still shows followed, so the
        // state lives in the row data and not only in the old view.
        ServerRule.await(() -> SocialData.text(list.getChildAt(0).findViewById(R.id.fans_btn_follow), followed) != null);

        // pull to refresh, at the top where a pull starts (at the end page 2 would follow): page 1
        // again, in place of all
        list.scrollToPosition(0);
        // onRefresh is called directly in place of a swipe; the count falling back from 12 to 10
        // shows page 1 replaced the list rather than being appended.
        fansList.onRefresh();
        ServerRule.await(() -> rows(list) == 10);
    }
}
