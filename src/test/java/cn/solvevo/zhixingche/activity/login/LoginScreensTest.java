/*
 * Exercises the login, registration, password recovery and third-party login screens against one
 * server shared by every test in the class, so each test signs up its own user or takes a fresh
 * number from Host.newPhone. Every test starts logged out. A flow types into EditTexts, clicks
 * buttons, and polls with ServerRule.await for the replies that arrive asynchronously. SMS codes
 * are read back from the test server with lastCode. Third-party flows answer MaterialDialogs found
 * through dialogWith, and registerNewPhone walks through the phone dialog and then the password
 * dialog.
 */
package cn.solvevo.zhixingche.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.LoginEvent;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.request.UserLogin;
import cn.solvevo.zhixingche.model.request.UserRegister;

import de.greenrobot.event.EventBus;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * A class rule, so all tests share one server, and users made in one test are still there in
     * the next.
     */
    @ClassRule
    public static ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    /**
     * A named reply type for calling userLogin directly, without going through a screen.
     */
    static class LoggedIn extends Host.Reply<UserLogin> {
    }

    @Before
    public void loggedOut() {
        // Login state is held statically by Global and would otherwise carry over from the
        // previous test.
        Global.logout();
    }

    /**
     * Activity and Dialog each have findViewById but share no common type, so there are two
     * overloads.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** The last dialog shown that holds the view id. */
    private static MaterialDialog dialogWith(int id) {
        // First waits until some showing dialog holds the view, then the loop below keeps the last
        // match in shown order, so a newer dialog wins over an older one that is still showing.
        ServerRule.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    return true;
                }
            }
            return false;
        });
        MaterialDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                // Assumes the matching dialog is a MaterialDialog; any other dialog type would
                // fail this cast.
                found = (MaterialDialog) d;
            }
        }
        return found;
    }

    @Test
    public void phoneAndPasswordLogIn() {
        UserRegister user = Host.signUp(rule);
        // signUp leaves the new user logged in, so they are logged out before the login screen is
        // tested.
        Global.logout();
        AccountLoginActivity activity = host.start(AccountLoginActivity.class, null);

        type(activity, R.id.account_user_name, user.user.phone);
        type(activity, R.id.account_user_pass, "wrong-password");
        click(activity.findViewById(R.id.user_login));
        // A wrong password only brings up a toast and leaves the user logged out.
        ServerRule.await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(Global.isLogin());

        type(activity, R.id.account_user_pass, "secret1");
        click(activity.findViewById(R.id.user_login));
        // On success the screen finishes itself with result code 1234 and the logged-in user is
        // the one signed up.
        ServerRule.await(activity::isFinishing);
        assertTrue(Global.isLogin());
        assertEquals(user.user.id, Global.getUser().id);
        assertEquals(1234, shadowOf(activity).getResultCode());
        // the password is not written to the preferences
        assertFalse(activity.getSharedPreferences("zhixingche", Context.MODE_PRIVATE).getAll().containsValue("secret1"));
    }

    @Test
    public void registerWithTheSmsCode() {
        String phone = Host.newPhone();
        RegisterActivity activity = host.start(RegisterActivity.class, null);
        // the region follows the device (US here)
        assertEquals("1", ((TextView) activity.findViewById(R.id.register_user_region_code)).getText().toString());

        type(activity, R.id.register_user_phone, phone);
        click(activity.findViewById(R.id.register_get_verification_code));
        // Waits until the server has issued a code for this number, and then the get-code button
        // must be disabled.
        ServerRule.await(() -> rule.server.lastCode(phone) != null);
        assertFalse(activity.findViewById(R.id.register_get_verification_code).isEnabled());

        type(activity, R.id.register_user_password, "secret1");
        type(activity, R.id.register_user_password_confirm, "secret1");
        // The code is read straight from the test server instead of from an SMS.
        type(activity, R.id.register_verification_code, rule.server.lastCode(phone));
        click(activity.findViewById(R.id.register_login));
        ServerRule.await(activity::isFinishing);
        assertEquals(phone, Global.getUser().phone);
        assertTrue(Global.isLogin());
    }

    @Test
    public void retrievePasswordSetsANewOne() {
        String phone = Host.signUp(rule).user.phone;
        Global.logout();
        RetrievePasswordActivity activity = host.start(RetrievePasswordActivity.class, null);

        type(activity, R.id.register_user_phone, phone);
        click(activity.findViewById(R.id.register_get_verification_code));
        // The success toast shows that the code request has been answered before lastCode is read.
        ServerRule.await(() -> activity.getString(R.string.tip_verification_code_get_success).equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.register_verification_code, rule.server.lastCode(phone));
        type(activity, R.id.register_user_password, "secret2");
        type(activity, R.id.register_user_password_confirm, "secret2");
        click(activity.findViewById(R.id.retrieve_password_submit));
        ServerRule.await(activity::isFinishing);

        // The new password is proved by logging in directly through RequestManager, not through
        // the screens.
        LoggedIn loggedIn = new LoggedIn();
        RequestManager.getInstance().userLogin("test", phone, "secret2", loggedIn);
        assertEquals(phone, loggedIn.await().user.phone);
    }

    @Test
    public void weChatAccountIsBoundToANewPhoneAccountThenLogsInAtOnce() {
        String phone = Host.newPhone();
        AccountLoginActivity activity = host.start(AccountLoginActivity.class, null);
        click(activity.findViewById(R.id.account_login_by_wx));

        // no account has this WeChat account yet: a phone number is asked for
        registerNewPhone(phone);
        ServerRule.await(activity::isFinishing);
        assertEquals(phone, Global.getUser().phone);
        long id = Global.getUser().id;

        // Logging out and repeating the same WeChat login must finish without any phone dialog and
        // give the same user id, which shows the WeChat account is now tied to that phone account.
        Global.logout();
        AccountLoginActivity again = host.start(AccountLoginActivity.class, null);
        click(again.findViewById(R.id.account_login_by_wx));
        ServerRule.await(again::isFinishing);
        assertEquals(id, Global.getUser().id);
        assertTrue(Global.isLogin());
    }

    @Test
    public void aXiaomiAccountWithoutPhoneIsAskedForOne() {
        AccountLoginActivity activity = host.start(AccountLoginActivity.class, null);
        click(activity.findViewById(R.id.account_login_by_xm));
        // Only checks that the phone dialog appears; nothing is typed into it.
        assertNotNull(dialogWith(R.id.register_user_phone));
    }

    @Test
    public void aNewXiaomiAccountMakesAPhoneAccountAndCloses() {
        String phone = Host.newPhone();
        // A Xiaomi user id is built from the new phone, so it is different on every run; the
        // finally block clears the property so no later test inherits it.
        System.setProperty("zhixingche.xiaomi.userid", "xiaomi-" + phone);
        try {
            AccountLoginActivity activity = host.start(AccountLoginActivity.class, null);
            click(activity.findViewById(R.id.account_login_by_xm));

            registerNewPhone(phone);
            ServerRule.await(activity::isFinishing);
            assertEquals(phone, Global.getUser().phone);
        } finally {
            System.clearProperty("zhixingche.xiaomi.userid");
        }
    }

    @Test
    public void loginScreenLeadsToTheAccountLoginAndClosesOnceLoggedIn() {
        LoginActivity activity = host.start(LoginActivity.class, null);
        click(activity.findViewById(R.id.login_account));
        // The account login screen is only recorded as a started intent, not launched.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), started.getComponent().getClassName());

        // Posting on the default EventBus must finish the screen at once, because the check runs
        // right after the post with no wait.
        EventBus.getDefault().post(new LoginEvent());
        assertTrue(activity.isFinishing());
    }

    /** Answers the phone dialog with a new number and its code, then sets the new account's password. */
    private void registerNewPhone(String phone) {
        MaterialDialog phoneDialog = dialogWith(R.id.register_user_phone);
        type(phoneDialog, R.id.register_user_phone, phone);
        // As on the register screen, the code is taken from the server once it has been issued for
        // this number.
        click(phoneDialog.findViewById(R.id.register_get_verification_code));
        ServerRule.await(() -> rule.server.lastCode(phone) != null);
        type(phoneDialog, R.id.register_verification_code, rule.server.lastCode(phone));
        click(phoneDialog.getActionButton(DialogAction.POSITIVE));

        // Confirming the phone dialog leads to a second dialog, found by its confirm-password
        // field, where the new account's password is set.
        MaterialDialog passwordDialog = dialogWith(R.id.register_user_password_confirm);
        type(passwordDialog, R.id.register_user_password, "secret1");
        type(passwordDialog, R.id.register_user_password_confirm, "secret1");
        click(passwordDialog.getActionButton(DialogAction.POSITIVE));
    }
}
