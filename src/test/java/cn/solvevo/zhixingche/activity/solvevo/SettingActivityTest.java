/*
 * Checks that picking a language in the settings screen's dialog finishes every open screen,
 * starts the welcome screen again, and switches both the app's stored language and the resource
 * locale. A second screen is started below settings so the test can see that a screen other than
 * the one tapped is closed too.
 */
package cn.solvevo.zhixingche.activity.solvevo;

import android.content.Intent;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.user.UserInfoActivity;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public Host host = new Host();

    @Test
    public void aLanguagePickClosesEveryScreenAndStartsAgainInIt() {
        // Started first so it sits below the settings screen and shows whether the language change
        // reaches screens that were not tapped.
        UserInfoActivity below = host.start(UserInfoActivity.class, null);
        SettingActivity settings = host.start(SettingActivity.class, null);

        click(settings.findViewById(R.id.user_info_language_holder));
        ListView languages = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a row view, so the adapter builds the one for position 3, the
        // entry the assertions below expect to select French.
        languages.performItemClick(languages.getAdapter().getView(3, null, languages), 3, 3);

        assertTrue(below.isFinishing());
        assertTrue(settings.isFinishing());
        // Robolectric only records the intent and does not launch it, so the welcome screen is
        // checked by its class name.
        Intent start = shadowOf(settings).getNextStartedActivity();
        assertEquals(WelcomActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("fr", MainApplication.local.language);
        assertEquals(Locale.FRENCH, settings.getResources().getConfiguration().locale);
    }
}
