/*
 * Tests the detail screens of text, question, vote and photo posts against the test server. Every
 * test signs up first. Each post is made in a new topic from SocialTestSupport.topic, and the
 * screen is handed a Post carrying only its id and type. open goes past the screen's delayed first
 * load and waits until the post is loaded and refreshing has stopped. start leaves that load
 * pending, so a test can act before it. In the comment list the post header comes first, so
 * comment rows are read one position further down.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.request.PostCommentSave;
import cn.solvevo.zhixingche.model.request.PostDetail;
import cn.solvevo.zhixingche.model.request.PostPostSave;
import cn.solvevo.zhixingche.struct.TypeConfig;
import cn.solvevo.zhixingche.utils.Utils;

import static cn.solvevo.zhixingche.Host.click;
import static cn.solvevo.zhixingche.activity.social.SocialTestSupport.pastFirstLoad;
import static cn.solvevo.zhixingche.activity.social.SocialTestSupport.topic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A post's detail screen: the post with its comments, like, comment, answer votes and votes.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    /**
     * Named Reply subclasses, one for each answer type these tests wait on.
     */
    static class Saved extends Host.Reply<PostPostSave> {
    }

    static class Commented extends Host.Reply<PostCommentSave> {
    }

    static class Detail extends Host.Reply<PostDetail> {
    }

    @Before
    public void setUp() {
        // Each test needs a signed-in user before it makes topics and posts.
        Host.signUp(rule);
    }

    private <A extends BaseDetailActivity> A start(Class<A> screen, long postId, TypeConfig type) {
        // Only the id and type are set; the screen loads everything else from the server.
        Post post = new Post();
        post.id = postId;
        post.type = type.typeId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("key_activity_intent_object", Utils.jsonEncode(post, Post.class));
        return host.start(screen, intent);
    }

    private <A extends BaseDetailActivity> A open(Class<A> screen, long postId, TypeConfig type) {
        A activity = start(screen, postId, type);
        pastFirstLoad();
        ServerRule.await(() -> activity.dataPost != null && !activity.swipeRefreshLayout.isRefreshing());
        return activity;
    }

    /** The comment row at this place (the post itself is the list's first row). */
    private static View commentRow(BaseDetailActivity activity, int index) {
        // Waits for index + 2 rows, for example 2 rows for comment 0: the header and that comment.
        ServerRule.await(() -> activity.commentList.getChildCount() > index + 1);
        return activity.commentList.getChildAt(index + 1);
    }

    /** A question in a new topic, with these answers; gives its id. */
    private static long question(String title, String detail, String... answers) {
        Saved saved = new Saved();
        // Each question goes into a new QUESTION topic named "Help".
        RequestManager.getInstance().postQuestionSave("test", topic(TypeConfig.QUESTION, "Help").id, title, detail, saved);
        long postId = saved.await().post_id;
        for (String answer : answers) {
            // Answers are sent without waiting on each one; the poll below waits for all of them.
            RequestManager.getInstance().postPostCommentAdd("test", postId, answer, new Commented());
        }
        // Waits until the server counts every answer, for example 2 for two answers; with none it
        // ends at 0.
        ServerRule.await(() -> detail(postId).comment_count == answers.length);
        return postId;
    }

    private static Post detail(long postId) {
        Detail detail = new Detail();
        RequestManager.getInstance().postPostDetail("test", postId, detail);
        return detail.await().post;
    }

    @Test
    public void aPostIsLikedAndCommentedOnInItsDetail() {
        Saved saved = new Saved();
        RequestManager.getInstance().postTextPostSave("test", topic(TypeConfig.TEXT, "Rides").id, "Sunny ride", saved);
        long postId = saved.await().post_id;

        TypeTextDetailActivity activity = open(TypeTextDetailActivity.class, postId, TypeConfig.TEXT);
        BaseDetailActivity.ViewHolderCommonPostDetail header = activity.postDetail;
        assertEquals("Sunny ride", ((TextView) header.getHeaderView().findViewById(R.id.post_content_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.commentList.getVisibility());

        // The first tap likes the post; the wait holds until the screen's copy records it.
        click(header.userLike);
        ServerRule.await(() -> activity.dataPost.is_user_like);
        assertEquals("1", header.userLikeCount.getText().toString());
        // The like has reached the server, not just the header.
        assertEquals(1, detail(postId).like_count);

        ((EditText) activity.findViewById(R.id.topic_item_text_content)).setText("Nice one!");
        click(activity.findViewById(R.id.social_topic_text_send));
        // The new comment is the first comment row, below the header.
        TextView comment = (TextView) commentRow(activity, 0).findViewById(R.id.text_detail_item_content);
        assertEquals("Nice one!", comment.getText().toString());
        // The header's comment count rises along with the row.
        assertEquals("1", header.commentCount.getText().toString());

        // A second tap takes the like back and the count returns to 0.
        click(header.userLike);
        ServerRule.await(() -> !activity.dataPost.is_user_like);
        assertEquals("0", header.userLikeCount.getText().toString());

        // the list screen takes the changed post back from here
        activity.finish();
        // On finishing, the screen leaves its copy of the post under key_post for the list it came
        // from.
        Post back = (Post) Global.getCacheData("key_post");
        assertEquals(postId, back.id);
        assertEquals(1, back.comment_count);
    }

    @Test
    public void aCommentSentBeforeThePostHasLoadedIsCountedOnceItLoads() {
        // A question with no answers, so the one comment sent below is the only one.
        long questionId = question("Flat tyre?", "Again");
        Saved saved = new Saved();
        RequestManager.getInstance().postTextPostSave("test", topic(TypeConfig.TEXT, "Quick").id, "First!", saved);
        long textId = saved.await().post_id;

        // Started without going past the first load, so the comment is sent while the post is
        // still missing.
        commentBeforeTheFirstLoad(start(TypeQuestionDetailActivity.class, questionId, TypeConfig.QUESTION));
        commentBeforeTheFirstLoad(start(TypeTextDetailActivity.class, textId, TypeConfig.TEXT));
    }

    private static void commentBeforeTheFirstLoad(BaseDetailActivity activity) {
        // sent at once, before the delayed first load asks for the post
        ((EditText) activity.findViewById(R.id.topic_item_text_content)).setText("Me too");
        click(activity.findViewById(R.id.social_topic_text_send));
        // the saved comment is followed by a reload of the comments
        ServerRule.await(() -> activity.dataComments != null && activity.dataComments.size() == 1);

        // The delayed first load then fetches the post, whose comment count must include the early
        // comment.
        pastFirstLoad();
        ServerRule.await(() -> activity.dataPost != null && !activity.swipeRefreshLayout.isRefreshing());
        assertEquals(1, activity.dataPost.comment_count);
    }

    @Test
    public void anAnswerIsVotedUpOnceInAQuestionsDetail() {
        // A question with one answer, shown as the first comment row.
        long postId = question("Chain skips?", "In top gear", "Check the hanger");

        TypeQuestionDetailActivity activity = open(TypeQuestionDetailActivity.class, postId, TypeConfig.QUESTION);
        View answer = commentRow(activity, 0);
        assertEquals("Check the hanger", ((TextView) answer.findViewById(R.id.text_detail_item_content)).getText().toString());

        click(answer.findViewById(R.id.vote_up));
        // The up vote is counted once the server has answered it.
        ServerRule.await(() -> activity.dataComments.get(0).vote_stat.up == 1);
        click(answer.findViewById(R.id.vote_down));
        // A down vote after an up vote leaves the down count at 0.
        assertEquals(0, activity.dataComments.get(0).vote_stat.down);
        // The vote number on the row stays at 1.
        ServerRule.await(() -> ((TextView) commentRow(activity, 0).findViewById(R.id.post_content_vote_nun))
                .getText().toString().equals("1"));
    }

    @Test
    public void anOpenedAnswersRowShowsTheNextAnswerClosed() {
        // Two answers, so the row for answer 0 can be reused for answer 1.
        long postId = question("Brakes squeal?", "When wet", "Clean the rims", "New pads");

        TypeQuestionDetailActivity activity = open(TypeQuestionDetailActivity.class, postId, TypeConfig.QUESTION);
        View row = commentRow(activity, 0);
        TextView content = (TextView) row.findViewById(R.id.text_detail_item_content);
        click(content);
        // A tap opens the answer to all its lines.
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());

        // the row is reused for the other answer, as when the list scrolls
        activity.commentAdapter.getView(1, row, activity.commentList);
        // When the row is reused for the next answer, it goes back to two lines.
        assertEquals(2, content.getMaxLines());
    }

    @Test
    public void aVoteInTheDetailCountsTheTappedOptionAndReachesTheServer() {
        Saved saved = new Saved();
        // A vote with two options; the two nulls leave the third and fourth options unset.
        RequestManager.getInstance().postVotePostSave("test", topic(TypeConfig.VOTE, "Tyres").id,
                "Which width?", "", "28 mm", "32 mm", null, null, saved);
        long postId = saved.await().post_id;

        TypeVoteDetailActivity activity = open(TypeVoteDetailActivity.class, postId, TypeConfig.VOTE);
        View header = activity.postDetail.getHeaderView();
        // An unset third option is hidden.
        assertEquals(View.GONE, header.findViewById(R.id.post_vote_main3).getVisibility());

        click(header.findViewById(R.id.post_vote_main1));
        // One vote for option 1 out of one vote gives 100% for it and 0% for option 2.
        assertEquals("100%", ((TextView) header.findViewById(R.id.post_vote_op1_ratio)).getText().toString());
        assertEquals("0%", ((TextView) header.findViewById(R.id.post_vote_op2_ratio)).getText().toString());
        // The vote reaches the server as one count for option 1, made by this user.
        ServerRule.await(() -> detail(postId).vote_stat.op_1 == 1);
        assertTrue(detail(postId).is_user_vote);
    }

    @Test
    public void aPictureTooFlatToScaleIsCroppedInThePhotoDetail() throws InterruptedException {
        // A 1000×1 picture, held back until send so the screen can be laid out first.
        Host.Pictures pictures = Host.pictures(Bitmap.createBitmap(1000, 1, Bitmap.Config.ARGB_8888));
        Saved saved = new Saved();
        RequestManager.getInstance().postImagePostSave("test", topic(TypeConfig.PHOTO, "Skylines").id,
                "Long bridge", "wide.png", saved);
        long postId = saved.await().post_id;

        TypeImageDetailActivity activity = open(TypeImageDetailActivity.class, postId, TypeConfig.PHOTO);
        // the screen is laid out before the picture comes, as on a phone
        ServerRule.until(() -> !activity.getWindow().getDecorView().isLayoutRequested());
        // Releases the picture only after layout, so the screen sizes it with its real width.
        pictures.send();
        // scaled to the screen's width it would be 0 px tall, so it is shown unscaled and cropped
        ImageView picture = ((TypeImageDetailActivity.ViewHolderPostDetail) activity.postDetail).contentImage;
        // Waits until the shown bitmap keeps its full 1000 px width, meaning it was not rescaled.
        ServerRule.until(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 1000);
        // The unscaled picture is cropped to the view.
        assertEquals(ImageView.ScaleType.CENTER_CROP, picture.getScaleType());
    }
}
