package cn.solvevo.zhixingche.activity.social.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

import static cn.solvevo.zhixingche.activity.social.SocialData.tap;
import static cn.solvevo.zhixingche.activity.social.SocialData.text;
import static cn.solvevo.zhixingche.activity.social.SocialData.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class DynamicImageDetailActivityTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();

    private final RequestManager requests = RequestManager.getInstance();

    @Before
    public void setUp() throws Exception {
        SocialData.noImageHost(RuntimeEnvironment.getApplication());
    }

    private Post post(long id) {
        SocialData.Reply<HttpResponse<PostDetail>> detail = new SocialData.Reply<HttpResponse<PostDetail>>() {};
        requests.postPostDetail("t", id, detail);
        return detail.await().data.post;
    }

    private ActivityController<DynamicImageDetailActivity> open(Post post) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicImageDetailActivity.class);
        intent.putExtra("key_activity_intent_object", Utils.jsonEncode(post, Post.class));
        return Robolectric.buildActivity(DynamicImageDetailActivity.class, intent).setup();
    }

    @Test
    public void detailShowsTheCommentsAndTakesALikeAndAComment() {
        SocialData.login(rule, "13800002001", "Writer");
        long id = SocialData.dynamic("Evening ride", 0, null);
        SocialData.Reply<BaseResponse> commented = new SocialData.Reply<BaseResponse>() {};
        requests.postPostCommentAdd("t", id, "Nice", commented);
        commented.await();
        ActivityController<DynamicImageDetailActivity> controller = open(post(id));
        DynamicImageDetailActivity activity = controller.get();

        until(() -> text(activity.recyclerView, "Nice") != null);
        assertNotNull(text(activity.recyclerView, "Evening ride"));

        tap(activity.findViewById(R.id.dynamic_item_praise_img));
        until(() -> post(id).is_user_like);
        assertEquals("1", ((TextView) activity.findViewById(R.id.dynamic_item_praise_count)).getText().toString());

        ((EditText) activity.findViewById(R.id.dynamic_comment_content)).setText("Great");
        tap(activity.findViewById(R.id.btn_dynamic_commnet_send));
        until(() -> text(activity.recyclerView, "Great") != null);
        SocialData.Reply<HttpResponse<PostCommentList>> comments = new SocialData.Reply<HttpResponse<PostCommentList>>() {};
        requests.postCommentList("t", String.valueOf(id), 1, comments);
        assertEquals("Great", comments.await().data.comment_list.get(0).content);
        assertEquals("", ((EditText) activity.findViewById(R.id.dynamic_comment_content)).getText().toString());

        // closing leaves the changed post for the list it came from
        activity.finish();
        assertEquals(2, ((Post) Global.getCacheData("key_post")).comment_count);
        controller.destroy();
    }

    @Test
    public void theMenuReportsTheDynamic() {
        SocialData.login(rule, "13800002002", "Reader");
        long id = SocialData.dynamic("Report me", 0, null);
        ActivityController<DynamicImageDetailActivity> controller = open(post(id));

        tap(controller.get().findViewById(R.id.toolbar_btn_right_img));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bottom_operate_report));

        until(() -> controller.get().getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
        controller.destroy();
    }

    @Test
    public void aLikeTheServerRefusesIsTakenBack() {
        SocialData.login(rule, "13800002003", "Ghost");
        Post gone = post(SocialData.dynamic("Soon gone", 0, null));
        gone.id = 999999;
        ActivityController<DynamicImageDetailActivity> controller = open(gone);
        until(() -> controller.get().findViewById(R.id.dynamic_item_praise_count) != null);
        TextView count = (TextView) controller.get().findViewById(R.id.dynamic_item_praise_count);

        View like = controller.get().findViewById(R.id.dynamic_item_praise_img);
        until(like::isAttachedToWindow);
        like.performClick();
        assertEquals("1", count.getText().toString());

        until(() -> "0".equals(count.getText().toString()));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }
}
