/*
 * Tests the nearby tab of the home screen against the test server, with a location shadow giving a
 * fix. Stores and riders near the fix fill two marker maps in the fragment, a marker tap opens a
 * card, and the segment control limits the map to stores or to riders. Each test first saves a
 * location for another user near the fix, then logs in a viewer, calls show and waits with until
 * for the maps to fill. markerOf, store and rider look up entries in those maps.
 */
package cn.solvevo.zhixingche.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.solvevo.amap.ShadowAMapLocationClient;
import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.MainActivity;
import cn.solvevo.zhixingche.activity.message.MessageActivity;
import cn.solvevo.zhixingche.activity.social.SocialData;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Store;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.pageAdapter.MainPagerAdapter;
import cn.solvevo.zhixingche.utils.Utils;

import static cn.solvevo.zhixingche.Host.click;
import static cn.solvevo.zhixingche.ServerRule.until;
import static cn.solvevo.zhixingche.activity.social.SocialData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyFragmentTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    private MainActivity main;
    private NearbyFragment fragment;

    /** The home screen turned to its nearby tab, with a fix in Beijing. */
    private void show() {
        // The location shadow reads its fix from this property as latitude, then longitude.
        System.setProperty(ShadowAMapLocationClient.SETTING, "39.90,116.40");
        host.heartService();
        main = host.start(MainActivity.class, null);
        ViewPager pages = (ViewPager) main.findViewById(R.id.main_viewpager);
        // through the social tab: a jump from the first tab reaches the page before it is attached
        pages.setCurrentItem(1);
        pages.setCurrentItem(2);
        // The adapter hands out the fragment now at index 2, whose marker maps the tests read.
        fragment = (NearbyFragment) ((MainPagerAdapter) pages.getAdapter()).getIndex(2);
    }

    private static <T> Marker markerOf(Map<Marker, T> markers, T value) {
        for (Map.Entry<Marker, T> entry : markers.entrySet()) {
            // Compared by identity, since the value passed in is the same object held in the map.
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        throw new AssertionError("no marker");
    }

    private static Store store(Map<Marker, Store> markers, String name) {
        for (Store store : markers.values()) {
            if (name.equals(store.shop_name)) {
                return store;
            }
        }
        throw new AssertionError("no store " + name);
    }

    private static User rider(Map<Marker, User> markers, long id) {
        for (User user : markers.values()) {
            if (user.id == id) {
                return user;
            }
        }
        // Returns null rather than failing, so until can keep polling until the rider appears.
        return null;
    }

    @Test
    public void nearbyStoresAndRidersOpenTheirCards() {
        User neighbour = SocialData.login(rule, "Neighbour");
        Host.Reply<BaseResponse> located = new Host.Reply<BaseResponse>() {};
        // Saves the neighbour's location near the Beijing fix, at longitude 116.41 and latitude
        // 39.91.
        RequestManager.getInstance().userLocationSave("t", 116.41, 39.91, 0f, 0f, located);
        located.await();
        // A second login makes the viewer a different user from the neighbour, so the neighbour
        // can be listed as a nearby rider.
        SocialData.login(rule, "Me");
        show();

        // Waits for three stores and for the neighbour among the riders; both arrive only after
        // their requests return.
        until(() -> fragment.nearbyStoreMap.size() == 3 && rider(fragment.nearbyUserMap, neighbour.id) != null);

        // a store: its card, then its numbers (contact numbers first, no repeats), then the dialer
        Store one = store(fragment.nearbyStoreMap, "Store One");
        fragment.onMarkerClick(markerOf(fragment.nearbyStoreMap, one));
        Dialog card = ShadowDialog.getLatestDialog();
        assertNotNull(text(card.getWindow().getDecorView(), "Store One"));
        click(card.findViewById(R.id.nearby_call));
        ViewGroup numbers = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_call_phone_list);
        assertEquals(2, numbers.getChildCount());
        // The contact number comes first and the store number second.
        assertEquals("13800000001", ((TextView) numbers.getChildAt(0)).getText().toString());
        assertEquals("010-20000001", ((TextView) numbers.getChildAt(1)).getText().toString());
        click(numbers.getChildAt(1));
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // asked for here.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-20000001", dial.getDataString());

        // a rider: the card, then a chat with them
        User rider = rider(fragment.nearbyUserMap, neighbour.id);
        fragment.onMarkerClick(markerOf(fragment.nearbyUserMap, rider));
        card = ShadowDialog.getLatestDialog();
        assertNotNull(text(card.getWindow().getDecorView(), "Neighbour"));
        click(card.findViewById(R.id.message_item));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the rider as JSON under session_chat_user, decoded here to
        // compare ids.
        assertEquals(neighbour.id, Utils.jsonDecode(chat.getStringExtra("session_chat_user"), User.class).id);
    }

    @Test
    public void theSegmentsShowStoresOnlyOrRidersOnly() {
        SocialData.login(rule, "Other");
        Host.Reply<BaseResponse> located = new Host.Reply<BaseResponse>() {};
        RequestManager.getInstance().userLocationSave("t", 116.42, 39.92, 0f, 0f, located);
        located.await();
        SocialData.login(rule, "Viewer");
        show();
        until(() -> fragment.nearbyStoreMap.size() == 3 && !fragment.nearbyUserMap.isEmpty());
        ViewGroup segments = (ViewGroup) fragment.getView().findViewById(R.id.segment_control);

        click(segments.getChildAt(1));
        // The stores-only segment drops the rider markers at once.
        assertTrue(fragment.nearbyUserMap.isEmpty());

        click(segments.getChildAt(2));
        // The riders-only segment drops the store markers at once, then refills riders after a
        // request; stores stay empty even after the refill.
        assertTrue(fragment.nearbyStoreMap.isEmpty());
        until(() -> !fragment.nearbyUserMap.isEmpty());
        assertTrue(fragment.nearbyStoreMap.isEmpty());
    }
}
