package cn.solvevo.zhixingche.activity.user;

import android.content.Intent;
import android.support.v4.view.ViewPager;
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
import cn.solvevo.zhixingche.model.request.UserRegister;
import cn.solvevo.zhixingche.pageAdapter.UserCenterPagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterScreensTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();

    private UserRegister target;

    /** A user with a photo post and twelve fans, logged in. */
    @Before
    public void userWithFans() throws Exception {
        CoreTestSupport.freshClicks();
        CoreTestSupport.noImageHosts();
        target = CoreTestSupport.signUp(rule, CoreTestSupport.newPhone());
        CoreTestSupport.Done posted = new CoreTestSupport.Done();
        RequestManager.getInstance().imagePostSave("test", "my ride", "ride.jpg", 0, "", posted);
        posted.await();
        for (int i = 0; i < 12; i++) {
            CoreTestSupport.signUp(rule, CoreTestSupport.newPhone());
            CoreTestSupport.Done followed = new CoreTestSupport.Done();
            RequestManager.getInstance().relationUpdate("test", target.user.id, 0, followed);
            followed.await();
        }
        Global.setToken(target.token);
        Global.setUser(target.user);
    }

    /** The rows shown, without the load-more footer. */
    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 1;
    }

    @Test
    public void statsPhotosAndTheFansListPagedLoadedMoreAndRefreshed() {
        Intent own = new Intent().putExtra("user-id", target.user.id);
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, own).setup().get();
        TextView fans = (TextView) center.findViewById(R.id.user_center_fans_number);
        ServerRule.await(() -> "12".equals(fans.getText().toString()));
        assertEquals("1", ((TextView) center.findViewById(R.id.user_center_post_number)).getText().toString());

        // page 0: the photo grid; a photo opens its post
        ViewPager pager = (ViewPager) center.findViewById(R.id.user_center_pager);
        RecyclerView photos = (RecyclerView) ((UserCenterPagerAdapter) pager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.recycler_view);
        ServerRule.await(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).performClick();
        assertEquals(DynamicImageDetailActivity.class.getName(),
                shadowOf(center).getNextStartedActivity().getComponent().getClassName());

        center.findViewById(R.id.user_center_fans_layout).performClick();
        Intent fansIntent = shadowOf(center).getNextStartedActivity();
        assertEquals(UserFansListActivity.class.getName(), fansIntent.getComponent().getClassName());
        UserFansListActivity fansList = Robolectric.buildActivity(UserFansListActivity.class, fansIntent).setup().get();
        RecyclerView list = (RecyclerView) fansList.findViewById(R.id.recycler_view);
        ServerRule.await(() -> rows(list) == 10);

        // reaching the end loads page 2 and appends it
        list.scrollToPosition(10);
        ServerRule.await(() -> rows(list) == 12);

        // pull to refresh: page 1 again, in place of all
        fansList.onRefresh();
        ServerRule.await(() -> rows(list) == 10);
    }
}
