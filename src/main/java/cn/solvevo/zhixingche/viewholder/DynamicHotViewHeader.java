/*
 * Header for the hot feed: it inflates and binds its own layout, then on each bind shows a search
 * box that acts as a button, a rotating banner and a horizontal row of featured activities taken
 * from the TabCategory. Banner items and row items are routed the same way: a null data_type opens
 * BrowserActivity with the item's title and link, while data_type "1" with an outer id opens
 * SearchDetailActivity for that hashtag; any other combination does nothing. onCreateVu must run
 * before onVuBind, because onVuBind uses the fields bound there.
 */
package cn.solvevo.zhixingche.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.social.dynamic.DynamicImageCreateActivity;
import cn.solvevo.zhixingche.activity.social.search.SearchDetailActivity;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;
import cn.solvevo.zhixingche.adapter.DynamicBannerHolderView;
import cn.solvevo.zhixingche.adapter.DynamicImageScrollAdapter;
import cn.solvevo.zhixingche.model.HashTag;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.view.CustomHorizontalScrollView;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

public class DynamicHotViewHeader implements SimpleRecyclerViewAdapter.SpecialItemVu {

    private Context context;

    @Bind(R.id.dynamic_hot_banner)
    public ConvenientBanner dynamicHotBanner;

    private DynamicImageScrollAdapter dynamicImageScrollAdapter;
    @Bind(R.id.dynamic_hot_scroll)
    public CustomHorizontalScrollView dynamicHotScrollView;

    @Bind(R.id.dynamic_hot_searchView)
    public EditText dynamicSearchView;
    @Bind(R.id.dynamic_hot_searchView_container)
    public RelativeLayout dynamicSearchViewContainer;

    /**
     * May be null when the one-argument constructor is used. When it is set, banner_list and
     * activity_list are read with size(), so both must be non-null.
     */
    public TabCategory tabCategory;

    /**
     * Leaves tabCategory null, so onVuBind sets up only the search box and skips the banner and
     * the row.
     */
    public DynamicHotViewHeader(Context context) {
        this.context = context;
    }

    public DynamicHotViewHeader(Context context, TabCategory activityRecommendCategory) {
        this.context = context;
        this.tabCategory = activityRecommendCategory;
    }

    public View mView;

    @Override
    public View onCreateVu(ViewGroup parent) {
        // The view is inflated against the parent without attaching it; the caller adds the
        // returned view.
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_dynamic_hot_header, parent, false);
        // Fills the four bound fields through the companion binder; onVuBind depends on this.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onVuBind(View itemVu, int position) {

        // TYPE_NULL keeps the keyboard from opening, so gaining focus works only as a trigger to
        // open the create screen.
        dynamicSearchView.setInputType(EditorInfo.TYPE_NULL);
        dynamicSearchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Intent intent = new Intent(context, DynamicImageCreateActivity.class);
                    context.startActivity(intent);
                    // Clearing focus lets the next tap focus the box again and fire the listener
                    // once more.
                    dynamicSearchView.clearFocus();
                }
            }
        });

        // The search container is hidden on every bind, whatever the data holds.
        dynamicSearchViewContainer.setVisibility(View.GONE);

        // A null category, or one where both lists are empty, skips the banner and row setup
        // entirely and leaves their visibility as it was.
        if (tabCategory != null && (tabCategory.banner_list.size() > 0 || tabCategory.activity_list.size() > 0)) {

            if (tabCategory.banner_list.size() > 0) {
                dynamicHotBanner.setVisibility(View.VISIBLE);

                // Each page gets a new DynamicBannerHolderView over banner_list, and startTurning
                // turns the pages automatically every 3000 ms.
                dynamicHotBanner.setPages(new CBViewHolderCreator<DynamicBannerHolderView>() {
                    @Override
                    public DynamicBannerHolderView createHolder() {
                        return new DynamicBannerHolderView();
                    }
                }, tabCategory.banner_list)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // position indexes banner_list, the same list that was given to
                                // setPages.
                                TabCategory.TabCategoryBanner banner = tabCategory.banner_list.get(position);
                                //是否为内部链接,1为内部链接
                                if (banner.data_type != null) {
                                    if (banner.data_outer_id != null) {
                                        //内部页面

                                        Intent intent = new Intent();
                                        //type 1:话题
                                        if (banner.data_type.equals(String.valueOf(1))) {
                                            HashTag hashTag = new HashTag();
                                            // Long.valueOf throws NumberFormatException if the
                                            // outer id is not a decimal number.
                                            hashTag.id = Long.valueOf(banner.data_outer_id);
                                            hashTag.name = banner.title;
                                            intent.setClass(context, SearchDetailActivity.class);
                                            intent.putExtra("dynamic_search_result", hashTag);
                                            context.startActivity(intent);
                                        }
                                    }
                                } else {
                                    //打开浏览器
                                    Intent intent = new Intent(context, BrowserActivity.class);
                                    // The title and URL are passed to BrowserActivity under these
                                    // keys.
                                    intent.putExtra("bike_info_title", banner.title);
                                    intent.putExtra("bike_info_url", banner.link);
                                    context.startActivity(intent);
                                }

                            }
                        }).startTurning(3000);

            } else {
                dynamicHotBanner.setVisibility(View.GONE);
            }

            if (tabCategory.activity_list.size() > 0) {
                dynamicHotScrollView.setVisibility(View.VISIBLE);

                // A new adapter is created on every bind that has activities.
                dynamicImageScrollAdapter = new DynamicImageScrollAdapter(context);
                dynamicImageScrollAdapter.setData(tabCategory.activity_list);
                dynamicHotScrollView.setAdapter(dynamicImageScrollAdapter);
                dynamicHotScrollView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes activity_list, the list given to the adapter, and the
                        // routing matches the banner click handler.
                        TabCategory.TabCategoryBanner activityIsFeatured = tabCategory.activity_list.get(position);
                        //是否为内部链接,1为内部链接
                        if (activityIsFeatured.data_type != null) {
                            if (activityIsFeatured.data_outer_id != null) {
                                Intent intent = new Intent();

                                //type 1:话题
                                if (activityIsFeatured.data_type.equals(String.valueOf(1))) {
                                    HashTag hashTag = new HashTag();
                                    hashTag.id = Long.valueOf(activityIsFeatured.data_outer_id);
                                    hashTag.name = activityIsFeatured.title;
                                    intent.setClass(context, SearchDetailActivity.class);
                                    intent.putExtra("dynamic_search_result", hashTag);
                                    context.startActivity(intent);
                                }
                            }
                        } else {
                            //打开浏览器
                            Intent intent = new Intent(context, BrowserActivity.class);
                            intent.putExtra("bike_info_title", activityIsFeatured.title);
                            intent.putExtra("bike_info_url", activityIsFeatured.link);
                            context.startActivity(intent);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                // With no activities, the row is hidden while the banner may still show.
                dynamicHotScrollView.setVisibility(View.GONE);
            }
        }

    }

}
