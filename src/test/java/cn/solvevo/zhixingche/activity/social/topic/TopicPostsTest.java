/*
 * Drives each kind of topic screen (text, photo, vote, route, question, check-in) against the test
 * server. Every test signs up a new user, creates a topic of one type, opens its screen through
 * open(), which waits out the first load, then publishes through the screen's own controls.
 * awaitPost waits until the post list holds one post, and rowTexts reads what the rows show. Some
 * setup goes straight to the server through RequestManager, using the typed Reply subclasses,
 * whose await returns the parsed response.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.social.TopicSelectRouteActivity;
import cn.solvevo.zhixingche.activity.social.postDetail.TypeTextDetailActivity;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.Topic;
import cn.solvevo.zhixingche.model.request.PostDetail;
import cn.solvevo.zhixingche.model.request.PostPostSave;
import cn.solvevo.zhixingche.model.request.PostTopicSave;
import cn.solvevo.zhixingche.model.request.PostTrackCreate;
import cn.solvevo.zhixingche.model.request.UserRegister;
import cn.solvevo.zhixingche.struct.TypeConfig;
import cn.solvevo.zhixingche.utils.Utils;

import static cn.solvevo.zhixingche.Host.click;
import static cn.solvevo.zhixingche.activity.social.SocialTestSupport.pastFirstLoad;
import static cn.solvevo.zhixingche.activity.social.SocialTestSupport.topic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A topic's post list and the publishing of each post kind, through the topic screens against
 * the API server.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicPostsTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    /**
     * One Reply subclass per response type, so each request gets a callback whose await yields
     * that type.
     */
    static class Detail extends Host.Reply<PostDetail> {
    }

    static class TrackCreated extends Host.Reply<PostTrackCreate> {
    }

    static class PostSaved extends Host.Reply<PostPostSave> {
    }

    static class TopicSaved extends Host.Reply<PostTopicSave> {
    }

    /**
     * The signed-up user, whose name the topic header must show as the topic's author.
     */
    private UserRegister me;

    @Before
    public void setUp() {
        me = Host.signUp(rule);
    }

    /**
     * Passes the topic as JSON under the Topic class name, starts the screen, and waits until the
     * topic has loaded and the refresh spinner has stopped, so later clicks act on a settled
     * screen.
     */
    private <A extends BasePostListActivity> A open(Class<A> screen, Topic topic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(Topic.class.getName(), Utils.jsonEncode(topic, Topic.class));
        A activity = host.start(screen, intent);
        pastFirstLoad();
        ServerRule.await(() -> activity.dataTopic != null && !activity.swipeRefreshLayout.isRefreshing());
        return activity;
    }

    private static Post awaitPost(BasePostListActivity activity) {
        // Waits for exactly one post and a finished refresh; a list still refreshing could be
        // replaced after the check.
        ServerRule.await(() -> activity.datePostList.size() == 1 && !activity.swipeRefreshLayout.isRefreshing());
        return activity.datePostList.get(0);
    }

    /** The texts of the views with this id in the list's rows. */
    private static List<String> rowTexts(RecyclerView list, int id) {
        // Only rows currently laid out are read; a row without that id, or whose view is not a
        // TextView, adds nothing.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The topic's author changes its type on the server; later posts in it are of that type. */
    private static void retype(Topic topic, int type) {
        TopicSaved saved = new TopicSaved();
        // Saves the topic again under the same name with the new type, and blocks until the server
        // answers.
        RequestManager.getInstance().postTopicSave("test", topic.id, type, 1, topic.name, topic.name + " desc", saved);
        saved.await();
    }

    /** A 25-minute ride of the signed-in user. */
    private static void ride(long start, float distance) {
        TrackCreated ride = new TrackCreated();
        // Times are in seconds, so start + 1500 ends the ride 25 minutes later; the distance is in
        // metres, as 12500 is later shown as 12.5km.
        RequestManager.getInstance().postTrackCreate("test", null, start, start + 1500, distance, 30f, 20f, "[]", ride);
        ride.await();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void aTextPostIsPublishedAndListedUnderTheTopicHeader() {
        PostListTextActivity activity = open(PostListTextActivity.class, topic(TypeConfig.TEXT, "Morning rides"));
        assertEquals("Morning rides", activity.textTitle.getText().toString());
        // A new topic shows zero posts in its header before anything is sent.
        assertEquals("0", activity.topicDetailViewHeader.postCount.getText().toString());
        assertTrue(activity.topicDetailViewHeader.topicUser.getText().toString().endsWith(": " + me.user.getName()));

        type(activity.getWindow().getDecorView(), R.id.topic_item_text_content, "Up the hill at six");
        click(activity.findViewById(R.id.social_topic_text_send));

        Post post = awaitPost(activity);
        assertEquals(TypeConfig.TEXT.typeId, post.type);
        ServerRule.await(() -> rowTexts(activity.recyclerView, R.id.post_content_text).contains("Up the hill at six"));
        ServerRule.await(() -> "1".equals(activity.topicDetailViewHeader.postCount.getText().toString()));
        // After a successful send the input is cleared.
        assertEquals("", ((EditText) activity.findViewById(R.id.topic_item_text_content)).getText().toString());

        // The post is in the row at index 1, after the row at index 0.
        View row = activity.recyclerView.getChildAt(1);
        click(row.findViewById(R.id.post_item_praise));
        // The like updates the same Post object held in datePostList, so the test can poll its
        // fields.
        ServerRule.await(() -> post.is_user_like && post.like_count == 1);
        click(row.findViewById(R.id.post_item_main));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TypeTextDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the post as JSON under "key_activity_intent_object"; only its id
        // is compared.
        assertEquals(post.id, Utils.jsonDecode(detail.getStringExtra("key_activity_intent_object"), Post.class).id);
    }

    @Test
    public void aQuickDoubleTapOnFavouriteKeepsTheTopicAFavourite() {
        PostListTextActivity activity = open(PostListTextActivity.class, topic(TypeConfig.TEXT, "Quick taps"));

        // the second tap comes before the first reply
        activity.favTopic();
        // Both calls are made before either reply is handled; each reply shows an add toast, and a
        // third tap then removes the favourite.
        activity.favTopic();
        ServerRule.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(activity.getString(R.string.collection_add_success), ShadowToast.getTextOfLatestToast());

        click(activity.fav);
        ServerRule.await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(activity.getString(R.string.collection_remove_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostOfATypeWithoutTypeConfigIsListedAsTextAndCanBeShared() {
        // type 7 has no TypeConfig: the post was saved while its topic was of that type
        Topic topic = topic(TypeConfig.TEXT, "New kinds");
        retype(topic, 7);
        PostSaved saved = new PostSaved();
        RequestManager.getInstance().postTextPostSave("test", topic.id, "A kind of its own", saved);
        long postId = saved.await().post_id;
        // The topic goes back to the text type so the text screen opens it, while the saved post
        // keeps type 7.
        retype(topic, TypeConfig.TEXT.typeId);
        PostListTextActivity activity = open(PostListTextActivity.class, topic);

        assertEquals(7, awaitPost(activity).type);
        ServerRule.await(() -> rowTexts(activity.recyclerView, R.id.post_content_text).contains("A kind of its own"));
        click(activity.recyclerView.getChildAt(1).findViewById(R.id.post_item_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());

        // ShareSDK.shared records each share made in the test; clearing it makes the Moments share
        // the entry at index 0.
        ShareSDK.shared.clear();
        click(share.findViewById(R.id.topic_share_wx_room));
        assertEquals(WechatMoments.NAME, ShareSDK.shared.get(0).get("platform"));
        assertEquals("A kind of its own", ShareSDK.shared.get(0).get("text"));
        // The shared link ends with the post's id, so it points at this post.
        assertTrue(String.valueOf(ShareSDK.shared.get(0).get("url")).endsWith("post_id=" + postId));

        // its detail, opened from the row, shares it too
        click(activity.recyclerView.getChildAt(1).findViewById(R.id.post_item_main));
        TypeTextDetailActivity detail = host.start(TypeTextDetailActivity.class, shadowOf(activity).getNextStartedActivity());
        pastFirstLoad();
        ServerRule.await(() -> detail.findViewById(R.id.post_content_text) != null && "A kind of its own"
                .equals(((TextView) detail.findViewById(R.id.post_content_text)).getText().toString()));
        click(detail.findViewById(R.id.post_item_share));
        // The detail screen opens a share dialog of its own rather than showing the list's dialog
        // again.
        assertNotSame(share, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPhotoPostUploadsTheGalleryPictureThenSavesTheNamedImage() {
        PostListImageActivity activity = open(PostListImageActivity.class, topic(TypeConfig.PHOTO, "Bridges"));

        click(activity.findViewById(R.id.select_photo_add));
        Dialog choose = ShadowDialog.getLatestDialog();
        click(choose.findViewById(R.id.dialog_select_photo_gallery));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40x30 PNG is served for the picked URI, so the screen can decode and show it.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the gallery result as the picker would, with the request code 1002 that the
        // screen passes to onActivityResult.
        activity.onActivityResult(1002, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_photo_content).getVisibility());

        type(activity.getWindow().getDecorView(), R.id.topic_item_text_content, "Old stone bridge");
        click(activity.findViewById(R.id.social_topic_text_send));

        Post post = awaitPost(activity);
        assertEquals(TypeConfig.PHOTO.typeId, post.type);
        assertEquals("Old stone bridge", post.text);
        // A non-empty img shows the picture was uploaded and its name saved with the post.
        assertTrue(post.img != null && post.img.length() > 0);
        // Sending hides the picked picture's preview again.
        assertEquals(View.GONE, activity.findViewById(R.id.select_photo_content).getVisibility());
    }

    @Test
    public void aPictureTooFlatToScaleIsCroppedInItsRowAndTheRowBoundAgainFitsTheNext() throws InterruptedException {
        // Host.pictures holds picture responses back until send(), so the test can choose when the
        // bitmap arrives.
        Host.Pictures wide = Host.pictures(Bitmap.createBitmap(1000, 1, Bitmap.Config.ARGB_8888));
        Topic topic = topic(TypeConfig.PHOTO, "Skylines");
        PostSaved saved = new PostSaved();
        RequestManager.getInstance().postImagePostSave("test", topic.id, "Long bridge", "wide.png", saved);
        saved.await();
        PostListImageActivity activity = open(PostListImageActivity.class, topic);
        Post post = awaitPost(activity);
        View row = activity.recyclerView.getChildAt(1);
        ImageView picture = (ImageView) row.findViewById(R.id.post_content_image);

        // the screen is laid out before the picture comes, as on a phone
        ServerRule.until(() -> !activity.getWindow().getDecorView().isLayoutRequested());
        wide.send();
        // scaled to the card's width it would be 0 px tall, so it is shown unscaled and cropped
        ServerRule.until(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 1000);
        assertEquals(ImageView.ScaleType.CENTER_CROP, picture.getScaleType());

        // the row is bound again, to a picture that scales, as when the list scrolls
        Host.Pictures usual = Host.pictures(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        post.img = "usual.png";
        // Rebinding position 1 reuses the same holder and ImageView, so a scale type left over
        // from the cropped picture would show here.
        activity.recyclerView.getAdapter().bindViewHolder(activity.recyclerView.getChildViewHolder(row), 1);
        // The drawable set by the rebind is kept, so the next wait can tell when the new picture
        // has replaced it.
        Drawable placeholder = picture.getDrawable();
        ServerRule.until(() -> !activity.getWindow().getDecorView().isLayoutRequested());
        usual.send();
        ServerRule.until(() -> picture.getDrawable() != placeholder);
        // A picture that scales to a non-zero height goes back to FIT_CENTER.
        assertEquals(ImageView.ScaleType.FIT_CENTER, picture.getScaleType());
    }

    @Test
    public void aPhotoPostWithoutAPictureIsNotSent() {
        PostListImageActivity activity = open(PostListImageActivity.class, topic(TypeConfig.PHOTO, "Empty"));
        type(activity.getWindow().getDecorView(), R.id.topic_item_text_content, "No picture");
        click(activity.findViewById(R.id.social_topic_text_send));

        // A fresh load from the server shows that nothing was saved, rather than only that nothing
        // was added locally.
        activity.onRefresh();
        ServerRule.await(() -> !activity.swipeRefreshLayout.isRefreshing());
        assertTrue(activity.datePostList.isEmpty());
    }

    @Test
    public void aVotePostFromTheDialogIsListedAndAVoteInTheListReachesTheServer() {
        PostListVoteActivity activity = open(PostListVoteActivity.class, topic(TypeConfig.VOTE, "Best saddle"));

        click(activity.findViewById(R.id.topic_vote_create));
        Dialog create = ShadowDialog.getLatestDialog();
        View form = create.getWindow().getDecorView();
        type(form, R.id.dialog_create_vote_title, "Which saddle?");
        type(form, R.id.adapter_vote_content_1, "Leather");
        type(form, R.id.adapter_vote_content_2, "Gel");
        // options 3 and 4 are added; 3 is dropped and added again, 4 keeps its text
        click(form.findViewById(R.id.adapter_vote_post_item_add));
        click(form.findViewById(R.id.adapter_vote_post_item_add));
        type(form, R.id.adapter_vote_content_4, "Carbon");
        click(form.findViewById(R.id.adapter_vote_option_delete_3));
        click(form.findViewById(R.id.adapter_vote_post_item_add));
        // The option removed and added again shows once more, while option 4 keeps "Carbon".
        assertEquals(View.VISIBLE, form.findViewById(R.id.adapter_vote_option_3).getVisibility());
        type(form, R.id.adapter_vote_content_3, "Foam");
        click(form.findViewById(R.id.dialog_vote_create));
        // Creating the vote closes the dialog.
        assertFalse(create.isShowing());

        Post post = awaitPost(activity);
        assertEquals("Which saddle?", post.text);
        assertEquals("Gel", post.op_2);
        assertEquals("Foam", post.op_3);
        assertEquals("Carbon", post.op_4);
        ServerRule.await(() -> rowTexts(activity.recyclerView, R.id.post_vote_op2).contains("Gel"));

        View row = activity.recyclerView.getChildAt(1);
        click(row.findViewById(R.id.post_vote_main2));
        // With one vote in total, option 2 has 100% and option 1 0%; the row updates before the
        // server answers.
        assertEquals("100%", ((TextView) row.findViewById(R.id.post_vote_op2_ratio)).getText().toString());
        assertEquals("0%", ((TextView) row.findViewById(R.id.post_vote_op1_ratio)).getText().toString());

        // Polls the post's detail until the server has counted the vote for option 2.
        ServerRule.await(() -> {
            Detail detail = new Detail();
            RequestManager.getInstance().postPostDetail("test", post.id, detail);
            return detail.await().post.vote_stat.op_2 == 1;
        });
    }

    @Test
    public void aRoutePostCarriesTheRidePickedInTheRidePicker() {
        TrackCreated ride = new TrackCreated();
        // A ride that started an hour ago and lasted 25 minutes, over 12500 m.
        long start = Utils.time() - 3600;
        RequestManager.getInstance().postTrackCreate("test", null, start, start + 1500, 12500f, 30f, 20f, "[]", ride);
        long rideId = ride.await().track_id;
        PostListRouteActivity activity = open(PostListRouteActivity.class, topic(TypeConfig.ROUTE, "Lake loop"));

        click(activity.findViewById(R.id.select_route));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The route screen starts the picker with an intent whose action is the route screen's
        // class name.
        assertEquals(PostListRouteActivity.class.getName(), pick.getAction());
        TopicSelectRouteActivity picker = host.start(TopicSelectRouteActivity.class, pick);
        pastFirstLoad();
        RecyclerView rides = (RecyclerView) picker.findViewById(R.id.select_route_list_view);
        // three record cards, the month row, then the ride
        ServerRule.await(() -> rides.getAdapter().getItemCount() == 5 && rides.getChildCount() == 5);
        // The first record card shows the seeded ride's distance.
        assertEquals("12.5km", ((TextView) rides.getChildAt(0).findViewById(R.id.route_header_data)).getText().toString());
        click(rides.getChildAt(4).findViewById(R.id.item_main));
        // Picking a ride closes the picker.
        assertTrue(picker.isFinishing());

        host.pause(activity);
        // Pausing and resuming stands in for returning from the picker before the post is written.
        host.resume(activity);
        type(activity.getWindow().getDecorView(), R.id.topic_item_route_content, "Windy but fine");
        click(activity.findViewById(R.id.social_topic_route_send));

        Post post = awaitPost(activity);
        assertEquals(TypeConfig.ROUTE.typeId, post.type);
        // The saved post carries the picked ride's track id.
        assertEquals(rideId, post.track.id);
        ServerRule.await(() -> rowTexts(activity.recyclerView, R.id.drive_track_distance).contains("12.5"));
    }

    @Test
    public void theRidePickersMonthRowCountsOnlyThisYearsRidesOfThatMonth() {
        Calendar month = Calendar.getInstance();
        // Midnight on the first of this month; the same date one year earlier is the second ride's
        // start.
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        long thisYear = month.getTimeInMillis() / 1000;
        month.add(Calendar.YEAR, -1);
        // the server lists the newest ride first, so this year's is the first paged one
        ride(month.getTimeInMillis() / 1000, 8000f);
        ride(thisYear, 12500f);
        PostListRouteActivity activity = open(PostListRouteActivity.class, topic(TypeConfig.ROUTE, "Same month"));

        click(activity.findViewById(R.id.select_route));
        TopicSelectRouteActivity picker = host.start(TopicSelectRouteActivity.class, shadowOf(activity).getNextStartedActivity());
        pastFirstLoad();
        RecyclerView rides = (RecyclerView) picker.findViewById(R.id.select_route_list_view);
        // three record cards, the month row, then the two rides
        ServerRule.await(() -> rides.getAdapter().getItemCount() == 6 && rides.getChildCount() > 3);
        // The month row sums only this year's ride, 12.5km and 25 minutes, and leaves out last
        // year's 8000 m ride in the same month.
        assertEquals("12.5km / 25" + picker.getString(R.string.minute),
                ((TextView) rides.getChildAt(3).findViewById(R.id.route_item_stat_data)).getText().toString());
    }

    @Test
    public void aQuestionFromTheDialogIsSavedWithTitleAndDetailAndClosesTheDialog() {
        PostListQuestionActivity activity = open(PostListQuestionActivity.class, topic(TypeConfig.QUESTION, "Repairs"));

        click(activity.findViewById(R.id.topic_question_create));
        Dialog ask = ShadowDialog.getLatestDialog();
        View form = ask.getWindow().getDecorView();
        click(form.findViewById(R.id.dialog_question_create));
        // With no title the create button does nothing and the dialog stays open.
        assertTrue("an empty title is not sent", ask.isShowing());
        type(form, R.id.dialog_create_question_title, "Chain skips?");
        type(form, R.id.dialog_create_question_detail, "Only in the top gear");
        click(form.findViewById(R.id.dialog_question_create));
        assertFalse(ask.isShowing());

        Post post = awaitPost(activity);
        assertEquals("Chain skips?", post.title);
        assertEquals("Only in the top gear", post.detail);
        ServerRule.await(() -> rowTexts(activity.recyclerView, R.id.post_content_title).contains("Chain skips?"));
    }

    @Test
    public void aCheckInIsSavedAndCountedForItsAuthor() {
        PostListPushActivity activity = open(PostListPushActivity.class, topic(TypeConfig.PUSH, "Daily ride"));

        click(activity.findViewById(R.id.social_topic_push_send));

        Post post = awaitPost(activity);
        assertEquals(TypeConfig.PUSH.typeId, post.type);
        // The author's first check-in is counted as one.
        assertEquals(1, post.sign_in_count);
        ServerRule.await(() -> rowTexts(activity.recyclerView, R.id.topic_push_count).contains("1"));
    }
}
