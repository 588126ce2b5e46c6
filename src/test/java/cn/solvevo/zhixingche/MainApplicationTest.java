/*
 * Checks what the application's start leaves behind under Robolectric: the manifest's application
 * class serving as the shared context, its folders created, a language set, nobody logged in, and
 * push notifications built with builder id 1 cancelling on tap.
 */
package cn.solvevo.zhixingche;

import android.app.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cn.jpush.android.api.JPushInterface;
import cn.solvevo.zhixingche.common.Global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startMakesTheFoldersAndTheState() {
        // the runner starts the application named in the manifest
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.getContext());

        // Every folder constant must name an existing directory; the path is passed as the
        // assertion message, so a failure names the folder that is missing.
        for (String dir : new String[]{MainApplication.DIR, MainApplication.DIR_FILE, MainApplication.DIR_PHOTO,
                MainApplication.DIR_SOUND, MainApplication.DIR_CACHE}) {
            assertTrue(dir, new File(dir).isDirectory());
        }
        assertNotNull(MainApplication.local.language);
        assertFalse(Global.isLogin());
        // The whole flag word of builder 1 is compared, so FLAG_AUTO_CANCEL must be its only flag,
        // not just one among several.
        assertEquals(Notification.FLAG_AUTO_CANCEL, JPushInterface.notificationBuilders.get(1).notificationFlags);
    }
}
