/*
 * Shows the user's trials as two pages, sent and received, in a ViewPager kept in step with a
 * two-tab TabLayout. init builds the TabCategory list, each entry with its own content path, sizes
 * each tab to half the screen width, then hands the list to TrialPageAdapter. init dereferences
 * trialTabs and trialPager, so it relies on those views being bound already. The close control
 * finishes the activity, and onDestroy releases the bound views and the EventBus registration.
 */
package cn.solvevo.zhixingche.activity.trial;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.event.BaseEvent;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.pageAdapter.TrialPageAdapter;
import cn.solvevo.zhixingche.utils.DisplayMetricsUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TrialListActivity extends BaseActivity {
    Context context;
    @Bind(value = R.id.trial_tabs)
    TabLayout trialTabs;
    @Bind(value = R.id.trial_viewpage)
    ViewPager trialPager;
    FragmentStatePagerAdapter trialCategoryAdapter;
    /**
     * Order matters: index 0 is the sent list and index 1 the received list, and the adapter's
     * pages follow that order.
     */
    List<TabCategory> trialCategories;

    @OnClick({
            R.id.activity_finish
    })
    void onclick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_trial_list;
    }

    @Override
    protected void init() {
        this.trialCategories = new ArrayList<>();
        TabCategory sendCategory = new TabCategory();
        sendCategory.name = getString(R.string.trial_tab_initiated);
        sendCategory.setContentUri("trial/user-trials-sent");
        // Only the sent category starts selected, matching the first page the pager shows.
        sendCategory.setSelect(true);
        this.trialCategories.add(sendCategory);
        this.trialTabs.addTab(this.trialTabs.newTab().setText(R.string.trial_tab_initiated));


        final TabCategory receiveCategory = new TabCategory();
        receiveCategory.name = getString(R.string.trial_tab_received);
        receiveCategory.setContentUri("trial/user-trials-receive");
        receiveCategory.setSelect(false);
        this.trialCategories.add(receiveCategory);
        this.trialTabs.addTab(this.trialTabs.newTab().setText(R.string.trial_tab_received));

        // each tab takes half of the screen width
        final float tablayoutWidth = (DisplayMetricsUtils.getWidth() / 2.0F);
        // A TabLayout's first child is its tab strip, and the strip's children are the tab views,
        // so this expects exactly the two tabs added above; with fewer, getChildAt(1) returns
        // null.
        ViewGroup slidingTabStrip = (ViewGroup) trialTabs.getChildAt(0);
        ViewGroup.LayoutParams params = slidingTabStrip.getChildAt(0).getLayoutParams();
        // The cast truncates: a 1080-pixel screen gives 540 per tab, and a 1081-pixel screen gives
        // 540.5, stored as 540.
        params.width = (int) tablayoutWidth;
        params = slidingTabStrip.getChildAt(1).getLayoutParams();
        params.width = (int) tablayoutWidth;
        this.trialCategoryAdapter = new TrialPageAdapter(getSupportFragmentManager(),trialCategories);
        this.trialPager.setAdapter(this.trialCategoryAdapter);
        // Links the two widgets so that selecting a tab moves the pager and swiping the pager
        // selects the matching tab.
        this.trialTabs.setupWithViewPager(this.trialPager);
        this.trialTabs.setTabsFromPagerAdapter(this.trialCategoryAdapter);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Unregistering stops EventBus from delivering onEventMainThread to an activity that has
        // been destroyed.
        EventBus.getDefault().unregister(this);
    }
    @SuppressWarnings("unused")
    public void onEventMainThread(BaseEvent event) {
        // The cast assumes every event delivered here carries a BaseResponse; any other model type
        // throws ClassCastException.
        BaseResponse result = (BaseResponse) event.eventModel;
        if (result != null && result.code == 0) {
        }
    }
}
