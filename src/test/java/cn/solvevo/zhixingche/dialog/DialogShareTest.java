/*
 * Tests the share dialog's two paths, reading each share as a map recorded in ShareSDK.shared. The
 * Moments button shares at once with the original-size image and closes the dialog. The Weibo
 * button first opens a share page and shares only when its Weibo entry is tapped. setUp empties
 * the record and starts a plain activity to host the dialogs.
 */
package cn.solvevo.zhixingche.dialog;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.ShareInfo;
import cn.solvevo.zhixingche.utils.PicassoUtils;

import static cn.solvevo.zhixingche.Host.click;
import static cn.solvevo.zhixingche.activity.social.SocialData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogShareTest {
    @Rule
    public Host host = new Host();

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // The record is static, so it is emptied before each test to keep shares from an earlier
        // test out of the index-0 checks.
        ShareSDK.shared.clear();
        activity = host.start(AppCompatActivity.class, null);
    }

    private Dialog showShare() {
        ShareInfo info = new ShareInfo();
        info.title = "Lake loop";
        info.description = "Lake loop";
        info.imageUrl = "lake.jpg";
        info.webUrl = "http://share.example/h5/post-detail.html?post_id=7";
        DialogShare.Builder builder = new DialogShare.Builder(activity, info);
        // The builder is created, then built into the dialog that is shown.
        builder.create();
        Dialog dialog = builder.build();
        dialog.show();
        return dialog;
    }

    @Test
    public void momentsShareAtOnceWithTheOriginalImage() {
        Dialog dialog = showShare();

        click(dialog.findViewById(R.id.topic_share_wx_room));

        assertEquals(WechatMoments.NAME, ShareSDK.shared.get(0).get("platform"));
        // The expected address comes from the same helper the dialog is checked against, so the
        // test follows its rule for original images.
        assertEquals(PicassoUtils.getImageOriginal("lake.jpg"), ShareSDK.shared.get(0).get("imageUrl"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void weiboShowsTheSharePageFirst() {
        click(showShare().findViewById(R.id.topic_share_weibo));
        Dialog page = ShadowDialog.getLatestDialog();
        // Opening the page shares nothing yet; a platform must be chosen first.
        assertTrue(ShareSDK.shared.isEmpty());

        // text finds the view in the page's window labelled with the Weibo platform name.
        click(text(page.getWindow().getDecorView(), SinaWeibo.NAME));

        assertEquals(SinaWeibo.NAME, ShareSDK.shared.get(0).get("platform"));
        assertEquals("Lake loop", ShareSDK.shared.get(0).get("text"));
        assertTrue(!page.isShowing());
    }
}
