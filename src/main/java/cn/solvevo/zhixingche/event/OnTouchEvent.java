/*
 * Carries a MotionEvent and optionally an activity string, which stays null under the
 * single-argument constructor; it does not extend BaseEvent.
 */
package cn.solvevo.zhixingche.event;

import android.view.MotionEvent;

public class OnTouchEvent {
    public MotionEvent motionEvent;
    public String activity;

    public OnTouchEvent(MotionEvent motionEvent) {
        super();
        this.motionEvent = motionEvent;
    }

    public OnTouchEvent(String activity, MotionEvent motionEvent) {
        super();
        this.activity = activity;
        this.motionEvent = motionEvent;
    }
}
