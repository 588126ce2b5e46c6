/*
 * Long-click event whose optional argument goes into eventModel.
 */
package cn.solvevo.zhixingche.event;

public class OnLongClickEvent extends BaseEvent {

    public OnLongClickEvent() {
    }

    public OnLongClickEvent(Object object) {
        super(object);
    }
}
