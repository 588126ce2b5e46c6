/*
 * Exercises the behaviour every screen shares, through UserNickUpdateActivity started by the Host
 * rule with a user nicknamed "Rider": bound views, EventBus registration and closing on
 * ActivityFinishEvent, key and touch events re-posted with the screen's class name, one reused
 * progress dialog, the title bar's children, and work held back until a permission is granted.
 * Host closes each screen it started after every test, so none stays registered on EventBus into
 * the next test.
 */
package cn.solvevo.zhixingche.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.user.UserNickUpdateActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.ActivityFinishEvent;
import cn.solvevo.zhixingche.event.OnKeyDownEvent;
import cn.solvevo.zhixingche.event.OnTouchEvent;
import cn.solvevo.zhixingche.listener.PermissionListener;
import cn.solvevo.zhixingche.model.User;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Rule
    public Host host = new Host();

    /**
     * The user goes into Global before the screen starts because the nickname field is expected to
     * show "Rider" as soon as setup returns; the intent is null, so the screen gets no extras.
     */
    private UserNickUpdateActivity start() {
        User user = new User();
        user.nickname = "Rider";
        Global.setUser(user);
        return host.start(UserNickUpdateActivity.class, null);
    }

    @Test
    public void screenBindsItsViewsListensAndClosesOnActivityFinishEvent() {
        UserNickUpdateActivity activity = start();

        // init() ran on the bound views
        assertEquals("Rider", ((EditText) activity.findViewById(R.id.user_info_edit_edit)).getText().toString());
        assertEquals(activity.getString(R.string.user_nickname_edit),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(UserNickUpdateActivity.class.getName(), activity.activityName);
        assertTrue(EventBus.getDefault().isRegistered(activity));

        // Posting the event only marks the screen finishing; it stays registered until host.close
        // drives it through destruction, which sets the destroyed flag and unregisters it.
        EventBus.getDefault().post(new ActivityFinishEvent());
        assertTrue(activity.isFinishing());

        host.close(activity);
        assertTrue(activity.isAcitivityDestoryed);
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    /**
     * EventBus picks these methods by their onEventMainThread name and parameter type; each event
     * is recorded as text in arrival order, so one string comparison checks both content and
     * order.
     */
    public static class Receiver {
        List<String> got = new ArrayList<>();

        public void onEventMainThread(OnKeyDownEvent event) {
            got.add("key " + event.keyCode + " " + event.activity);
        }

        public void onEventMainThread(OnTouchEvent event) {
            got.add("touch " + event.activity);
        }
    }

    @Test
    public void keysAndTouchesGoOutWithTheScreensClassName() {
        UserNickUpdateActivity activity = start();
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        // Both calls run on the main thread, so EventBus delivers to onEventMainThread at once and
        // no looper run is needed before the check.
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Arguments are down time 0, event time 0, ACTION_DOWN at x 1, y 1, meta state 0.
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        } finally {
            // Unregistering in finally keeps the receiver from catching events in later tests even
            // when a call throws.
            EventBus.getDefault().unregister(receiver);
        }
        String name = UserNickUpdateActivity.class.getName();
        assertEquals("[key " + KeyEvent.KEYCODE_BACK + " " + name + ", touch " + name + "]", receiver.got.toString());
    }

    @Test
    public void progressDialogIsOneDialogWhoseTextChanges() {
        UserNickUpdateActivity activity = start();
        // The text is set twice, first as a string, then by resource id; the checks below show the
        // second text replaces the first in the same dialog instead of opening another one.
        activity.showProgressDialog("first");
        activity.showProgressDialog(R.string.user_nickname_edit);
        assertTrue(activity.progressBuilder.dialog().isShowing());
        assertEquals(activity.getString(R.string.user_nickname_edit), activity.progressDialogText.getText().toString());

        activity.dissProgressDialog();
        assertFalse(activity.progressBuilder.dialog().isShowing());
    }

    @Test
    public void theTitleBarIsDrawnOnceAfterItsTitleIsSet() {
        UserNickUpdateActivity activity = start();
        // A single child under the toolbar shows that its content is added once, not a second time
        // after the title is set.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildCount());
    }

    @Test
    public void permissionWorkRunsOnlyOnceGranted() {
        UserNickUpdateActivity activity = start();
        final List<String> done = new ArrayList<>();
        PermissionListener listener = new PermissionListener() {
            @Override
            public void doAfterGrand(String permission) {
                done.add(permission);
            }
        };

        // CAMERA is not granted here, so the call asks for it and holds the listener; nothing runs
        // yet.
        activity.doAfterPermission(activity, Manifest.permission.CAMERA, R.string.permission_camera, listener);
        assertTrue(done.isEmpty());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // Answering with the same request code and PERMISSION_GRANTED releases the held listener,
        // which receives the permission name.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[" + Manifest.permission.CAMERA + "]", done.toString());

        // already held: at once
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // CALL_PHONE is already granted, so the listener runs at once without a request, taking
        // the count from 1 to 2.
        activity.doAfterPermission(activity, Manifest.permission.CALL_PHONE, R.string.permission_phone, listener);
        assertEquals(2, done.size());
    }
}
