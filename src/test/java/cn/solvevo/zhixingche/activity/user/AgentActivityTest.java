/*
 * Tests the agent list screen against the test server. The list shows the agents returned, and a
 * row opens that agent's page in the browser screen. The phone button leads, through a number
 * dialog and a permission request, to a call intent. Each test signs up a fresh user first.
 * Robolectric only records started intents, so the browser screen is started by hand and the
 * permission answer is fed back to the activity.
 */
package cn.solvevo.zhixingche.activity.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgentActivityTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    @Before
    public void signedUp() {
        // Each test begins with a newly signed-up, logged-in user from the class's server.
        Host.signUp(rule);
    }

    @Test
    public void theAgentsInServiceAreListedAndARowOpensItsPage() {
        AgentActivity agents = host.start(AgentActivity.class, null);
        RecyclerView rows = (RecyclerView) agents.findViewById(R.id.recycler_view);
        // Rows appear only after the list request returns; the test waits until exactly two are
        // laid out.
        ServerRule.await(() -> rows.getChildCount() == 2);
        assertEquals("North Agent (Beijing)", ((TextView) rows.getChildAt(0).findViewById(R.id.agent_name)).getText().toString());

        // The tap only records an intent; the test reads it and starts the browser screen itself
        // with that same intent.
        click(rows.getChildAt(0).findViewById(R.id.domain_main));
        Intent page = shadowOf(agents).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());

        BrowserActivity browser = host.start(BrowserActivity.class, page);
        // The toolbar shows the agent's name without the parenthesised part the list row shows,
        // "North Agent (Beijing)" becoming "North Agent".
        assertEquals("North Agent", ((TextView) browser.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("http://agent1.example", shadowOf((WebView) browser.findViewById(R.id.browser_webview)).getLastLoadedUrl());
    }

    @Test
    public void anAgentIsCalledOnceThePhonePermissionTheAppDeclaresIsGranted() throws Exception {
        AgentActivity agents = host.start(AgentActivity.class, null);
        RecyclerView rows = (RecyclerView) agents.findViewById(R.id.recycler_view);
        ServerRule.await(() -> rows.getChildCount() == 2);
        // The phone button opens a dialog listing numbers; item 0 is then picked directly on its
        // list view, which needs no row view.
        click(rows.getChildAt(0).findViewById(R.id.btn_agent_telphone));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The activity asks for CALL_PHONE and the request stays unanswered, so the test has to
        // answer it.
        ShadowActivity.PermissionsRequest request = shadowOf(agents).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);

        // the system asks only for a permission that the manifest declares, and refuses any other
        PackageInfo app = agents.getPackageManager().getPackageInfo(agents.getPackageName(), PackageManager.GET_PERMISSIONS);
        // CALL_PHONE, CAMERA and WRITE_EXTERNAL_STORAGE must all be declared in the manifest for
        // the request above to be one the system would show.
        assertTrue(Arrays.asList(app.requestedPermissions).containsAll(Arrays.asList(Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        // Granting in the shadow application, then calling onRequestPermissionsResult with the
        // recorded code and a granted result, plays the system's answer; the grant makes later
        // permission checks pass.
        shadowOf(agents.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        agents.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(agents).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL places the call directly, with the number as a tel URI.
        assertEquals("tel:010-10000001", call.getDataString());
    }
}
