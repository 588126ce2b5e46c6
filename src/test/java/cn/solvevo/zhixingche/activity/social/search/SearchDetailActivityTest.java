/*
 * Checks that the search detail screen, started with a hashtag or a place, titles itself from it
 * and lists only the dynamics that match. Each test signs in, seeds dynamics on the test server
 * through SocialData, opens the screen, then polls until the expected text appears before it
 * checks what is absent.
 */
package cn.solvevo.zhixingche.activity.social.search;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.social.SocialData;
import cn.solvevo.zhixingche.model.HashTag;
import cn.solvevo.zhixingche.model.Place;

import static cn.solvevo.zhixingche.ServerRule.until;
import static cn.solvevo.zhixingche.activity.social.SocialData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SearchDetailActivityTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    /**
     * Starts the screen with the hashtag or place serialized under "dynamic_search_result" and
     * returns the window's decor view, so lookups reach every view of the screen.
     */
    private View search(Serializable what) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class);
        intent.putExtra("dynamic_search_result", what);
        return host.start(SearchDetailActivity.class, intent).getWindow().getDecorView();
    }

    @Test
    public void aHashtagShowsItsDynamicsInPopularAndLatestTabs() {
        SocialData.login(rule, "Tagger");
        HashTag tag = new HashTag();
        tag.id = SocialData.hashtag("mountain");
        tag.name = "mountain";
        // Only this dynamic carries the tag's id, as a string; the next one has no tag and so must
        // stay out of the results.
        SocialData.dynamic("Up the hill", 0, String.valueOf(tag.id));
        SocialData.dynamic("Flat road", 0, null);

        View root = search(tag);

        assertEquals("#mountain", ((TextView) root.findViewById(R.id.toolbar_title)).getText().toString());
        // The results load asynchronously, so this waits for the matching dynamic before checking
        // that the untagged one is not shown.
        until(() -> text(root, "Up the hill") != null);
        assertNull(text(root, "Flat road"));
        // A hashtag search shows two tabs, popular and latest.
        assertEquals(2, ((TabLayout) root.findViewById(R.id.search_result_tabs)).getTabCount());
    }

    @Test
    public void aPlaceShowsTheDynamicsAroundIt() {
        SocialData.login(rule, "Walker");
        SocialData.dynamic("At the tower", SocialData.place("Tower", 116.40, 39.90), null);
        SocialData.dynamic("Far away", SocialData.place("Harbour", 121.47, 31.23), null);
        Place place = new Place();
        place.name = "Square";
        // The searched point lies about 0.001 degrees from the Tower dynamic and several degrees
        // from the Harbour one, so only the first is near enough to be listed.
        place.longitude = 116.401;
        place.latitude = 39.901;

        View root = search(place);

        assertEquals("Square", ((TextView) root.findViewById(R.id.toolbar_title)).getText().toString());
        until(() -> text(root, "At the tower") != null);
        assertNull(text(root, "Far away"));
    }
}
