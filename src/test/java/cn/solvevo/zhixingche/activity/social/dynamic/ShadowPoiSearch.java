package cn.solvevo.zhixingche.activity.social.dynamic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for AMap's POI search, which would ask AMap's servers: it keeps each query and
 * answers, on the main thread with success (1000), the places set in found for page 1 and none
 * for later pages.
 */
@Implements(PoiSearch.class)
public class ShadowPoiSearch {
    public static final List<PoiSearch.Query> queries = new ArrayList<>();
    public static final List<PoiSearch.SearchBound> bounds = new ArrayList<>();
    public static ArrayList<PoiItem> found = new ArrayList<>();

    private PoiSearch.Query query;
    private PoiSearch.SearchBound bound;
    private PoiSearch.OnPoiSearchListener listener;

    @Implementation
    protected void __constructor__(Context context, PoiSearch.Query query) {
        this.query = query;
    }

    @Implementation
    protected void setBound(PoiSearch.SearchBound bound) {
        this.bound = bound;
    }

    @Implementation
    protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void searchPOIAsyn() {
        queries.add(query);
        bounds.add(bound);
        final PoiResult result = PoiResult.createPagedResult(query, bound, null, null, query.getPageSize(), 1,
                query.getPageNum() == 1 ? found : new ArrayList<PoiItem>());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(result, 1000);
            }
        });
    }
}
