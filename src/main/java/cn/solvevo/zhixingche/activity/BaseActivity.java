/*
 * Abstract base for the app's screens. It sets each screen up in a fixed order, tracks whether the
 * screen is in front and connects it to the app-wide EventBus. Subclasses supply setLayoutResource
 * and init, and onCreate calls init only after the views are bound and the activity is registered,
 * so init can use bound views and receive events. Key and touch input is rebroadcast tagged with
 * activityName, and a logout opens the login screen only from the foreground activity. A reusable
 * progress dialog and a permission helper are also provided.
 */
package cn.solvevo.zhixingche.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.login.LoginActivity;
import cn.solvevo.zhixingche.event.ActivityFinishEvent;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.event.OnKeyDownEvent;
import cn.solvevo.zhixingche.event.OnTouchEvent;
import cn.solvevo.zhixingche.listener.PermissionListener;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens: onCreate sets the layout, binds the views, registers on EventBus, then
 * runs init(Bundle) and init().
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The activity itself, assigned in onCreate.
     */
    protected Context context;
    /**
     * Request tag and sender name of key/touch events: the class name.
     */
    public String activityName;
    /**
     * Set true in onDestroy and never reset.
     */
    public boolean isAcitivityDestoryed;
    /**
     * True while this activity is in front.
     */
    protected boolean runActivityTasksFist;

    protected CustomDialog.Builder progressBuilder;
    protected TextView progressDialogText;

    // Listeners waiting for a permission answer; the request code is the index.
    private List<PermissionListener> permissionListeners = new ArrayList<>();
    /**
     * Rationale string resource stored at the same index as its listener in permissionListeners.
     */
    private List<Integer> permissionRationales = new ArrayList<>();

    /**
     * Layout id passed to setContentView before the views are bound.
     */
    protected abstract int setLayoutResource();

    /**
     * Runs on every creation after init(Bundle), once the views are bound and events registered.
     */
    protected abstract void init();

    /**
     * Optional hook that runs before init(), receiving the saved state, or null on a fresh start.
     */
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activityName = getClass().getName();
        setContentView(setLayoutResource());
        ButterKnife.bind(this);
        // Registered before the init hooks, so events posted during init reach this screen;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        init(savedInstanceState);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        runActivityTasksFist = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        runActivityTasksFist = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAcitivityDestoryed = true;
        // Dismisses a shown progress dialog so it does not outlive the activity.
        dissProgressDialog();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted to close every screen (e.g. after a language change).
     */
    public void onEventMainThread(ActivityFinishEvent event) {
        finish();
    }

    public void onEventMainThread(LogoutEvent event) {
        // Every live screen receives the event, but only the one between onResume and onPause
        // starts the login screen, so background screens do not each open one.
        if (runActivityTasksFist) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posted before default handling; subscribers cannot change the returned value.
        EventBus.getDefault().post(new OnKeyDownEvent(activityName, keyCode, event));
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event, moves included, is posted before normal dispatch; subscribers cannot
        // consume it.
        EventBus.getDefault().post(new OnTouchEvent(activityName, ev));
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The progress dialog is made once and reused; later calls only change its text.
     */
    public CustomDialog.Builder showProgressDialog(String message) {
        // Built on first use and reused for the life of the activity.
        if (progressBuilder == null) {
            View progress = getLayoutInflater().inflate(R.layout.dialog_progress, null);
            progressDialogText = (TextView) progress.findViewById(R.id.dialog_text);
            progressBuilder = new CustomDialog.Builder(this)
                    .width(200)
                    .contentCustomView(progress)
                    .cancelable(true);
        }

        progressDialogText.setText(message);

        // The isShow check prevents showing twice, so a call made while the dialog is visible only
        // changes its text.
        if (!progressBuilder.isShow) {
            progressBuilder.show();
        }

        return progressBuilder;
    }

    public CustomDialog.Builder showProgressDialog(int resId) {
        return showProgressDialog(getString(resId));
    }

    public void dissProgressDialog() {
        if (progressBuilder != null && progressBuilder.isShow) {
            progressBuilder.dismiss();
        }
    }

    public void hideSoftKeyboard(Activity activity) {
        Utils.closeInputMethod(activity);
    }

    /**
     * Runs listener.doAfterGrand(permission) at once if the permission is held, else after the
     * user grants it; a refusal shows the rationale text.
     */
    public void doAfterPermission(Context context, String permission, int rationaleStringRes, PermissionListener listener) {
        // When the permission is already held, the listener runs at once and nothing is stored.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.doAfterGrand(permission);
            return;
        }
        permissionListeners.add(listener);
        permissionRationales.add(rationaleStringRes);
        // The request code is the new listener's index; for example, the third stored request gets
        // code 2. Entries are never removed, so codes keep growing for the life of the activity.
        ActivityCompat.requestPermissions(this, new String[]{permission}, permissionListeners.size() - 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since each request asks for one permission; an empty
        // result array counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The request code indexes the listener stored by doAfterPermission.
            permissionListeners.get(requestCode).doAfterGrand(permissions[0]);
        } else {
            // The rationale is looked up by the same index as the listener.
            T.showShort(context, permissionRationales.get(requestCode));
        }
    }
}
