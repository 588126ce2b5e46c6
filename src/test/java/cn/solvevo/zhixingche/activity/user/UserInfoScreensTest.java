/*
 * Tests the profile editing screens and the profile screen against the test server. Nickname,
 * gender and birthday are each saved through their own screen, then read back from the server and
 * from the profile screen. A picture picked from a file and cropped becomes the avatar both
 * locally and on the server. Logging out, or tapping the login label while logged out, leads to
 * the login screen. Each test signs up a fresh user; save taps the toolbar action and waits for
 * the screen to finish, and serverUser reads the user as the server holds it.
 */
package cn.solvevo.zhixingche.activity.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.login.LoginActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.UserLogin;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoScreensTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    static class Info extends Host.Reply<UserLogin> {
    }

    @Before
    public void signedUp() {
        Host.signUp(rule);
    }

    /**
     * Blocks on the user-info request, so assertions compare against the server's copy and not
     * against Global.
     */
    private static User serverUser() {
        Info info = new Info();
        RequestManager.getInstance().userInfo("test", info);
        return info.await().user;
    }

    /**
     * Waiting for the screen to finish lets its save request complete before the next screen
     * starts or the server is read.
     */
    private static void save(Activity activity) {
        click(activity.findViewById(R.id.toolbar_btn_right_text));
        ServerRule.await(activity::isFinishing);
    }

    @Test
    public void nicknameGenderAndBirthdayAreSavedAndShown() {
        UserNickUpdateActivity nick = host.start(UserNickUpdateActivity.class, null);
        ((EditText) nick.findViewById(R.id.user_info_edit_edit)).setText("Rider");
        save(nick);

        UserGenderUpdateActivity gender = host.start(UserGenderUpdateActivity.class, null);
        // Choosing the female button leads the server to report gender 1, as asserted below.
        click(gender.findViewById(R.id.user_gender_radio_female));
        save(gender);

        UserBirthdayUpdateActivity birthday = host.start(UserBirthdayUpdateActivity.class, null);
        click(birthday.findViewById(R.id.user_birthday_text));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March and the saved date becomes
        // 1990-03-05.
        picker.updateDate(1990, 2, 5);
        // The positive button applies the picked date to the screen before it is saved.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        save(birthday);

        User saved = serverUser();
        assertEquals("Rider", saved.nickname);
        assertEquals(1, saved.gender);
        assertEquals("1990-03-05", saved.getBirthday());

        // the profile screen shows what the server has
        UserInfoActivity info = host.start(UserInfoActivity.class, null);
        TextView nickText = (TextView) info.findViewById(R.id.user_info_nick);
        ServerRule.await(() -> "Rider".equals(nickText.getText().toString()));
        // Compared with the model's own gender label, so the check follows whatever text getGender
        // gives for the saved value.
        assertEquals(saved.getGender(), ((TextView) info.findViewById(R.id.user_info_gender)).getText().toString());
        assertEquals("1990-03-05", ((TextView) info.findViewById(R.id.user_info_birthday)).getText().toString());
    }

    @Test
    public void aPickedAndCroppedPictureBecomesTheAvatar() throws Exception {
        UserInfoActivity info = host.start(UserInfoActivity.class, null);
        click(info.findViewById(R.id.user_info_avatar));
        // Picks the choose-picture option in the avatar dialog, which starts a picker for a
        // result.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_avatar_choose_pic_text));
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // The request code is checked, so the result fed back below matches the launch the screen
        // made.
        assertEquals(9162, pick.requestCode);

        File picture = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real PNG, 40 by 30, so the screen gets decodable image data from the picked file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the file URI as the pick result makes the screen start the crop activity next.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);

        // the crop screen leaves its square in the cache file the screen named
        File cropped = new File(info.getExternalCacheDir(), "cropped");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // A 30 by 30 square, as a crop would leave.
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop result carries no data; the screen reads the image from the cache file it
        // chose.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The avatar is set only after the upload finishes, so the test polls until it is
        // non-empty.
        ServerRule.await(() -> Global.getUser().avatar != null && !Global.getUser().avatar.isEmpty());
        // The local avatar must match the server's, showing the upload was stored and not only
        // cached.
        assertEquals(Global.getUser().avatar, serverUser().avatar);
    }

    @Test
    public void logOutLeadsToTheLoginScreen() {
        UserInfoActivity info = host.start(UserInfoActivity.class, null);
        click(info.findViewById(R.id.user_info_logout_text));

        // Checked without waiting, so logout clears the login state as part of the click itself.
        assertFalse(Global.isLogin());
        assertTrue(info.isFinishing());
        Intent next = shadowOf(info).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theLoginLabelLeadsToTheLoginScreenWhenLoggedOut() {
        // Logging out before the screen starts makes it show the login label in place of logout.
        Global.logout();
        UserInfoActivity info = host.start(UserInfoActivity.class, null);
        assertEquals(info.getString(R.string.login), ((TextView) info.findViewById(R.id.user_info_logout_text)).getText().toString());
        // Clears intents started while the screen was starting, so the next one read is the one
        // started by the click.
        shadowOf(info).clearNextStartedActivities();

        click(info.findViewById(R.id.user_info_logout_text));
        Intent next = shadowOf(info).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
