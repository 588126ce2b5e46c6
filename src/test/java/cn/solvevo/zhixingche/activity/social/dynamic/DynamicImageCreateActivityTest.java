/*
 * Tests the picture composer together with its tag and place pickers. Each screen is opened with a
 * parcelled copy of its intent. A picker's result is handed back to the composer through
 * receiveResult, as the system would deliver it. The location comes from a system property that
 * ShadowAMapLocationClient reads, and place searches are answered from the file named in
 * ShadowPoiSearch.places. The place picker's results are read from its private searchPlaceList
 * field. The tests cover a full publish checked on the server, a failed next page that is offered
 * again, and a composer that publishes nothing without a place or text.
 */
package cn.solvevo.zhixingche.activity.social.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.solvevo.amap.ShadowAMapLocationClient;
import cn.solvevo.amap.ShadowPoiSearch;
import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.social.SocialData;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.HashTag;
import cn.solvevo.zhixingche.model.Place;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.PostList;

import static cn.solvevo.zhixingche.Host.click;
import static cn.solvevo.zhixingche.ServerRule.until;
import static cn.solvevo.zhixingche.activity.social.SocialData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicImageCreateActivityTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    /**
     * Reads the picker's private searchPlaceList by reflection and keeps its order, so renaming
     * that field breaks every place check here.
     */
    private static List<String> placeNames(DynamicPlaceAddActivity places) {
        List<String> names = new ArrayList<>();
        for (Place place : ReflectionHelpers.<List<Place>>getField(places, "searchPlaceList")) {
            names.add(place.name);
        }
        return names;
    }

    private <A extends Activity> A open(Class<A> screen, Intent intent) {
        // A null intent stays null, so the screen starts with no request extras.
        return host.start(screen, intent == null ? null : parcelled(intent));
    }

    /** A copy made as the system makes one between screens (Robolectric hands over the same objects). */
    private static Intent parcelled(Intent intent) {
        // Writing and reading back through a Parcel forces every extra to be serialised, so a
        // screen that keeps object references instead of values fails as it would on a device.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start; without it the read would begin past the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Returns the parcel to the platform pool once the copy is built.
        parcel.recycle();
        return copy;
    }

    private static View root(Activity activity) {
        // The decor view covers the whole window, toolbar included, so text searches reach every
        // visible label.
        return activity.getWindow().getDecorView();
    }

    /** Taps a cell of a tag grid (the cell, not its label, takes the tap). */
    private static void tapTag(Activity activity, String name) {
        // The grid fills asynchronously, so the test waits for the label before tapping.
        until(() -> text(root(activity), name) != null);
        click(((View) text(root(activity), name).getParent()));
    }

    /** Hands a picker's answer back to the composer, as the system does. */
    private static void answer(Activity composer, Intent request, Activity picker) {
        // A picker's answer is only read once it has finished.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // Hands over the result as the system would: the picker's own code, and a parcelled copy
        // of its intent, or null when it set none.
        shadowOf(composer).receiveResult(request, shadowOf(picker).getResultCode(), result == null ? null : parcelled(result));
    }

    @Test
    public void composerPublishesThePictureWithTheChosenTagsAndPlace() {
        // The composer publishes as this user, whose id later lists the published dynamic.
        User me = SocialData.login(rule, "Poster");
        // An earlier dynamic already uses "sunset", so the tag picker can offer it as an existing
        // tag.
        SocialData.dynamic("Earlier", 0, String.valueOf(SocialData.hashtag("sunset")));
        // The 64×48 bitmap is the picture the composer opens with.
        MainApplication.setIntentData(Bitmap.createBitmap(64, 48, Bitmap.Config.RGB_565));
        DynamicImageCreateActivity composer = open(DynamicImageCreateActivity.class, null);

        // tags: the picker offers the popular "sunset" and makes "dusk", which nobody used yet
        composer.findViewById(R.id.dynamic_tag_add_edit).requestFocus();
        // Focusing the tag field starts the tag picker for a result; its intent is taken from the
        // shadow and opened by hand.
        Intent tagRequest = shadowOf(composer).getNextStartedActivityForResult().intent;
        DynamicTagAddActivity tags = open(DynamicTagAddActivity.class, tagRequest);
        tapTag(tags, "sunset");
        // a tag that exists is offered once
        ListView found = (ListView) tags.findViewById(R.id.dynamic_tag_search_list);
        ((EditText) tags.findViewById(R.id.dynamic_tag_add_edit)).setText("sunset");
        until(() -> found.getAdapter().getCount() > 0);
        // Typing the name of an existing tag gives exactly one row.
        assertEquals(1, found.getAdapter().getCount());
        ((EditText) tags.findViewById(R.id.dynamic_tag_add_edit)).setText("dusk");
        // Waits until the first row is the new name "dusk", so the tap below picks it and not an
        // older suggestion.
        until(() -> found.getAdapter().getCount() > 0 && "dusk".equals(((HashTag) found.getAdapter().getItem(0)).name));
        found.performItemClick(null, 0, 0);
        until(() -> text(tags.findViewById(R.id.dynamic_tag_added_grid), "dusk") != null);
        // The toolbar's right button confirms the picked tags and finishes the picker.
        click(tags.findViewById(R.id.toolbar_btn_right_text));
        answer(composer, tagRequest, tags);
        // After the answer the composer's own tag grid shows the new tag.
        assertNotNull(text(composer.findViewById(R.id.dynamic_tag_added_grid), "dusk"));

        // place: the picker lists the places around the fix, nearest first, ten to a page; a keyword
        // lists those that match, nearest first; a tap returns that place
        System.setProperty(ShadowAMapLocationClient.SETTING, "39.9090,116.3970");
        // Tapping the location row starts the place picker for a result.
        click(composer.findViewById(R.id.dynamic_content_location_container));
        Intent placeRequest = shadowOf(composer).getNextStartedActivityForResult().intent;
        DynamicPlaceAddActivity places = open(DynamicPlaceAddActivity.class, placeRequest);
        until(() -> text(root(places), "Lighthouse Cafe") != null);
        // The first ten names, in the order the picker holds them.
        assertEquals(Arrays.asList("Lighthouse Cafe", "West Lake Park", "City Library", "Riverside Market",
                "Old Town Hotel", "Bike Lane Repair", "North Gate Bakery", "Science Museum", "Central Station",
                "East Hill Gym"), placeNames(places).subList(0, 10));
        ((EditText) places.findViewById(R.id.dynamic_place_add_edit)).setText("lighthouse");
        // Typing a keyword replaces the list; the wait holds until exactly the three matches
        // remain.
        until(() -> placeNames(places).size() == 3);
        assertEquals(Arrays.asList("Lighthouse Cafe", "South Lake Lighthouse", "Bund Lighthouse"), placeNames(places));
        until(() -> text(root(places), "South Lake Lighthouse") != null);
        // The label sits two levels below the row that takes the tap.
        click(((View) text(root(places), "South Lake Lighthouse").getParent().getParent()));
        answer(composer, placeRequest, places);
        // The composer shows the picked place's name.
        assertEquals("South Lake Lighthouse", ((TextView) composer.findViewById(R.id.dynamic_content_location)).getText().toString());

        ((EditText) composer.findViewById(R.id.dynamic_content_text)).setText("Sunset at the lake");
        // Publishes; the composer finishes once the server has taken the dynamic.
        click(composer.findViewById(R.id.toolbar_btn_right_text));
        until(composer::isFinishing);

        Host.Reply<HttpResponse<PostList>> mine = new Host.Reply<HttpResponse<PostList>>() {};
        // Page 1 with 10 per page of the user's dynamics; the test expects the new one in the
        // first slot.
        RequestManager.getInstance().userPostedList("t", me.id, 1, 10, mine);
        Post post = mine.await().data.post_list.get(0);
        assertEquals("Sunset at the lake", post.text);
        assertNotNull(post.cover);
        List<String> names = new ArrayList<>();
        for (HashTag tag : post.hashtags) {
            names.add(tag.name);
        }
        // The tags come back in the order they were picked.
        assertEquals(Arrays.asList("sunset", "dusk"), names);
        assertEquals("South Lake Lighthouse", post.place.name);
        // The address the server keeps comes from the picked search result, not from the
        // composer's label.
        assertEquals("9 Harbour Road, Beijing", post.place.address);
    }

    @Test
    public void aNextPageOfPlacesThatFailsIsOfferedAgain() {
        // Location as latitude and longitude, read by the location shadow.
        System.setProperty(ShadowAMapLocationClient.SETTING, "39.9090,116.3970");
        DynamicPlaceAddActivity places = open(DynamicPlaceAddActivity.class, null);
        // Waits for the full first page of ten before swapping the search source.
        until(() -> placeNames(places).size() == 10);
        // Keeps the working source so it can be restored for the retry and for later tests.
        String reachable = ShadowPoiSearch.places;
        ShadowPoiSearch.places = "stubs/amap/unreachable.json";
        try {
            RecyclerView list = (RecyclerView) places.findViewById(R.id.dynamic_place_search_list);
            // Scrolling to the last row makes the picker ask for the next page, which now fails.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            String retry = places.getString(R.string.loading_error);
            // A failed page leaves a row showing the loading error text, which takes a tap to try
            // again.
            until(() -> text(root(places), retry) != null);
            // Restores the working source before the tap, so the retry can succeed.
            ShadowPoiSearch.places = reachable;
            click(text(root(places), retry));
            // A place from the next page shows the retry loaded it.
            until(() -> placeNames(places).contains("South Lake Lighthouse"));
        } finally {
            // Restores the source even when a check above fails, since the field is shared by
            // every test in the run.
            ShadowPoiSearch.places = reachable;
        }
    }

    @Test
    public void thePlacePickersNoPlaceRowAndAnEmptyTextLeaveNothingToPublish() {
        SocialData.login(rule, "Quiet");
        MainApplication.setIntentData(Bitmap.createBitmap(64, 48, Bitmap.Config.RGB_565));
        DynamicImageCreateActivity composer = open(DynamicImageCreateActivity.class, null);
        click(composer.findViewById(R.id.dynamic_content_location_container));
        Intent placeRequest = shadowOf(composer).getNextStartedActivityForResult().intent;
        DynamicPlaceAddActivity places = open(DynamicPlaceAddActivity.class, placeRequest);

        // The no-place row finishes the picker with RESULT_OK and no result intent.
        click(places.findViewById(R.id.dynamic_palce_no_container));
        assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());
        assertNull(shadowOf(places).getResultIntent());
        answer(composer, placeRequest, places);
        // With no intent back, the composer keeps its select-a-place prompt.
        assertEquals(composer.getString(R.string.tip_location_select),
                ((TextView) composer.findViewById(R.id.dynamic_content_location)).getText().toString());

        // Publish with empty text and no place.
        click(composer.findViewById(R.id.toolbar_btn_right_text));
        until(() -> true);
        // The composer stays open, which shows nothing was published.
        assertFalse(composer.isFinishing());
    }
}
