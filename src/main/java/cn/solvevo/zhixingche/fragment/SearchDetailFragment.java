package cn.solvevo.zhixingche.fragment;

import android.support.v4.app.Fragment;

import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.HashTag;
import cn.solvevo.zhixingche.model.Place;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

/**
 * One tab of a search result: the dynamics of the tab's hashtag or around the tab's place, from
 * the tab's list action (popular or latest).
 */
public class SearchDetailFragment extends SocialDynamicFragment {

    // metres around a place
    private static final int PLACE_RADIUS = 5000;

    public static Fragment getByCategory(TabCategory category) {
        return withCategory(new SearchDetailFragment(), category);
    }

    @Override
    protected SimpleRecyclerViewAdapter.SpecialItemVu getHeaderView() {
        return null;
    }

    @Override
    public void StartLoadDataFromNet(ListCallback callback) {
        Object data = dataCategory.getTabData();
        if (data instanceof HashTag) {
            RequestManager.getInstance().getPostListByTag(fragmentName, dataCategory.getContentUri(),
                    ((HashTag) data).id, currentMaxPage, callback);
        } else if (data instanceof Place) {
            Place place = (Place) data;
            RequestManager.getInstance().getPostListByCoordinate(fragmentName, dataCategory.getContentUri(),
                    place.longitude, place.latitude, PLACE_RADIUS, currentMaxPage, callback);
        }
    }
}
