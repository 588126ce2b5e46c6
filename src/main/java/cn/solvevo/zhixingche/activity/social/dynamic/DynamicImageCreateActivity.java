/*
 * Lets the user publish an image post made of a picked bitmap, required text, an optional place
 * and optional hashtags. init shows the bitmap handed over through the application and fills the
 * popular and most-used tag grids from two requests. It also wires taps so tags move between the
 * suggestion grids and the added grid. Saving checks the input, uploads the JPEG, optionally saves
 * the chosen place and then saves the post, each step started from the previous step's success
 * callback. The fields postCover, postText, hashTags and placeId carry values between those
 * callbacks.
 */
package cn.solvevo.zhixingche.activity.social.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.adapter.DynamicTagGridAdapter;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.PostSaveEvent;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.HashTag;
import cn.solvevo.zhixingche.model.Place;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.request.HashTagList;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.PlaceSave;
import cn.solvevo.zhixingche.model.request.PostImageUpload;
import cn.solvevo.zhixingche.model.request.PostPostSave;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.view.FlowLayout;
import cn.solvevo.zhixingche.view.ToolBarView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicImageCreateActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    ToolBarView toolBarView;
    @Bind(R.id.dynamic_content_image)
    RoundedImageView dynamicImage;
    @Bind(R.id.dynamic_content_text)
    EditText edDynamicText;
    @Bind(R.id.dynamic_content_location)
    TextView tvDynamicPlace;
    @Bind(R.id.dynamic_tag_add_edit)
    EditText edDynamicTagAdd;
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
    /**
     * Image to publish, taken from the application in init. While it is null, save refuses and
     * tints the image red.
     */
    private Bitmap bitmap;

    /**
     * Backing lists for the three tag grids. Each adapter is given its list once in init, and
     * later changes are shown by setting the adapter on its grid again.
     */
    private List<HashTag> dynamicTagListHot;
    private List<HashTag> dynamicTagListCommon;
    private List<HashTag> dynamicTagListAdded;
    private DynamicTagGridAdapter dynamicTagGridAdapterHot;
    private DynamicTagGridAdapter dynamicTagGridAdapterCommon;
    private DynamicTagGridAdapter dynamicTagGridAdapterAdded;

    /**
     * Place chosen on the place screen, or null. When it is set, the post save waits for a place
     * save that supplies the server's placeId.
     */
    private Place place;
    /**
     * These values are gathered when the image upload succeeds and are read by the later
     * place-save and post-save callbacks.
     */
    private String postText;
    private String postCover;
    private String hashTags;
    private long placeId;
    private Post post;

    @OnClick({R.id.dynamic_content_location_container, R.id.dynamic_content_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dynamic_content_location_container:
                Intent PlaceIntent = new Intent(context,DynamicPlaceAddActivity.class);
                startActivityForResult(PlaceIntent, 1004);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_dynamic_image_create;
    }

    @Override
    protected void init() {
        // The bitmap arrives through a slot on the application rather than through the intent. If
        // it is absent, the image view keeps whatever the layout shows.
        bitmap = (Bitmap) MainApplication.getIntentData();
        if (bitmap != null) {
            dynamicImage.setImageBitmap(bitmap);
        }
        // All three tag sections start hidden and are shown only once their list holds at least
        // one tag.
        lyDynamicTagAdded.setVisibility(View.GONE);
        lyDynamicTagHot.setVisibility(View.GONE);
        lyDynamicTagCommon.setVisibility(View.GONE);

        dynamicTagListAdded = new ArrayList<>();
        dynamicTagListHot = new ArrayList<>();
        dynamicTagListCommon = new ArrayList<>();

        dynamicTagGridAdapterAdded = new DynamicTagGridAdapter(context);
        dynamicTagGridAdapterAdded.setData(dynamicTagListAdded);
        flDynamicTagAdded.setAdapter(dynamicTagGridAdapterAdded);

        dynamicTagGridAdapterHot = new DynamicTagGridAdapter(context);
        dynamicTagGridAdapterHot.setData(dynamicTagListHot);
        flDynamicTagHot.setAdapter(dynamicTagGridAdapterHot);

        dynamicTagGridAdapterCommon = new DynamicTagGridAdapter(context);
        dynamicTagGridAdapterCommon.setData(dynamicTagListCommon);
        flDynamicTagCommon.setAdapter(dynamicTagGridAdapterCommon);

        // Positions index straight into the backing lists, so each grid must be showing the same
        // list its listener reads.
        flDynamicTagAdded.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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

        // The user does not type into the tag field. Gaining focus opens the tag picker with the
        // current added tags under request code 1003.
        edDynamicTagAdd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideSoftKeyboard((Activity) context);
                    Intent intent = new Intent(context,DynamicTagAddActivity.class);
                    intent.putExtra("dynamic_tag_added_list", (Serializable) dynamicTagListAdded);
                    startActivityForResult(intent,1003);
                    // Clearing focus lets a later tap gain focus again and reopen the picker.
                    // Without it the listener would not fire a second time.
                    edDynamicTagAdd.clearFocus();
                }
            }
        });

        toolBarView.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImagePost();
            }
        });

        // popular tags of the last week (seconds)
        RequestManager.getInstance().popularHashtagList(activityName,604800L, new PopularHashTagListCallback());
        // Most-used tags are per user, so they are requested only when a user is signed in.
        // Otherwise the common section stays hidden.
        if (Global.getUser() != null)
            RequestManager.getInstance().mostUseHashtagList(activityName,Global.getUser().id, new MostUseHashTagListCallback());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1003) {
                if (data != null) {
                    List<HashTag> dynamicTags = (List<HashTag>) data.getSerializableExtra("dynamic_tag_added_list");
                    // The added list is cleared before copying, so the picker's list replaces the
                    // current one rather than merging with it. For example, current [a] and
                    // returned [b, c] give [b, c].
                    dynamicTagListAdded.clear();
                    if (dynamicTags != null) {
                        dynamicTagListAdded.addAll(dynamicTags);
                        // Setting the same adapter again is how the grid is told that its list
                        // changed.
                        flDynamicTagAdded.setAdapter(dynamicTagGridAdapterAdded);
                        if (dynamicTags.size() > 0) {
                            lyDynamicTagAdded.setVisibility(View.VISIBLE);
                        } else {
                            lyDynamicTagAdded.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (requestCode == 1004) {
                if (data != null) {
                    // The extra key must match the one the place screen writes under.
                    place = (Place) data.getSerializableExtra("dynamic_palce_added");
                    if (place != null) {
                        placeId = place.id;
                        tvDynamicPlace.setText(place.name);
                    }
                } else {
                    // An OK result with no data clears the place, so the post is saved with
                    // placeId 0 and the label shows the selection prompt again.
                    place = null;
                    placeId = 0;
                    tvDynamicPlace.setText(R.string.tip_location_select);
                }
            }
        }
    }

    /**
     * Marks the tag with is_delete and adds it to the added grid. The empty-list branch also shows
     * the section. Otherwise the tag is added only if contains finds no equal tag, so tapping a
     * suggestion twice adds it once.
     */
    private void addDynamicTag(HashTag dynamicTag) {
        if (dynamicTagListAdded.size() < 1) {
            lyDynamicTagAdded.setVisibility(View.VISIBLE);
            dynamicTag.is_delete = true;
            dynamicTagListAdded.add(dynamicTag);
            flDynamicTagAdded.setAdapter(dynamicTagGridAdapterAdded);
        } else if (!dynamicTagListAdded.contains(dynamicTag)) {
            dynamicTag.is_delete = true;
            dynamicTagListAdded.add(dynamicTag);
            flDynamicTagAdded.setAdapter(dynamicTagGridAdapterAdded);
        }
    }

    /**
     * Removes an equal tag from the added list, refreshes the grid and hides the section once the
     * list is empty.
     */
    private void removeDynamicTag(HashTag dynamicTag) {
        dynamicTagListAdded.remove(dynamicTag);
        flDynamicTagAdded.setAdapter(dynamicTagGridAdapterAdded);
        if (dynamicTagListAdded.size() < 1)
            lyDynamicTagAdded.setVisibility(View.GONE);
    }

    /**
     * Checks input in order: a missing image is tinted red, then empty text turns the hint red.
     * Only when both are present does the upload start, and nothing else is sent until it
     * succeeds.
     */
    private void saveImagePost() {
        if (bitmap == null) {
            dynamicImage.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        } else if (edDynamicText.getText().length() == 0) {
            edDynamicText.setHintTextColor(0xFFF5515F);
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The bitmap is encoded as JPEG at quality 100, and the whole encoded image is held in
            // memory as one byte array before upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            byte[] bytes = out.toByteArray();
            RequestManager.getInstance().uploadFile(bytes, "image/jpeg", "photo.jpeg", new UploadImageCallback());
            // The dialog stays up across the whole upload, place and post chain, and is dismissed
            // by the failure paths and the final save below.
            showProgressDialog(R.string.tip_submiting);
        }
    }

    /**
     * Fills the common grid from the user's most-used tags. An empty or missing list leaves the
     * section hidden, and failures only show a toast.
     */
    private class MostUseHashTagListCallback extends OnRequestCallback<HttpResponse<HashTagList>> {

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailed(Request request, int errorCode, String errorMsg) {
            T.showShort(context, errorMsg);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(HttpResponse<HashTagList> response) {
            if (response != null && response.data != null && response.data.hashtag_list != null && response.data.hashtag_list.size() > 0) {
                dynamicTagListCommon.addAll(response.data.hashtag_list);
                flDynamicTagCommon.setAdapter(dynamicTagGridAdapterCommon);
                lyDynamicTagCommon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles responses the same way as the most-used callback, but fills the popular grid.
     */
    private class PopularHashTagListCallback extends OnRequestCallback<HttpResponse<HashTagList>> {

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailed(Request request, int errorCode, String errorMsg) {
            T.showShort(context, errorMsg);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(HttpResponse<HashTagList> response) {
            if (response != null && response.data != null && response.data.hashtag_list != null && response.data.hashtag_list.size() > 0) {
                dynamicTagListHot.addAll(response.data.hashtag_list);
                flDynamicTagHot.setAdapter(dynamicTagGridAdapterHot);
                lyDynamicTagHot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * First step of the save chain. The returned name becomes the post cover, and the text and
     * tags are read at this moment, not when save was pressed.
     */
    private class UploadImageCallback extends OnRequestCallback<PostImageUpload> {

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailed(Request request, int errorCode, String errorMsg) {
            T.showShort(context, errorMsg);
            dissProgressDialog();
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
            dissProgressDialog();
        }

        @Override
        public void onResponse(PostImageUpload response) {
            if (response != null) {
                postCover = response.name;
                postText = edDynamicText.getText().toString();
                // Joins tag ids with commas and removes the trailing comma, e.g. ids 3 and 7 give
                // "3,7". With no tags, hashTags is null.
                if (dynamicTagListAdded.size() > 0) {
                    hashTags = "";
                    for (HashTag hashTag : dynamicTagListAdded) {
                        hashTags += hashTag.id + ",";
                    }
                    hashTags = hashTags.substring(0, hashTags.length() - 1);
                } else {
                    hashTags = null;
                }
                // With a place chosen, the place is saved first with id 0, and PlaceSaveCallback
                // saves the post using the server's place id. Without one, the post is saved now
                // with the current placeId.
                if (place != null) {
                    RequestManager.getInstance().placeSave(activityName,0L,
                            place.outer_id,
                            place.outer_type,
                            place.longitude,
                            place.latitude,
                            place.name,
                            place.category,
                            place.region,
                            place.locality,
                            place.address,
                            place.rawstr, new PlaceSaveCallback(place));
                } else {
                    RequestManager.getInstance().imagePostSave(activityName,postText, postCover, placeId, hashTags, new PostSaveCallback());
                }
            } else {
                // A null upload response ends the chain here, so the dialog is dismissed.
                dissProgressDialog();
            }
        }
    }

    /**
     * Second step when a place was chosen. It keeps the place it was created for, though
     * onResponse reads only the returned id.
     */
    protected class PlaceSaveCallback extends OnRequestCallback<HttpResponse<PlaceSave>> {

        Place place;

        public PlaceSaveCallback(Place place) {
            this.place = place;
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailed(Request request, int errorCode, String errorMsg) {
            T.showShort(context, errorMsg);
            dissProgressDialog();
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
            dissProgressDialog();
        }

        @Override
        public void onResponse(HttpResponse<PlaceSave> response) {
            // If the activity is gone or the response has no data, the chain stops and the dialog
            // is dismissed. Otherwise placeId is replaced by the saved place's id before the post
            // save.
            if (!isAcitivityDestoryed && response != null && response.data != null) {
                placeId = response.data.place_id;
                RequestManager.getInstance().imagePostSave(activityName,postText, postCover, placeId, hashTags, new PostSaveCallback());
            } else {
                dissProgressDialog();
            }
        }
    }

    /**
     * Last step of the chain. Unlike the earlier callbacks, it dismisses the dialog in onFinish
     * rather than in its failure handlers.
     */
    protected class PostSaveCallback extends OnRequestCallback<HttpResponse<PostPostSave>> {

        @Override
        public void onFinish() {
            dissProgressDialog();
        }

        @Override
        public void onFailed(Request request, int errorCode, String errorMsg) {
            T.showShort(context, errorMsg);
        }

        @Override
        public void onError(Request request, Exception e) {
            // Errors show a fixed publish-failed message instead of the exception text.
            T.showShort(context, R.string.post_publish_failed);
        }

        @Override
        public void onResponse(HttpResponse<PostPostSave> response) {
            if (!isAcitivityDestoryed && response != null) {
                // Posts a PostSaveEvent on the default EventBus for any subscriber, then closes
                // the activity. Both happen only while the activity is alive and a response
                // arrived.
                EventBus.getDefault().post(new PostSaveEvent());
                finish();
            }
        }
    }

}
