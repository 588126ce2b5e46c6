/*
 * Lets the user pick a place for a dynamic post from nearby points of interest. init sets up a
 * paging list and a search box, then asks for a single high-accuracy location fix.
 * onLocationChanged stores the fix and runs the first search, and each keyword change restarts at
 * page 1 or first requests a fix if none has arrived. onPoiSearched turns results into Place rows,
 * replacing or appending them by page. A tapped row, the no-place container and the toolbar's
 * right button each finish with RESULT_OK.
 */
package cn.solvevo.zhixingche.activity.social.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.adapter.SearchPlaceRecyclerAdapter;
import cn.solvevo.zhixingche.event.OnClickEvent;
import cn.solvevo.zhixingche.model.Place;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.view.ToolBarView;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DynamicPlaceAddActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener, SimpleRecyclerViewAdapter.OnLoadMoreListener {

    @Bind(R.id.toolbar)
    ToolBarView toolBar;
    @Bind(R.id.dynamic_place_add_edit)
    EditText edDynamicPlaceSearch;
    @Bind(R.id.dynamic_palce_search_container)
    LinearLayout lyDynamicPlaceSearchContainer;
    @Bind(R.id.dynamic_palce_no_container)
    LinearLayout lyDynamicPlaceNoContainer;
    @Bind(R.id.dynamic_place_search_list)
    RecyclerView rvDynamicPlaceList;
    @Bind(R.id.dynamic_place_search_tip_container)
    LinearLayout lyDynamicPlaceSearchTipContainer;
    @Bind(R.id.dynamic_place_search_tip)
    TextView tvDynamicPlaceSearchTip;

    /**
     * Backing list given to the adapter. It is rewritten only when a page-1 result arrives.
     */
    private List<Place> searchPlaceList;
    SearchPlaceRecyclerAdapter placeRecyclerAdapter;
    /**
     * Page number sent with each query. It is reset to 1 on every keyword change, raised by
     * onLoadMore and stepped back when a later page fails.
     */
    private int currentPage;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Last accepted fix, or null until onLocationChanged keeps one. poiSearch reads its city code
     * and coordinates, so searches run only after it is set.
     */
    private AMapLocation aMapLocation;
    private String searchKey;
    /**
     * Query most recently sent. onPoiSearched compares each reply's query against it.
     */
    private PoiSearch.Query currentQuery;

    @OnClick({R.id.dynamic_palce_no_container})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.dynamic_palce_no_container:
                setResult(Activity.RESULT_OK, null);
                finish();
                break;
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_dynamic_place_add;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        // Page and list must exist before the adapter is built around searchPlaceList.
        currentPage = 1;
        searchPlaceList = new ArrayList<>();

        // Until results arrive, the typed-keyword tip is shown and the no-place row is hidden.
        lyDynamicPlaceNoContainer.setVisibility(View.GONE);
        lyDynamicPlaceSearchTipContainer.setVisibility(View.VISIBLE);
        placeRecyclerAdapter = new SearchPlaceRecyclerAdapter(context, searchPlaceList);
        placeRecyclerAdapter.setMoreView(R.layout.view_loading_more);
        placeRecyclerAdapter.setErrorMoreView(R.layout.view_loading_error)
                            .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error footer resumes paging, which onPoiSearched paused after a page
                // failed.
                placeRecyclerAdapter.resumeMore();
            }
        });
        placeRecyclerAdapter.setNoMore(R.layout.view_loading_no_more);
        placeRecyclerAdapter.addOnLoadMoreListener(this);
        rvDynamicPlaceList.setAdapter(placeRecyclerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvDynamicPlaceList.setLayoutManager(layoutManager);

        toolBar.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK, null);
                finish();
            }
        });

        edDynamicPlaceSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is a new search: the tip echoes the raw text and paging restarts at
                // page 1.
                searchKey = s.toString();
                tvDynamicPlaceSearchTip.setText(searchKey);

                currentPage = 1;
                // Without a fix, only a location request is made. onLocationChanged then searches
                // with the stored searchKey.
                if (aMapLocation == null) {
                    locationClient.startLocation();
                } else {
                    poiSearch();
                }
            }
        });

        initLocation();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client. The null check skips this if the client was
        // never created or was already released.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        super.onDestroy();
    }

    private String poiType;
    private void initLocation() {
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();

        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        // With a single fix, each startLocation call reports at most once to onLocationChanged.
        locationOption.setOnceLocation(true);//可选，设置是否单次定位
        locationOption.setGpsFirst(true);//可选，设置是否gps优先
        locationOption.setInterval(2000);//可选，设置定位间隔
        locationClient.setLocationOption(locationOption);

        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    private void poiSearch() {
        // Page 1 shows the keyword tip in place of results. Later pages keep the result view with
        // the no-place row visible.
        if (currentPage <= 1) {
            lyDynamicPlaceNoContainer.setVisibility(View.INVISIBLE);
            lyDynamicPlaceSearchTipContainer.setVisibility(View.VISIBLE);
        } else {
            lyDynamicPlaceNoContainer.setVisibility(View.VISIBLE);
            lyDynamicPlaceSearchTipContainer.setVisibility(View.GONE);
        }

        // Fixed category filter applied to every query, with or without a keyword.
        poiType = "餐饮服务|购物服务|生活服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|公司企业|公共设施";

        PoiSearch.Query query;
        // A blank keyword becomes an empty query string, searched within the fix's city code.
        if (!StringUtils.isNullOrEmpty(searchKey)) {
            query = new PoiSearch.Query(searchKey, poiType, aMapLocation.getCityCode());
        } else {
            query = new PoiSearch.Query("", poiType, aMapLocation.getCityCode());
        }
        // Ten results per page, with the page number taken directly from currentPage.
        query.setPageSize(10);
        query.setPageNum(currentPage);
        // Stored before the request is sent, so a reply to any earlier query fails the equality
        // check in onPoiSearched.
        currentQuery = query;

        PoiSearch poiSearch = new PoiSearch(this, query); 
        // Without a keyword, search around the current location
        if (StringUtils.isNullOrEmpty(searchKey)) {
            // The bound is a 5000-metre radius around the stored fix.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 5000));
        }       
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page. If that page fails, onPoiSearched undoes this increment.
        currentPage ++;
        poiSearch();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only fixes with error code 0 are kept. A failed fix leaves the stored location unchanged
        // and starts no search.
        if(aMapLocation != null && aMapLocation.getErrorCode() == 0) {

            this.aMapLocation = aMapLocation;
            poiSearch();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A failed search comes without a result. A failed next page shows the error footer,
        // whose retry asks for the same page again.
        if (rCode != 1000 && currentPage > 1) {
            currentPage --;
            placeRecyclerAdapter.pauseMore();
            return;
        }
        // Only the reply to the latest query is used.
        if (result == null || !currentQuery.equals(result.getQuery())) {
            return;
        }
        // Otherwise only rCode 1000 (success) is handled. On any other code the list and the
        // visibility of both containers stay as they were.
        if (rCode == 1000) {
            Gson gsonv = new Gson();
            List<Place> placeList = new ArrayList<>();
            List<PoiItem> poiItemList = result.getPois();
            // Each PoiItem becomes a Place tagged with outer_type 2. It keeps the title, id,
            // address, category, city, province and coordinates, plus the whole item as JSON in
            // rawstr.
            if (poiItemList.size() > 0) {
                for (PoiItem poiItem : poiItemList) {
                    Place place = new Place();
                    place.name =  poiItem.getTitle();
                    place.outer_id = poiItem.getPoiId();
                    place.outer_type = 2;
                    place.address = poiItem.getSnippet();
                    place.category = poiItem.getTypeDes();
                    place.locality = poiItem.getCityName();
                    place.region = poiItem.getProvinceName();
                    place.latitude = poiItem.getLatLonPoint().getLatitude();
                    place.longitude = poiItem.getLatLonPoint().getLongitude();
                    try {
                        String rawStr = gsonv.toJson(poiItem, PoiItem.class);
                        place.rawstr = rawStr;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    placeList.add(place);
                }
            }
            // A page-1 result replaces both the backing list and the adapter's contents. Later
            // pages are appended through the adapter only.
            if (currentPage <= 1) {
                searchPlaceList.clear();
                searchPlaceList.addAll(placeList);
                placeRecyclerAdapter.refresh(placeList);
            } else {
                placeRecyclerAdapter.addAll(placeList);
            }
            // Results are now showing, so the tip is hidden and the no-place row is shown.
            lyDynamicPlaceNoContainer.setVisibility(View.VISIBLE);
            lyDynamicPlaceSearchTipContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        
    }

    public void onEventMainThread(OnClickEvent event) {
        // Events are ignored unless the base class's runActivityTasksFist flag is true.
        if (runActivityTasksFist) {
            switch (event.viewId) {
                case R.id.domain_main:
                    // A tap on a row with id domain_main carries its Place. It is returned in the
                    // extra dynamic_palce_added with RESULT_OK, and a null model is ignored.
                    Place place = (Place) event.eventModel;
                    if (place != null) {
                        Intent intent = new Intent();
                        intent.putExtra("dynamic_palce_added", place);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    }
}
