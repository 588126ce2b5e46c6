/*
 * Drives the home screen against the API server replacement, which the whole class shares through
 * ServerRule, with a fresh Host for each test. One test follows the manifest's launcher through
 * the welcome screen to MainActivity's four tabbed pages and hands it a picked picture; the other
 * pulls to refresh on the user page while signed out. host.heartService() runs before each
 * MainActivity start because MainActivity binds HeartService, and bindService can only hand it out
 * once it has been registered.
 */
package cn.solvevo.zhixingche.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.social.dynamic.DynamicImageCreateActivity;
import cn.solvevo.zhixingche.activity.solvevo.WelcomActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.fragment.UserFragment;
import cn.solvevo.zhixingche.pageAdapter.MainPagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    @Test
    public void theLauncherLeadsToTheFourPagesWhichTheTabsSwitch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomActivity.class.getName(), launch.getComponent().getClassName());
        WelcomActivity welcome = host.start(WelcomActivity.class, launch);
        // Moving the clock 2 s lets the welcome screen's delayed step run; after it the screen is
        // finishing and has started MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(welcome.isFinishing());
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        host.heartService();
        MainActivity main = host.start(MainActivity.class, home);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, tabs.getTabCount());
        // Selecting the fourth tab (index 3) must move the pager to the same index, which shows
        // the tabs and the pager are linked.
        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());

        // a picture picked for a new dynamic (request 1002) reaches the social page
        File picture = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request code 1002 with RESULT_OK and the picture's URI is expected to make MainActivity
        // start DynamicImageCreateActivity.
        shadowOf(main).callOnActivityResult(1002, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(DynamicImageCreateActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPullOnTheUserPageEndsWhenSignedOut() {
        // Signed out first, so the refresh runs with no logged-in user.
        Global.logout();
        host.heartService();
        MainActivity main = host.start(MainActivity.class, null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(3);
        // Running the looper lets the pager create and attach the page at index 3 before its view
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        UserFragment user = (UserFragment) ((MainPagerAdapter) pager.getAdapter()).getIndex(3);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) user.getView().findViewById(R.id.user_fragment_swipe_refresh_layout);

        // a pull shows the spinner and asks for a refresh
        pull.setRefreshing(true);
        user.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(pull.isRefreshing());
    }
}
