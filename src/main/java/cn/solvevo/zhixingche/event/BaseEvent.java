/*
 * Base event with one untyped payload, null unless the one-argument constructor sets it.
 */
package cn.solvevo.zhixingche.event;

public class BaseEvent {
    public Object eventModel;

    public BaseEvent() {

    }
    public BaseEvent(Object object) {
        this.eventModel = object;
    }
}
