/*
 * Tests the picture dynamic's detail screen against the test server. Each test makes its dynamic
 * through SocialData and fetches it back with postPostDetail. It may change the post before
 * opening the screen, which receives it as JSON under key_activity_intent_object. The checks cover
 * comments, likes, sent comments and reports, a like the server refuses, a post with no liker list
 * and a place with no address. Closing the screen leaves the changed post in Global's cache under
 * key_post.
 */
package cn.solvevo.zhixingche.activity.social.dynamic;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.social.SocialData;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.PostCommentList;
import cn.solvevo.zhixingche.model.request.PostDetail;
import cn.solvevo.zhixingche.utils.Utils;

import static cn.solvevo.zhixingche.Host.click;
import static cn.solvevo.zhixingche.ServerRule.until;
import static cn.solvevo.zhixingche.activity.social.SocialData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class DynamicImageDetailActivityTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    private final RequestManager requests = RequestManager.getInstance();

    /**
     * Returns the server's current copy of the post; tests use it both to open the screen and to
     * poll for a like being stored.
     */
    private Post post(long id) {
        Host.Reply<HttpResponse<PostDetail>> detail = new Host.Reply<HttpResponse<PostDetail>>() {};
        requests.postPostDetail("t", id, detail);
        return detail.await().data.post;
    }

    private DynamicImageDetailActivity open(Post post) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicImageDetailActivity.class);
        // The screen decodes its post from this extra, so fields changed before this line are what
        // it shows.
        intent.putExtra("key_activity_intent_object", Utils.jsonEncode(post, Post.class));
        return host.start(DynamicImageDetailActivity.class, intent);
    }

    @Test
    public void detailShowsTheCommentsAndTakesALikeAndAComment() {
        SocialData.login(rule, "Writer");
        long id = SocialData.dynamic("Evening ride", 0, null);
        Host.Reply<BaseResponse> commented = new Host.Reply<BaseResponse>() {};
        // The comment is added before the screen opens, so it must come with the first load.
        requests.postPostCommentAdd("t", id, "Nice", commented);
        commented.await();
        DynamicImageDetailActivity activity = open(post(id));

        // recyclerView is the screen's list; its rows hold both the post and its comments.
        until(() -> text(activity.recyclerView, "Nice") != null);
        assertNotNull(text(activity.recyclerView, "Evening ride"));

        click(activity.findViewById(R.id.dynamic_item_praise_img));
        // Polls the server until the like is stored, not just shown.
        until(() -> post(id).is_user_like);
        assertEquals("1", ((TextView) activity.findViewById(R.id.dynamic_item_praise_count)).getText().toString());

        ((EditText) activity.findViewById(R.id.dynamic_comment_content)).setText("Great");
        click(activity.findViewById(R.id.btn_dynamic_commnet_send));
        until(() -> text(activity.recyclerView, "Great") != null);
        Host.Reply<HttpResponse<PostCommentList>> comments = new Host.Reply<HttpResponse<PostCommentList>>() {};
        requests.postCommentList("t", String.valueOf(id), 1, comments);
        // Page 1 of the comments is expected to start with the comment just sent.
        assertEquals("Great", comments.await().data.comment_list.get(0).content);
        // The input is cleared once the comment is sent.
        assertEquals("", ((EditText) activity.findViewById(R.id.dynamic_comment_content)).getText().toString());

        // closing leaves the changed post for the list it came from
        activity.finish();
        // Two comments: the one added before opening and the one sent from the screen.
        assertEquals(2, ((Post) Global.getCacheData("key_post")).comment_count);
    }

    @Test
    public void theMenuReportsTheDynamic() {
        SocialData.login(rule, "Reader");
        long id = SocialData.dynamic("Report me", 0, null);
        DynamicImageDetailActivity activity = open(post(id));

        // The right toolbar image opens a bottom dialog whose report entry is tapped next.
        click(activity.findViewById(R.id.toolbar_btn_right_img));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bottom_operate_report));

        until(() -> activity.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLikeTheServerRefusesIsTakenBack() {
        SocialData.login(rule, "Ghost");
        Post gone = post(SocialData.dynamic("Soon gone", 0, null));
        // An id the server does not hold, so the like sent from the screen is refused.
        gone.id = 999999;
        DynamicImageDetailActivity activity = open(gone);
        until(() -> activity.findViewById(R.id.dynamic_item_praise_count) != null);
        TextView count = (TextView) activity.findViewById(R.id.dynamic_item_praise_count);

        // no looper run after the tap: the count goes up before the refusal comes
        activity.findViewById(R.id.dynamic_item_praise_img).performClick();
        // The count rises at the tap itself, before any answer comes back.
        assertEquals("1", count.getText().toString());

        // The refusal takes the like back and the count returns to 0.
        until(() -> "0".equals(count.getText().toString()));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostWithoutALikerListTakesALike() {
        SocialData.login(rule, "First");
        Post post = post(SocialData.dynamic("No likes yet", 0, null));
        // With no liker list, a like must still count and reach the server.
        post.like_user_list = null;
        DynamicImageDetailActivity activity = open(post);
        until(() -> activity.findViewById(R.id.dynamic_item_praise_count) != null);

        click(activity.findViewById(R.id.dynamic_item_praise_img));
        assertEquals("1", ((TextView) activity.findViewById(R.id.dynamic_item_praise_count)).getText().toString());
        until(() -> post(post.id).is_user_like);
    }

    @Test
    public void aPlaceWithoutAnAddressShowsItsNameAlone() {
        SocialData.login(rule, "Walker");
        Post post = post(SocialData.dynamic("By the lake", SocialData.place("Lakeside", 116.4, 39.9), null));
        // The address is cleared only in the copy handed to the screen.
        post.place.address = null;
        DynamicImageDetailActivity activity = open(post);
        until(() -> activity.findViewById(R.id.dynamic_content_location) != null);

        // With no address the location shows the place name and nothing else.
        assertEquals("Lakeside", ((TextView) activity.findViewById(R.id.dynamic_content_location)).getText().toString());
    }
}
