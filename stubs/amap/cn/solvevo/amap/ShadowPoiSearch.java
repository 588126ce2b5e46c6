package cn.solvevo.amap;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Stands in for AMap's place search (PoiSearch), which asks AMap's servers. It answers
 * searchPOIAsyn from the places in stubs/amap/places.json: those with the query's keyword in their
 * name or address, inside the search bound's radius when one is set, nearest first (to the bound's
 * centre, else to the last fix of the location stand-in), paged by the query's page size and number
 * (from 1), with AMap's success code 1000, on the main looper. A place file that can't be read is
 * answered as AMap answers a search that can't reach its server: no result and an error code.
 * Registered in robolectric.properties.
 */
@Implements(PoiSearch.class)
public class ShadowPoiSearch {
    public static String places = "stubs/amap/places.json";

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
        final LatLonPoint centre = bound != null ? bound.getCenter() : ShadowAMapLocationClient.here == null ? null
                : new LatLonPoint(ShadowAMapLocationClient.here.getLatitude(), ShadowAMapLocationClient.here.getLongitude());
        String keyword = query.getQueryString() == null ? "" : query.getQueryString().toLowerCase();
        ArrayList<PoiItem> found = new ArrayList<>();
        try (Reader in = new FileReader(places)) {
            for (JsonElement element : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("places")) {
                JsonObject place = element.getAsJsonObject();
                String name = place.get("name").getAsString(), address = place.get("address").getAsString();
                PoiItem item = new PoiItem(place.get("id").getAsString(),
                        new LatLonPoint(place.get("lat").getAsDouble(), place.get("lng").getAsDouble()), name, address);
                item.setCityCode(place.get("city_code").getAsString());
                if ((name.toLowerCase().contains(keyword) || address.toLowerCase().contains(keyword))
                        && (bound == null || metres(centre, item.getLatLonPoint()) <= bound.getRange())) {
                    found.add(item);
                }
            }
        } catch (IOException e) {
            answer(null, AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION);
            return;
        }
        if (centre != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Float.compare(metres(centre, a.getLatLonPoint()), metres(centre, b.getLatLonPoint()));
                }
            });
        }
        int size = query.getPageSize(), from = Math.min(found.size(), (query.getPageNum() - 1) * size);
        answer(PoiResult.createPagedResult(query, bound, null, null, size, (found.size() + size - 1) / size,
                new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)))), 1000);
    }

    private void answer(final PoiResult result, final int code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(result, code);
            }
        });
    }

    private static float metres(LatLonPoint a, LatLonPoint b) {
        float[] metres = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), metres);
        return metres[0];
    }
}
