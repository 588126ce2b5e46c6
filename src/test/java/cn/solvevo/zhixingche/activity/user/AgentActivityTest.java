package cn.solvevo.zhixingche.activity.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.CoreTestSupport;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgentActivityTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();

    @Before
    public void fresh() throws Exception {
        CoreTestSupport.freshClicks();
        CoreTestSupport.noImageHosts();
        CoreTestSupport.signUp(rule, CoreTestSupport.newPhone());
    }

    @Test
    public void theAgentsInServiceAreListedAndARowOpensItsPage() {
        AgentActivity agents = Robolectric.buildActivity(AgentActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) agents.findViewById(R.id.recycler_view);
        ServerRule.await(() -> rows.getChildCount() == 2);
        assertEquals("North Agent (Beijing)", ((TextView) rows.getChildAt(0).findViewById(R.id.agent_name)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.domain_main).performClick();
        Intent page = shadowOf(agents).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
        assertEquals("North Agent", ((TextView) browser.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("http://agent1.example", shadowOf((WebView) browser.findViewById(R.id.browser_webview)).getLastLoadedUrl());
    }
}
