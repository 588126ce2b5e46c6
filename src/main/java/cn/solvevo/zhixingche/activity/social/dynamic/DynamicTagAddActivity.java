/*
 * Lets the user pick hashtags and hands the chosen list back to the calling screen. init seeds the
 * chosen list from the starting intent, gives four tag views (chosen, hot, most-used, search
 * results) their own adapter and list, and requests hot and most-used tags; their callbacks fill
 * the lists and reveal the sections. Typing sends a search, and only the latest response fills the
 * result list, led by either the exact match or a placeholder for text that matched no tag.
 * Picking that placeholder first saves the tag on the server. After init, only addDynamicTag and
 * removeDynamicTag change the chosen list, and the toolbar's right button returns it as the
 * activity result.
 */
package cn.solvevo.zhixingche.activity.social.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.adapter.DynamicTagGridAdapter;
import cn.solvevo.zhixingche.adapter.SearchTagRecyclerAdapter;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.HashTag;
import cn.solvevo.zhixingche.model.request.HashTagList;
import cn.solvevo.zhixingche.model.request.HashTagSave;
import cn.solvevo.zhixingche.model.request.HashTagSearch;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.view.FlowLayout;
import cn.solvevo.zhixingche.view.ToolBarView;

import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicTagAddActivity extends BaseActivity {

    /**
     * These fields are assigned by the generated view binder, matched by id; they are null before
     * binding and after unbind.
     */
    @Bind(R.id.toolbar)
    ToolBarView toolBar;
    @Bind(R.id.dynamic_tag_add_edit)
    EditText edDynamicTagSearch;
    @Bind(R.id.dynamic_tag_added_container)
    LinearLayout lyDynamicTagAdded;
    @Bind(R.id.dynamic_tag_added_grid)
    FlowLayout flDynamicTagAdded;
    @Bind(R.id.dynamic_tag_hot_container)
    LinearLayout lyDynamicTagHot;
    @Bind(R.id.dynamic_tag_hot_grid)
    FlowLayout flDynamicTagHot;
    @Bind(R.id.dynamic_tag_common_container)
    LinearLayout lyDynamicTagCommon;
    @Bind(R.id.dynamic_tag_common_grid)
    FlowLayout flDynamicTagCommon;
    @Bind(R.id.dynamic_tag_search_container)
    RelativeLayout ryDynamicTagSearchContainer;
    @Bind(R.id.dynamic_tag_search_list)
    ListView lvDynamicTagSearch;
    @Bind(R.id.dynamic_tag_search_tip_container)
    LinearLayout lyDynamicTagSearchTipContainer;
    @Bind(R.id.dynamic_tag_search_tip)
    TextView tvDynamicTagSearchTip;


    /**
     * Adapters for the chosen, hot and most-used flows and the search list; each gets its list
     * once in init and is refreshed after that list changes.
     */
    private DynamicTagGridAdapter dynamicTagGridAdapterAdded;
    private DynamicTagGridAdapter dynamicTagGridAdapterHot;
    private DynamicTagGridAdapter dynamicTagGridAdapterCommon;
    private SearchTagRecyclerAdapter dynamicTagAdapter;
    /**
     * Chosen tags; this is the list put into the result intent, so its contents are what the
     * caller receives.
     */
    private List<HashTag> dynamicTagListAdded;
    private List<HashTag> dynamicTagListHot;
    private List<HashTag> dynamicTagListCommon;
    /**
     * Search results: the first entry is the exact match or a new-tag placeholder, followed by
     * related tags.
     */
    private List<HashTag> dynamicTagListSearch;

    private Handler handler;
    /**
     * Incremented once per search request; only the callback whose searchSeq equals the current
     * value may update the result list.
     */
    private int searchCount;


    @Override
    protected int setLayoutResource() {
        return R.layout.activity_dynamic_tag_add;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void init() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });


        dynamicTagListAdded = new ArrayList<>();
        dynamicTagListHot = new ArrayList<>();
        dynamicTagListCommon = new ArrayList<>();
        dynamicTagListSearch = new ArrayList<>();

        // The caller may pass an already chosen list under "dynamic_tag_added_list"; it then
        // replaces the empty list just created and is edited in place from here on.
        Intent intent = getIntent();
        if (intent != null) {
            dynamicTagListAdded = (List<HashTag>) intent.getSerializableExtra("dynamic_tag_added_list");
        }

        dynamicTagGridAdapterAdded = new DynamicTagGridAdapter(context);
        dynamicTagGridAdapterAdded.setData(dynamicTagListAdded);
        flDynamicTagAdded.setAdapter(dynamicTagGridAdapterAdded);
        // Hides the chosen section when nothing was passed in; addDynamicTag shows it again on the
        // first add.
        if (dynamicTagListAdded.size() < 1) {
            lyDynamicTagAdded.setVisibility(View.GONE);
        }

        // The hot and most-used sections stay hidden until their requests return at least one tag.
        lyDynamicTagHot.setVisibility(View.GONE);
        lyDynamicTagCommon.setVisibility(View.GONE);

        dynamicTagGridAdapterHot = new DynamicTagGridAdapter(context);
        dynamicTagGridAdapterHot.setData(dynamicTagListHot);
        flDynamicTagHot.setAdapter(dynamicTagGridAdapterHot);
        dynamicTagGridAdapterCommon = new DynamicTagGridAdapter(context);
        dynamicTagGridAdapterCommon.setData(dynamicTagListCommon);
        flDynamicTagCommon.setAdapter(dynamicTagGridAdapterCommon);

        // The search panel and its tip stay hidden until text is typed.
        ryDynamicTagSearchContainer.setVisibility(View.GONE);
        lyDynamicTagSearchTipContainer.setVisibility(View.GONE);

        dynamicTagAdapter = new SearchTagRecyclerAdapter(context);
        dynamicTagAdapter.setData(dynamicTagListSearch);

        lvDynamicTagSearch.setAdapter(dynamicTagAdapter);

        edDynamicTagSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit clears old results, shows the panel and a tip echoing the
                // typed text, and sends a new search with argument 1. Each request creates a new
                // HashTagSearchCallback, which bumps searchCount. Empty text only hides both
                // panels and sends no request.
                String tagSearch = s.toString();
                if (!StringUtils.isNullOrEmpty(tagSearch)) {
                    dynamicTagListSearch.clear();
                    dynamicTagAdapter.notifyDataSetChanged();
                    ryDynamicTagSearchContainer.setVisibility(View.VISIBLE);

                    lyDynamicTagSearchTipContainer.setVisibility(View.VISIBLE);
                    tvDynamicTagSearchTip.setText(s.toString());

                    RequestManager.getInstance().hashtagSearch(activityName, tagSearch, 1, new HashTagSearchCallback());
                } else {
                    ryDynamicTagSearchContainer.setVisibility(View.GONE);
                    lyDynamicTagSearchTipContainer.setVisibility(View.GONE);
                }
            }
        });

        lvDynamicTagSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // is_add marks the placeholder that HashTagSearchCallback builds for text with no
                // existing tag. Such a tag is saved first with id 0L and joins the chosen list
                // only once the server replies with its id; existing tags are added at once.
                final HashTag dynamicTag = dynamicTagListSearch.get(position);
                if (!dynamicTag.is_add) {
                    addDynamicTag(dynamicTag);
                } else {
                    showProgressDialog(R.string.tip_submiting);
                    RequestManager.getInstance().hashtagSave(activityName, 0L, dynamicTag.name, new HashTagSaveCallback(dynamicTag));
                }
            }
        });

        flDynamicTagAdded.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a chosen tag removes it; the position is looked up in
                // dynamicTagListAdded, the list handed to this flow's adapter.
                removeDynamicTag(dynamicTagListAdded.get(position));
            }
        });

        flDynamicTagHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addDynamicTag(dynamicTagListHot.get(position));
            }
        });

        flDynamicTagCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addDynamicTag(dynamicTagListCommon.get(position));
            }
        });
        toolBar.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the chosen list with RESULT_OK under the same key that init reads.
                Intent intent = new Intent();
                intent.putExtra("dynamic_tag_added_list", (Serializable) dynamicTagListAdded);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // Each list is requested once per init, and its callback appends to the list without
        // clearing it.
        RequestManager.getInstance().popularHashtagList(activityName, 604800L, new PopularHashTagListCallback());
        RequestManager.getInstance().mostUseHashtagList(activityName, Global.getUser().id, new MostUseHashTagListCallback());


    }

    /**
     * Sets is_delete and appends the tag unless the list already contains it (by HashTag's
     * equals), so a tag tapped twice shows once. The first branch needs no duplicate check because
     * the list is empty, and it reveals the chosen section. The flag is set on the passed object
     * itself, so that instance keeps it in the hot, most-used or search list too. Setting the
     * adapter again is how the flow is redrawn here.
     */
    private void addDynamicTag(HashTag dynamicTag) {
        if (dynamicTagListAdded.size() < 1) {
            lyDynamicTagAdded.setVisibility(View.VISIBLE);
            dynamicTag.is_delete = true;
            dynamicTagListAdded.add(dynamicTag);
            flDynamicTagAdded.setAdapter(dynamicTagGridAdapterAdded);
        } else {
            if (!dynamicTagListAdded.contains(dynamicTag)) {
                dynamicTag.is_delete = true;
                dynamicTagListAdded.add(dynamicTag);
                flDynamicTagAdded.setAdapter(dynamicTagGridAdapterAdded);
            }
        }
    }

    /**
     * Removes by equals, redraws the flow, and hides the chosen section once it is empty;
     * is_delete is left as it was.
     */
    private void removeDynamicTag(HashTag dynamicTag) {
        dynamicTagListAdded.remove(dynamicTag);
        flDynamicTagAdded.setAdapter(dynamicTagGridAdapterAdded);
        if (dynamicTagListAdded.size() < 1) {
            lyDynamicTagAdded.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the tag being created so the id returned by the save can be written onto it before it
     * is added. onFinish dismisses the progress dialog shown by the search item click handler.
     */
    protected class HashTagSaveCallback extends OnRequestCallback<HttpResponse<HashTagSave>> {

        HashTag hashTag;

        public HashTagSaveCallback(HashTag hashTag) {
            this.hashTag = hashTag;
        }

        /**
         * Failures and errors only show a short toast with the server message or exception text;
         * the tag is not added.
         */
        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(HttpResponse<HashTagSave> response) {
            // The update is skipped once the activity is destroyed, and a response without data
            // leaves the tag unadded.
            if (!isAcitivityDestoryed) {
                if (response != null && response.data != null) {
                    hashTag.id = response.data.hashtag_id;
                    addDynamicTag(hashTag);
                }
            }
        }

        @Override
        public void onFinish() {
            dissProgressDialog();
        }
    }

    private class HashTagSearchCallback extends OnRequestCallback<HttpResponse<HashTagSearch>> {

        /**
         * Takes the next sequence number when the callback is created, which is when the request
         * is sent. Example: typing "a" then "ab" gives callbacks 1 and 2 and leaves searchCount at
         * 2; if the "a" response comes last, 1 != 2 and it is dropped, so older results never
         * overwrite newer ones.
         */
        private final int searchSeq = ++searchCount;

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(HttpResponse<HashTagSearch> response) {
            if (searchSeq != searchCount) {
                return;
            }
            if (response != null && response.data != null) {

                dynamicTagListSearch.clear();
                if (response.data.hashtag != null) {
                    dynamicTagListSearch.add(response.data.hashtag);
                } else {
                    // No exact match: offer the typed text as a new tag to create
                    HashTag hashTag = new HashTag();
                    hashTag.id = 0L;
                    // The placeholder's name is read from the edit box when the response arrives,
                    // not from the text that was sent.
                    hashTag.name = edDynamicTagSearch.getText().toString();
                    hashTag.is_add = true;
                    dynamicTagListSearch.add(hashTag);
                }
                // Related tags from hashtag_list follow the first entry; an empty or missing list
                // adds nothing.
                if (response.data.hashtag_list != null && response.data.hashtag_list.size() > 0) {
                    dynamicTagListSearch.addAll(response.data.hashtag_list);
                }
                dynamicTagAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFinish() {
            // Hides the tip after any search request finishes, including a stale one whose
            // response was dropped.
            lyDynamicTagSearchTipContainer.setVisibility(View.GONE);
        }
    }

    private class PopularHashTagListCallback extends OnRequestCallback<HttpResponse<HashTagList>> {

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(HttpResponse<HashTagList> response) {
            // Appends the hot tags, sets the adapter again to redraw the flow, and reveals the
            // section only when at least one tag came back; a missing or empty list leaves it
            // hidden.
            if (response != null && response.data != null) {
                if (response.data.hashtag_list != null && response.data.hashtag_list.size() > 0) {
                    dynamicTagListHot.addAll(response.data.hashtag_list);
                    flDynamicTagHot.setAdapter(dynamicTagGridAdapterHot);
                    lyDynamicTagHot.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }

    private class MostUseHashTagListCallback extends OnRequestCallback<HttpResponse<HashTagList>> {

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(HttpResponse<HashTagList> response) {
            // Works like the hot-tag callback, but for the most-used tags requested with
            // Global.getUser().id.
            if (response != null && response.data != null) {
                if (response.data.hashtag_list != null && response.data.hashtag_list.size() > 0) {
                    dynamicTagListCommon.addAll(response.data.hashtag_list);
                    flDynamicTagCommon.setAdapter(dynamicTagGridAdapterCommon);
                    lyDynamicTagCommon.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }



}
