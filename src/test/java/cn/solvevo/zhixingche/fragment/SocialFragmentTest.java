/*
 * Drives the home screen's social tab end to end under Robolectric, against the server held by the
 * class-level ServerRule. Each test seeds its user and data through SocialData. Then show() starts
 * MainActivity through Host, turns the pager to page 1 and takes the SocialFragment from the
 * pager's adapter, which fills main and fragment. Taps go through Host.click, asynchronous screens
 * are awaited with until, and launched screens are read from the activity's started-intent queue.
 * What the server stored is read back through RequestManager into Host.Reply callbacks. show()
 * must run before main or fragment is used.
 */
package cn.solvevo.zhixingche.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.MainActivity;
import cn.solvevo.zhixingche.activity.login.AccountLoginActivity;
import cn.solvevo.zhixingche.activity.social.SocialData;
import cn.solvevo.zhixingche.activity.social.TopicSelectLocationActivity;
import cn.solvevo.zhixingche.activity.social.TopicSelectTypeActivity;
import cn.solvevo.zhixingche.activity.social.topic.PostListTextActivity;
import cn.solvevo.zhixingche.activity.social.dynamic.DynamicImageCreateActivity;
import cn.solvevo.zhixingche.activity.social.dynamic.DynamicImageDetailActivity;
import cn.solvevo.zhixingche.activity.social.search.SearchDetailActivity;
import cn.solvevo.zhixingche.activity.user.UserCenterActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.HashTag;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.Topic;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.PostDetail;
import cn.solvevo.zhixingche.model.request.TopicDetail;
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
public class SocialFragmentTest {
    /**
     * Static class rule, so one server serves every test here; tests pass it to SocialData.login
     * and read its state back through RequestManager.
     */
    @ClassRule
    public static ServerRule rule = new ServerRule();
    /**
     * Per-test rule that starts activities; click and Reply also come from Host.
     */
    @Rule
    public Host host = new Host();

    /**
     * Both stay null until show() runs.
     */
    private MainActivity main;
    private SocialFragment fragment;

    @Before
    public void setUp() {
        // The share test reads the first entry of the static ShareSDK.shared list, so the list is
        // emptied before each test to hold only that test's shares.
        ShareSDK.shared.clear();
    }

    /** The home screen turned to its social tab. */
    private View show() {
        host.heartService();
        main = host.start(MainActivity.class, null);
        ViewPager pages = (ViewPager) main.findViewById(R.id.main_viewpager);
        // Page 1 is the social tab; the adapter is read at the same index on the next line, so the
        // two must change together.
        pages.setCurrentItem(1);
        fragment = (SocialFragment) ((MainPagerAdapter) pages.getAdapter()).getIndex(1);
        return fragment.getView();
    }

    /**
     * Climbs from any view inside a feed row to the row's root, the view with id
     * dynamic_item_main; the loop has no other stop, so the child must lie within a row.
     */
    private static View row(View child) {
        while (child.getId() != R.id.dynamic_item_main) {
            child = (View) child.getParent();
        }
        return child;
    }

    @Test
    public void tabShowsTheCategoriesAndAFeedWhoseRowsOpenLikeAndShare() {
        SocialData.login(rule, "Rider");
        long tag = SocialData.hashtag("ride");
        long id = SocialData.dynamic("First ride", 0, String.valueOf(tag));
        View root = show();

        TabLayout tabs = (TabLayout) root.findViewById(R.id.social_tabs);
        // The tabs and the feed fill asynchronously, so the test waits for the three category tabs
        // and the seeded post before reading either.
        until(() -> tabs.getTabCount() == 3 && text(root, "First ride") != null);
        assertEquals(fragment.getString(R.string.CATEGORY_TITLE_POPULAR), tabs.getTabAt(0).getText().toString());
        View row = row(text(root, "First ride"));
        // A hashtag is shown as "# " followed by its name.
        assertNotNull(text(row, "# ride"));
        assertEquals("Rider", ((TextView) row.findViewById(R.id.dynamic_user_name)).getText().toString());

        // like: the count goes up at once and the server keeps it
        click(row.findViewById(R.id.dynamic_item_praise));
        // The trailing {} makes an anonymous subclass, so the type argument
        // HttpResponse<PostDetail> is kept in its generic superclass rather than erased.
        Host.Reply<HttpResponse<PostDetail>> detail = new Host.Reply<HttpResponse<PostDetail>>() {};
        // Waits for the on-screen count to go from 0 to 1 before asking the server, so the server
        // check comes after the tap has taken effect.
        until(() -> "1".equals(((android.widget.TextView) row.findViewById(R.id.dynamic_item_praise_count)).getText().toString()));
        RequestManager.getInstance().postPostDetail("t", id, detail);
        // await() waits for the response and returns it, so data.post is the server's copy of the
        // post.
        Post liked = detail.await().data.post;
        assertTrue(liked.is_user_like);
        assertEquals(1, liked.like_count);

        // detail: the post travels as JSON
        click(row);
        // getNextStartedActivity takes intents off a queue, so each tap's intent is read right
        // after that tap.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicImageDetailActivity.class.getName(), started.getComponent().getClassName());
        // The post is sent as a JSON string under this key and decoded back to compare ids.
        assertEquals(id, Utils.jsonDecode(started.getStringExtra("key_activity_intent_object"), Post.class).id);

        // the author's page, and the dynamics of a hashtag
        click(row.findViewById(R.id.dynamic_user_name));
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), started.getComponent().getClassName());
        // The logged-in Rider wrote the post, so the author id equals the current user's id; 0 is
        // only the default for a missing extra.
        assertEquals(Global.getUser().id, started.getLongExtra("user-id", 0));
        click(text(row, "# ride"));
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), started.getComponent().getClassName());
        // The hashtag is passed as a Serializable HashTag.
        assertEquals(tag, ((HashTag) started.getSerializableExtra("dynamic_search_result")).id);

        // share to WeChat friends: the stand-in keeps what was shared and reports completion
        click(row.findViewById(R.id.dynamic_item_share));
        // The share button opens a dialog; the WeChat friends entry is tapped inside it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.topic_share_wx_friend));
        // The completion toast arrives asynchronously, so the test waits for it before reading
        // what was shared.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        HashMap<String, Object> shared = ShareSDK.shared.get(0);
        assertEquals(Wechat.NAME, shared.get("platform"));
        assertEquals("First ride", shared.get("title"));
        // The shared link ends with the post id, as "post_id=" followed by the seeded id.
        assertTrue(((String) shared.get("url")).endsWith("post_id=" + id));
        assertEquals(fragment.getString(R.string.share_completed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A signed-in user takes a photo of this size from the create sheet: the camera writes it, and
     * the home screen hands the camera's result to this page. Returns the camera request.
     */
    private Intent takePhoto(String name, int width, int height) throws Exception {
        SocialData.login(rule, name);
        SocialData.mediaStore();
        View root = show();

        click(root.findViewById(R.id.fragment_social_create));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bottom_create_dynamic_camera));
        // The camera is started for a result, and its EXTRA_OUTPUT Uri names the file the photo
        // goes to.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            // Writes a blank JPEG of the requested size at quality 80, so the page reads a real
            // image file of known dimensions.
            Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Delivering RESULT_OK with no data to the home screen is what makes the page read the
        // file and open the composer.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        return camera;
    }

    @Test
    public void createTakesAPhotoAndOpensTheComposerWithItScaledDown() throws Exception {
        // 4000×3000 exceeds the 1080 width limit: the scale 1080/4000 = 0.27 gives a height of
        // 3000 × 0.27 = 810.
        Intent camera = takePhoto("Snapper", 4000, 3000);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        assertEquals(DynamicImageCreateActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The composer's image is handed over through MainApplication.getIntentData rather than
        // inside the intent.
        Bitmap photo = (Bitmap) MainApplication.getIntentData();
        assertEquals(1080, photo.getWidth());
        assertEquals(810, photo.getHeight());
    }

    @Test
    public void aPortraitPhotoTooWideIsScaledDownToTheWidthLimit() throws Exception {
        // Width 1200 exceeds 1080, so the scale 0.9 gives a height of 1600 × 0.9 = 1440; the
        // taller side stays above 1080, showing that only the width is limited.
        takePhoto("Portrait", 1200, 1600);

        Bitmap photo = (Bitmap) MainApplication.getIntentData();
        assertEquals(1080, photo.getWidth());
        assertEquals(1440, photo.getHeight());
    }

    @Test
    public void theCreateSheetMakesATopicInOneOfTheServersCategories() {
        SocialData.login(rule, "Founder");
        View root = show();
        click(root.findViewById(R.id.fragment_social_create));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bottom_create_topic));
        // The intent main started is run as a real activity so its screen can be driven.
        TopicSelectLocationActivity categories = host.start(TopicSelectLocationActivity.class,
                shadowOf(main).getNextStartedActivity());
        GridView grid = (GridView) categories.findViewById(R.id.social_topic_location_grid);
        // The server has three categories, and the grid fills asynchronously.
        until(() -> grid.getChildCount() == 3);
        assertEquals(main.getString(R.string.CATEGORY_TITLE_LATEST),
                ((TextView) grid.getChildAt(1).findViewById(R.id.select_location_name)).getText().toString());

        // The "latest" category at grid index 1 is tapped; its id is the one checked at the end.
        click(grid.getChildAt(1).findViewById(R.id.topic_location));
        // The category screen asks the type screen for a result, and that request is replayed into
        // it below.
        ShadowActivity.IntentForResult request = shadowOf(categories).getNextStartedActivityForResult();
        TopicSelectTypeActivity types = host.start(TopicSelectTypeActivity.class, request.intent);
        ((GridView) types.findViewById(R.id.social_topic_gridView)).performItemClick(null, 1, 1);
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.dialog_create_topic_name)).setText("Commute");
        click(form.findViewById(R.id.dialog_topic_create));
        // Creating the topic finishes the type screen only after the server answers, so the test
        // waits for that.
        until(types::isFinishing);
        Intent posts = shadowOf(types).getNextStartedActivity();
        assertEquals(PostListTextActivity.class.getName(), posts.getComponent().getClassName());
        // Hands the type screen's result code back to the category screen, which then finishes
        // too.
        shadowOf(categories).receiveResult(request.intent, shadowOf(types).getResultCode(), null);
        assertTrue(categories.isFinishing());

        // The created topic is passed as JSON under the Topic class name, which gives the id to
        // look up on the server.
        Topic made = Utils.jsonDecode(posts.getStringExtra(Topic.class.getName()), Topic.class);
        Host.Reply<TopicDetail> saved = new Host.Reply<TopicDetail>() {};
        RequestManager.getInstance().postTopicDetail("t", String.valueOf(made.id), saved);
        assertEquals("Commute", saved.await().topic.name);
        // The "latest" category picked at grid index 1 is saved with category_id 2.
        assertEquals(2, saved.response.topic.category_id);
    }

    @Test
    public void withoutLoginTheButtonsOpenTheLoginScreen() {
        // With no user signed in, the create button leads to login instead of the create sheet.
        Global.logout();
        View root = show();

        click(root.findViewById(R.id.fragment_social_create));

        assertEquals(AccountLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
