/*
 * Identifies a clicked source either by View or by view id, with an extra object kept in
 * eventModel; the identifier not passed stays null or 0.
 */
package cn.solvevo.zhixingche.event;

import android.view.View;

public class OnClickEvent extends BaseEvent {

    public View view;
    public int viewId;

    public OnClickEvent() {
        super();
    }

    public OnClickEvent(View view, Object object) {
        super(object);
        this.view = view;
    }

    public OnClickEvent(int viewId, Object object) {
        super(object);
        this.viewId = viewId;
    }
}
