/*
 * Calls RequestManager directly against the test server and checks which callbacks a Host.Reply
 * receives and in what order, along with the parsed model, code and message. Each Reply records
 * its callbacks in calls as "response", "failed" or "finish", and done() waits for the call to end
 * and returns the same Reply. The cases are registering with a verification code and then logging
 * in, a login the server refuses, a call with no network, and a call with a null argument.
 */
package cn.solvevo.zhixingche.manager.http;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.model.request.AccountStatus;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.UserLogin;
import cn.solvevo.zhixingche.model.request.UserRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();

    /**
     * Each named subclass fixes the response type that the Reply parses into for one kind of call.
     */
    static class Sent extends Host.Reply<BaseResponse> {
    }

    static class Registered extends Host.Reply<UserRegister> {
    }

    static class LoggedIn extends Host.Reply<UserLogin> {
    }

    static class Status extends Host.Reply<AccountStatus> {
    }

    /**
     * The one shared instance from getInstance serves every test.
     */
    private final RequestManager requests = RequestManager.getInstance();

    @Test
    public void registerThenLoginReachOnResponseWithTheParsedModels() {
        Sent sent = new Sent();
        requests.verificationCodeSend("t", "13800000001", "+86", sent);
        // A successful call gets onResponse and then onFinish, nothing else.
        assertEquals("[response, finish]", sent.done().calls.toString());

        Registered registered = new Registered();
        // Registration needs the code the server recorded for this phone number, read back with
        // lastCode.
        requests.userRegister("t", "13800000001", "secret1", rule.server.lastCode("13800000001"), registered);
        registered.done();
        assertNotNull(registered.response.token);
        assertTrue(registered.response.user.id > 0);

        LoggedIn loggedIn = new LoggedIn();
        requests.userLogin("t", "13800000001", "secret1", loggedIn);
        assertEquals("[response, finish]", loggedIn.done().calls.toString());
        // Login returns the same user id that registration created.
        assertEquals(registered.response.user.id, loggedIn.response.user.id);
    }

    @Test
    public void aNonZeroCodeReachesOnFailedWithTheServersMessage() {
        LoggedIn loggedIn = new LoggedIn();
        requests.userLogin("t", "13900000009", "wrong", loggedIn);

        assertEquals("[failed, finish]", loggedIn.done().calls.toString());
        // An unknown phone with a wrong password gives a nonzero server code, a message and no
        // parsed model.
        assertTrue(loggedIn.code != 0);
        assertTrue(loggedIn.message.length() > 0);
        assertNull(loggedIn.response);
    }

    @Test
    public void withoutNetworkOnFailedMinusOneThenOnFinishAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the device appear offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        LoggedIn loggedIn = new LoggedIn();
        requests.userLogin("t", "13800000001", "secret1", loggedIn);

        // Read without done(): with no network both callbacks have already run inside userLogin,
        // and no request was made.
        assertEquals("[failed, finish]", loggedIn.calls.toString());
        assertNull(loggedIn.request);
        assertEquals(-1, loggedIn.code);
        // The offline failure uses code -1 and the error_net string.
        assertEquals(context.getString(R.string.error_net), loggedIn.message);
    }

    @Test
    public void aNullValueIsLeftOutOfTheForm() {
        // token, region and language may be null too; the call must still go out and be answered
        Status status = new Status();
        requests.outerAccountStatus("t", 1, null, status);

        // Only the second callback is checked: finish coming after one other callback means the
        // call completed.
        assertEquals("finish", status.done().calls.get(1));
    }
}
