/*
 * Shows the posts found for a hashtag or a place passed in through the launching intent. init
 * reads the search object, sets the toolbar title and builds two tab categories, popular and
 * latest. Their content paths depend on the object's type, and each category also carries the
 * object itself. After a short delay, the categories are handed to a pager adapter that the
 * ViewPager and TabLayout then share. The close control simply finishes the activity.
 */
package cn.solvevo.zhixingche.activity.social.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.model.HashTag;
import cn.solvevo.zhixingche.model.Place;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.pageAdapter.SearchDetailPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailActivity extends BaseActivity {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.search_result_tabs)
    TabLayout searchResultTabs;

    @Bind(R.id.search_result_container)
    ViewPager searchViewPager;

    /**
     * Tab categories in display order, with index 0 for popular and 1 for latest; the pager
     * adapter receives this same list.
     */
    List<TabCategory> dataTipCategories;

    FragmentStatePagerAdapter searchPagerAdapter;

    /**
     * The object from the intent extra, expected to be a HashTag or a Place. It is kept as Object
     * so both tab categories can carry it unchanged.
     */
    private Object mData;

    @OnClick(R.id.activity_finish)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_finish:
                finish();
                break;
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_search_detail;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    protected void init() {

        // The list is created before any checks, so it is never null. If the intent or the extra
        // is missing, no adapter is set and the pager stays empty.
        dataTipCategories = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            mData = intent.getSerializableExtra("dynamic_search_result");

            if (mData != null) {
                // A hashtag search prefixes the name with # in the title and requests the
                // by-hashtag lists. The Place branch below does the same with the by-coordinate
                // lists and shows the name without a prefix.
                if (mData instanceof HashTag) {
                    HashTag dynamicSearchResultHashTag = (HashTag) mData;
                    toolbarTitle.setText("#" + dynamicSearchResultHashTag.name);

                    TabCategory tipHot = new TabCategory();
                    tipHot.id = 0;
                    tipHot.name = getResources().getString(R.string.CATEGORY_TITLE_POPULAR);
                    tipHot.setContentUri("post/popular-post-list-by-hashtag");
                    tipHot.setTabData(mData);
                    // The popular tab is marked selected and the latest one is not, matching their
                    // order in the list.
                    tipHot.setSelect(true);
                    dataTipCategories.add(tipHot);

                    searchResultTabs.addTab(searchResultTabs.newTab().setText(getResources().getString(R.string.CATEGORY_TITLE_POPULAR)));

                    TabCategory tipLatest = new TabCategory();
                    tipLatest.id = 1;
                    tipLatest.name = getResources().getString(R.string.CATEGORY_TITLE_LATEST);
                    tipLatest.setContentUri("post/latest-post-list-by-hashtag");
                    tipLatest.setTabData(mData);
                    tipLatest.setSelect(false);
                    dataTipCategories.add(tipLatest);

                    searchResultTabs.addTab(searchResultTabs.newTab().setText(getResources().getString(R.string.CATEGORY_TITLE_LATEST)));

                } else if (mData instanceof Place) {
                    Place dynamicSearchResultPlace = (Place) mData;
                    toolbarTitle.setText(dynamicSearchResultPlace.name);

                    TabCategory tipHot = new TabCategory();
                    tipHot.id = 0;
                    tipHot.name = getResources().getString(R.string.CATEGORY_TITLE_POPULAR);
                    tipHot.setContentUri("post/popular-post-list-by-coordinate");
                    tipHot.setTabData(mData);
                    tipHot.setSelect(true);
                    dataTipCategories.add(tipHot);

                    searchResultTabs.addTab(searchResultTabs.newTab().setText(getResources().getString(R.string.CATEGORY_TITLE_POPULAR)));

                    TabCategory tipLatest = new TabCategory();
                    tipLatest.id = 1;
                    tipLatest.name = getResources().getString(R.string.CATEGORY_TITLE_LATEST);
                    tipLatest.setContentUri("post/latest-post-list-by-coordinate");
                    tipLatest.setTabData(mData);
                    tipLatest.setSelect(false);
                    dataTipCategories.add(tipLatest);

                    searchResultTabs.addTab(searchResultTabs.newTab().setText(getResources().getString(R.string.CATEGORY_TITLE_LATEST)));

                }
                // Adapter creation is postponed by 500 ms on the pager's message queue. If mData
                // is neither a HashTag nor a Place, this still runs, with an empty category list.
                searchViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        searchPagerAdapter = new SearchDetailPageAdapter(getSupportFragmentManager(), dataTipCategories);
                        searchViewPager.setAdapter(searchPagerAdapter);
                        // setupWithViewPager links tab selection to page swipes in both
                        // directions, and setTabsFromPagerAdapter then rebuilds the tab strip from
                        // the adapter's page titles.
                        searchResultTabs.setupWithViewPager(searchViewPager);
                        searchResultTabs.setTabsFromPagerAdapter(searchPagerAdapter);

                    }
                }, 500);

            }
        }

    }
}
