/*
 * Stand-in for the Mob tools page base class (com.mob.tools.FakeActivity) that ShareSDK's
 * OneKeyShare pages extend. Own small form: show(context) runs the page in a full-screen dialog
 * over that context: onCreate (where the page sets its content view), then the dialog shows;
 * finish() or the back key (unless onKeyEvent takes it) dismisses it and calls onDestroy. The
 * orientation requests apply to the activity shown over, and are undone when the page ends.
 */
package com.mob.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;

public class FakeActivity {

    /** The activity the page is shown over; null when shown from another context. */
    protected Activity activity;

    private Context context;
    private Dialog window;
    private Integer orientationBefore;
    private boolean finished;

    public void show(Context context) {
        this.context = context;
        activity = context instanceof Activity ? (Activity) context : null;
        window = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        window.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (onKeyEvent(keyCode, event)) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        window.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissed();
            }
        });
        finished = false;
        onCreate();
        if (finished) {
            // finished during onCreate: the page never shows
            onDismissed();
        } else {
            window.show();
        }
    }

    public Context getContext() {
        return context;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    /** Return true to take the key; the back key otherwise finishes the page. */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    public void setContentView(View view) {
        window.setContentView(view);
    }

    public void finish() {
        finished = true;
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public void requestPortraitOrientation() {
        requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void requestLandscapeOrientation() {
        requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void onDismissed() {
        if (activity != null && orientationBefore != null) {
            activity.setRequestedOrientation(orientationBefore);
            orientationBefore = null;
        }
        onDestroy();
    }

    private void requestOrientation(int orientation) {
        if (activity != null) {
            if (orientationBefore == null) {
                orientationBefore = activity.getRequestedOrientation();
            }
            activity.setRequestedOrientation(orientation);
        }
    }
}
