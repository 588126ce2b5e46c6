/*
 * Covers the favourite-topics screen: a topic is favourited on its own screen, then listed in the
 * collection, filtered by type, and opened again from its row. Each test signs up a fresh user so
 * the collection starts empty. The helpers poll the list until it holds the expected rows, and
 * drive the type filter through the popup window that the menu icon opens.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.model.Topic;
import cn.solvevo.zhixingche.struct.TypeConfig;
import cn.solvevo.zhixingche.utils.Utils;

import static cn.solvevo.zhixingche.Host.click;
import static cn.solvevo.zhixingche.activity.social.SocialTestSupport.pastFirstLoad;
import static cn.solvevo.zhixingche.activity.social.SocialTestSupport.topic;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourite topics: a topic made a favourite on its screen shows in the collection, under its
 * type's filter only, and opens its screen again.
 */
@RunWith(RobolectricTestRunner.class)
public class PostListCollectActivityTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    /**
     * A new user for each test keeps one test's favourites out of another's list.
     */
    @Before
    public void setUp() {
        Host.signUp(rule);
    }

    /**
     * Waits until both the adapter and the laid-out children number count + 1, one row more than
     * the topics; with count 1 it waits for 2 rows. The list is looked up again after the wait
     * because the view may not exist when polling starts.
     */
    private static RecyclerView awaitTopics(PostListCollectActivity activity, int count) {
        ServerRule.await(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter().getItemCount() == count + 1 && list.getChildCount() == count + 1;
        });
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    private static void filter(PostListCollectActivity activity, int item) {
        click(activity.findViewById(R.id.activity_collect_pop));
        // the filters open when the menu icon has turned
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PopupWindow filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The item id chooses the filter, e.g. collect_pop_vote or collect_pop_picture.
        click(filters.getContentView().findViewById(item));
    }

    @Test
    public void aFavouriteTopicIsListedUnderItsTypeAndOpensItsScreen() {
        Topic bridges = topic(TypeConfig.PHOTO, "Bridges");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PostListImageActivity.class)
                .putExtra(Topic.class.getName(), Utils.jsonEncode(bridges, Topic.class));
        PostListImageActivity topicScreen = host.start(PostListImageActivity.class, open);
        pastFirstLoad();
        // The favourite button needs the loaded topic, so the click waits until dataTopic is set.
        ServerRule.await(() -> topicScreen.dataTopic != null);
        click(topicScreen.fav);
        String added = topicScreen.getString(R.string.collection_add_success);
        // The success toast is the sign that the server has stored the favourite before the
        // collection screen opens.
        ServerRule.await(() -> added.equals(ShadowToast.getTextOfLatestToast()));
        host.close(topicScreen);

        PostListCollectActivity activity = host.start(PostListCollectActivity.class, null);
        // With no filter chosen the favourited photo topic is the only row.
        RecyclerView all = awaitTopics(activity, 1);
        assertEquals("Bridges", ((TextView) all.getChildAt(0).findViewById(R.id.topic_item_name)).getText().toString());

        // Bridges is a photo topic, so the vote filter shows none and the picture filter shows it
        // again.
        filter(activity, R.id.collect_pop_vote);
        awaitTopics(activity, 0);
        filter(activity, R.id.collect_pop_picture);
        RecyclerView pictures = awaitTopics(activity, 1);

        // Tapping the row starts the photo topic screen with the topic's JSON under the Topic
        // class name, the same extra the test used to open it.
        click(pictures.getChildAt(0).findViewById(R.id.domain_main));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostListImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bridges.id, Utils.jsonDecode(next.getStringExtra(Topic.class.getName()), Topic.class).id);

        // each filter keeps its own type, though the screen hands all of them one category
        filter(activity, R.id.collect_pop_vote);
        awaitTopics(activity, 0);
    }

    @Test
    public void theFavouritesAreListedAgainAfterTheScreenIsRebuilt() {
        // The collection is empty here; the check is that a rebuilt screen loads the list again
        // rather than staying blank.
        PostListCollectActivity activity = host.start(PostListCollectActivity.class, null);
        awaitTopics(activity, 0);

        PostListCollectActivity rebuilt = host.recreate(activity);
        awaitTopics(rebuilt, 0);
    }
}
