/*
 * Unit tests for Global's stored state: login as the presence of a token, logout, survival across
 * a new init, one-shot cache data, the kept bike, and the locale fields in MainApplication.local,
 * which follow the device or a chosen language. setUp calls Global.init on the test application
 * before each test. Calling init again inside a test reloads what was stored, as at a new start.
 */
package cn.solvevo.zhixingche.common;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Init runs before every test so each starts from Global's state loaded for the test
        // application.
        Global.init(app);
    }

    @Test
    public void loginMeansATokenUnderTheSharedTokenKey() {
        assertFalse(Global.isLogin());

        Global.setToken("t1");
        assertTrue(Global.isLogin());

        // the outer-account login writes and drops the token by its key name
        Global.set("token", "t2");
        assertEquals("t2", Global.getToken());
        // Removing the token by its key name ends the login just as logout does for the token.
        Global.remove(app, "token");
        assertFalse(Global.isLogin());
    }

    @Test
    public void logoutDropsTokenAndUser() {
        Global.setToken("t");
        Global.setUser(user(7));

        Global.logout();

        assertFalse(Global.isLogin());
        assertNull(Global.getToken());
        assertNull(Global.getUser());
    }

    @Test
    public void userAndTokenSurviveARestart() {
        Global.setToken("t");
        Global.setUser(user(42));

        // A second init reads back the stored token and user, so both must have been saved and not
        // only held in memory.
        Global.init(app);

        assertTrue(Global.isLogin());
        assertEquals(42, Global.getUser().id);
        assertEquals("Rider", Global.getUser().nickname);
    }

    @Test
    public void cacheDataIsHandedOverOnce() {
        Global.setCacheData("key_post", 5L);

        // The first read returns the value and the second returns null: an entry is handed out
        // once and then dropped.
        assertEquals(5L, Global.getCacheData("key_post"));
        assertNull(Global.getCacheData("key_post"));
    }

    @Test
    public void bikeStaysUntilRemoved() {
        Vehicle bike = new Vehicle();
        Global.setBike(bike);
        assertSame(bike, Global.getBike());

        Global.removeBike();
        assertNull(Global.getBike());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void localFollowsTheDeviceOrTheChosenLanguage() {
        // filled at start (MainApplication.onCreate -> Global.init)
        assertEquals("fr", MainApplication.local.language);
        assertEquals("FR", MainApplication.local.region);

        // Only the language changes; the region stays FR from the device, so the code becomes
        // zh_FR.
        Utils.switchLanguage(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zh", MainApplication.local.language);
        assertEquals("zh_FR", MainApplication.local.getLanguageCode());

        // the choice is kept for the next start
        Global.init(app);
        assertEquals("zh", MainApplication.local.language);
        // The chosen language is also applied to the application's resource configuration at init.
        assertEquals("zh", app.getResources().getConfiguration().locale.getLanguage());

        // Null goes back to the device language, and that choice is kept across the next init too.
        Utils.switchLanguage(null);
        assertEquals("fr", MainApplication.local.language);
        Global.init(app);
        assertEquals("fr", MainApplication.local.language);
    }

    private static User user(long id) {
        User user = new User();
        user.id = id;
        user.nickname = "Rider";
        return user;
    }
}
