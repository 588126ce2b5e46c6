/*
 * Key-press event holding the key code and the KeyEvent, plus an optional activity string that the
 * two-argument constructor leaves null. It does not extend BaseEvent.
 */
package cn.solvevo.zhixingche.event;

import android.view.KeyEvent;

public class OnKeyDownEvent {
    public KeyEvent keyEvent;
    public int keyCode;
    public String activity;

    public OnKeyDownEvent(int keyCode, KeyEvent keyEvent) {
        super();
        this.keyCode = keyCode;
        this.keyEvent = keyEvent;
    }

    public OnKeyDownEvent(String activity, int keyCode, KeyEvent keyEvent) {
        super();
        this.activity = activity;
        this.keyCode = keyCode;
        this.keyEvent = keyEvent;
    }
}
