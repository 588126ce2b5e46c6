/*
 * Paged topic list. The list action and category are copied from the shared TabCategory into
 * contentUri and categoryId. This copy is taken in init, or in onSaveInstanceState if the list was
 * never shown, and it is saved with the instance state. onCreate restores it after recreation,
 * when dataCategory is null because it is a plain field. Every request uses the copy, and CallBack
 * sets each topic's type before it replaces or appends rows.
 */
package cn.solvevo.zhixingche.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.solvevo.zhixingche.adapter.TopicRecyclerAdapter;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.model.Topic;
import cn.solvevo.zhixingche.model.request.TopicList;
import cn.solvevo.zhixingche.struct.TypeConfig;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import java.util.List;

/**
 * Paged topic list of a category: dataCategory's content uri names the list action and its id
 * the category (or, for favourites, the topic type; 0 = all).
 */
public class SocialTopicFragment extends BaseListFragment<Topic, TopicList> {
    /**
     * Set only by getByCategory. A fragment recreated by the system has this as null and relies on
     * the saved copy instead.
     */
    public TabCategory dataCategory;
    // Taken when the list is first shown: callers hand several fragments one category object
    // and change its id afterwards.
    private String contentUri;
    /**
     * Sent as text; for example, id 12 is sent as "12".
     */
    private String categoryId;
    private static final String KEY_CONTENT_URI = "SocialTopicFragment.contentUri";
    private static final String KEY_CATEGORY_ID = "SocialTopicFragment.categoryId";

    public static Fragment getByCategory(TabCategory category) {
        SocialTopicFragment fragment = new SocialTopicFragment();
        fragment.dataCategory = category;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the copy on recreation. A copy already taken is not overwritten.
        if (savedInstanceState != null && contentUri == null) {
            contentUri = savedInstanceState.getString(KEY_CONTENT_URI);
            categoryId = savedInstanceState.getString(KEY_CATEGORY_ID);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Covers a fragment saved before init ever ran, so the restored one still knows what to
        // load.
        if (contentUri == null && dataCategory != null) {
            contentUri = dataCategory.getContentUri();
            categoryId = String.valueOf(dataCategory.id);
        }
        outState.putString(KEY_CONTENT_URI, contentUri);
        outState.putString(KEY_CATEGORY_ID, categoryId);
    }

    @Override
    protected void init() {
        // After a restore the copy already exists, so the null dataCategory is never touched here.
        if (contentUri == null) {
            contentUri = dataCategory.getContentUri();
            categoryId = String.valueOf(dataCategory.id);
        }
        super.init();
    }

    @Override
    public SimpleRecyclerViewAdapter<Topic> getAdapter(Context context, List<Topic> mList) {
        return new TopicRecyclerAdapter(context, mList);
    }

    @Override
    public void StartLoadDataFromNet(ListCallback callback) {
        // Uses the copy, so a later change to the shared category's id leaves this list unchanged.
        RequestManager.getInstance().postTopicList(fragmentName, currentMaxPage, contentUri, categoryId, callback);
    }

    @Override
    public ListCallback getCallBack() {
        return new CallBack();
    }

    @Override
    public boolean getNeedLoadMoreView() {
        return true;
    }

    private class CallBack extends ListCallback<TopicList> {
        @Override
        public void onListResponse(TopicList response) {
            // Nothing is written to the rows once the fragment is destroyed.
            if (!isDestoryState && response != null && response.topic_list != null) {
                // The type is not in the reply: it comes from the numeric type.
                for (Topic topic : response.topic_list) {
                    topic.setType(TypeConfig.getTopicTypeByTypeID(topic.type));
                }
                // Page 1 or lower replaces the rows, and later pages append.
                if (currentMaxPage <= 1) {
                    mList.clear();
                    mList.addAll(response.topic_list);
                    mAdapter.refresh(mList);
                } else {
                    mAdapter.addAll(response.topic_list);
                }
            }
        }
    }
}
