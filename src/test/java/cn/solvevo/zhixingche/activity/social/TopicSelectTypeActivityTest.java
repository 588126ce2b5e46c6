/*
 * Checks topic creation from the type-picking screen against the test server. The screen is
 * started with a category passed as JSON. The test first confirms that the grid lists every
 * TypeConfig and that a tap while logged out opens nothing. It then signs up, fills the create
 * dialog and checks that the screen finishes. The next screen it starts must be the topic list,
 * carrying the new topic as JSON, with result code 1234 and the success toast.
 */
package cn.solvevo.zhixingche.activity.social;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.social.topic.PostListTextActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.model.Topic;
import cn.solvevo.zhixingche.struct.TypeConfig;
import cn.solvevo.zhixingche.utils.Utils;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a topic: pick a type in a category, name it in the dialog, and land on the new topic's
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicSelectTypeActivityTest {
    /**
     * One server rule serves every test in the class; the Host rule is made anew for each test.
     */
    @ClassRule
    public static ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    @Test
    public void aNamedTopicOfThePickedTypeIsCreatedInTheCategoryAndOpened() {
        // Starts logged out so the first tap on the grid can show that no dialog opens without a
        // user.
        Global.logout();
        TabCategory city = new TabCategory();
        city.id = 4;
        city.name = "City";
        // The category goes in as JSON under TabCategory's class name, the key the screen decodes
        // it from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicSelectTypeActivity.class)
                .putExtra(TabCategory.class.getName(), Utils.jsonEncode(city, TabCategory.class));
        TopicSelectTypeActivity activity = host.start(TopicSelectTypeActivity.class, intent);
        assertEquals("City", ((TextView) activity.findViewById(R.id.topic_select_category_name)).getText().toString());
        GridView types = (GridView) activity.findViewById(R.id.social_topic_gridView);
        // One grid cell for each TypeConfig value.
        assertEquals(TypeConfig.values().length, types.getAdapter().getCount());

        // logged out: no dialog
        types.performItemClick(null, 1, 1);
        // A null latest dialog shows the tap was refused while nobody was signed in.
        assertNull(ShadowDialog.getLatestDialog());

        Host.signUp(rule);
        // The same grid position as before; the checks at the end expect the topic made from it to
        // have the TEXT type.
        types.performItemClick(null, 1, 1);
        Dialog create = ShadowDialog.getLatestDialog();
        // The dark backdrop behind the dialog is shown while it is open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dialog_dark_bac).getVisibility());
        View form = create.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.dialog_create_topic_name)).setText("Night rides");
        ((EditText) form.findViewById(R.id.dialog_create_topic_desc)).setText("After work");
        click(form.findViewById(R.id.dialog_topic_create));
        // The backdrop is hidden as soon as the create button is tapped, before the server
        // answers.
        assertEquals(View.GONE, activity.findViewById(R.id.dialog_dark_bac).getVisibility());

        // Creation goes through the server, so the test waits until the screen starts finishing
        // before reading what it launched.
        ServerRule.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostListTextActivity.class.getName(), next.getComponent().getClassName());
        Topic topic = Utils.jsonDecode(next.getStringExtra(Topic.class.getName()), Topic.class);
        assertTrue(topic.id > 0);
        assertEquals("Night rides", topic.name);
        // The category id 4 from the starting intent is carried into the created topic.
        assertEquals(4, topic.category_id);
        assertEquals(TypeConfig.TEXT, topic.getType());
        // The result code the screen hands back to whoever opened it.
        assertEquals(1234, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.topic_create_success), ShadowToast.getTextOfLatestToast());
    }
}
