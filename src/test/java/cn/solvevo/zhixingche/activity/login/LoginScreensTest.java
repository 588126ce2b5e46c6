package cn.solvevo.zhixingche.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.CoreTestSupport;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.LoginEvent;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.request.UserLogin;
import cn.solvevo.zhixingche.model.request.UserRegister;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();

    static class LoggedIn extends CoreTestSupport.Reply<UserLogin> {
    }

    @Before
    public void loggedOut() throws Exception {
        CoreTestSupport.freshClicks();
        Global.logout();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** The last dialog shown that holds the view id. */
    private static MaterialDialog dialogWith(int id) {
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
                found = (MaterialDialog) d;
            }
        }
        return found;
    }

    @Test
    public void phoneAndPasswordLogIn() {
        UserRegister user = CoreTestSupport.signUp(rule, CoreTestSupport.newPhone());
        Global.logout();
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();

        type(activity, R.id.account_user_name, user.user.phone);
        type(activity, R.id.account_user_pass, "wrong-password");
        activity.findViewById(R.id.user_login).performClick();
        ServerRule.await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(Global.isLogin());

        type(activity, R.id.account_user_pass, "secret1");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.user_login).performClick();
        ServerRule.await(activity::isFinishing);
        assertTrue(Global.isLogin());
        assertEquals(user.user.id, Global.getUser().id);
        assertEquals(1234, shadowOf(activity).getResultCode());
    }

    @Test
    public void registerWithTheSmsCode() {
        String phone = CoreTestSupport.newPhone();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // the region follows the device (US here)
        assertEquals("1", ((TextView) activity.findViewById(R.id.register_user_region_code)).getText().toString());

        type(activity, R.id.register_user_phone, phone);
        activity.findViewById(R.id.register_get_verification_code).performClick();
        ServerRule.await(() -> rule.server.lastCode(phone) != null);
        assertFalse(activity.findViewById(R.id.register_get_verification_code).isEnabled());

        type(activity, R.id.register_user_password, "secret1");
        type(activity, R.id.register_user_password_confirm, "secret1");
        type(activity, R.id.register_verification_code, rule.server.lastCode(phone));
        activity.findViewById(R.id.register_login).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals(phone, Global.getUser().phone);
        assertTrue(Global.isLogin());
    }

    @Test
    public void retrievePasswordSetsANewOne() {
        String phone = CoreTestSupport.newPhone();
        CoreTestSupport.signUp(rule, phone);
        Global.logout();
        RetrievePasswordActivity activity = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();

        type(activity, R.id.register_user_phone, phone);
        activity.findViewById(R.id.register_get_verification_code).performClick();
        ServerRule.await(() -> activity.getString(R.string.tip_verification_code_get_success).equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.register_verification_code, rule.server.lastCode(phone));
        type(activity, R.id.register_user_password, "secret2");
        type(activity, R.id.register_user_password_confirm, "secret2");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.retrieve_password_submit).performClick();
        ServerRule.await(activity::isFinishing);

        LoggedIn loggedIn = new LoggedIn();
        RequestManager.getInstance().userLogin("test", phone, "secret2", loggedIn);
        assertEquals(phone, loggedIn.await().user.phone);
    }

    @Test
    public void weChatAccountIsBoundToANewPhoneAccountThenLogsInAtOnce() {
        String phone = CoreTestSupport.newPhone();
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        activity.findViewById(R.id.account_login_by_wx).performClick();

        // no account has this WeChat account yet: a phone number is asked for
        MaterialDialog phoneDialog = dialogWith(R.id.register_user_phone);
        type(phoneDialog, R.id.register_user_phone, phone);
        phoneDialog.findViewById(R.id.register_get_verification_code).performClick();
        ServerRule.await(() -> rule.server.lastCode(phone) != null);
        type(phoneDialog, R.id.register_verification_code, rule.server.lastCode(phone));
        phoneDialog.getActionButton(DialogAction.POSITIVE).performClick();

        // a new phone number: a password makes the new account
        MaterialDialog passwordDialog = dialogWith(R.id.register_user_password_confirm);
        type(passwordDialog, R.id.register_user_password, "secret1");
        type(passwordDialog, R.id.register_user_password_confirm, "secret1");
        passwordDialog.getActionButton(DialogAction.POSITIVE).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals(phone, Global.getUser().phone);
        long id = Global.getUser().id;

        Global.logout();
        AccountLoginActivity again = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        again.findViewById(R.id.account_login_by_wx).performClick();
        ServerRule.await(again::isFinishing);
        assertEquals(id, Global.getUser().id);
        assertTrue(Global.isLogin());
    }

    @Test
    public void aXiaomiAccountWithoutPhoneIsAskedForOne() {
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        activity.findViewById(R.id.account_login_by_xm).performClick();
        assertNotNull(dialogWith(R.id.register_user_phone));
    }

    @Test
    public void loginScreenLeadsToTheAccountLoginAndClosesOnceLoggedIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.login_account).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), started.getComponent().getClassName());

        EventBus.getDefault().post(new LoginEvent());
        assertTrue(activity.isFinishing());
    }
}
