package cn.solvevo.zhixingche.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.heart.HeartService;
import cn.solvevo.zhixingche.pageAdapter.MainPagerAdapter;
import cn.solvevo.zhixingche.service.ServiceBind;

/**
 * The home screen: the four pages of MainPagerAdapter (bike, social, nearby, user) in a pager
 * with a tab bar below.
 */
public class MainActivity extends BaseActivity {
    @Bind(R.id.main_viewpager)
    ViewPager mainViewPager;
    @Bind(R.id.main_tabs)
    TabLayout mainTabs;

    MainPagerAdapter mainPagerAdapter;
    /**
     * Keeps HeartService running while the home screen lives: it feeds the location that the
     * pages read (NearbyFragment takes it from HeartDataManager and its LocationChangedEvent).
     */
    private ServiceBind heartServiceBind;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // keep all four pages created: they load from setUserVisibleHint, which needs them attached
        mainViewPager.setOffscreenPageLimit(3);
        mainViewPager.setAdapter(mainPagerAdapter);
        int[] tabTexts = {R.string.tab_item_bike, R.string.tab_item_social, R.string.tab_item_nearby,
                R.string.tab_item_user};
        for (int text : tabTexts) {
            mainTabs.addTab(mainTabs.newTab().setText(text));
        }
        mainViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mainTabs));
        mainTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mainViewPager));

        heartServiceBind = new ServiceBind(this, null);
        heartServiceBind.bindService(new Intent(this, HeartService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        heartServiceBind.unbindService();
    }

    /**
     * The social page's create dialog starts the camera (1001) and the gallery (1002) with this
     * activity, so their results are handed to that page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1001 || requestCode == 1002) && mainPagerAdapter.getIndex(1) != null) {
            mainPagerAdapter.getIndex(1).onActivityResult(requestCode, resultCode, data);
        }
    }
}
