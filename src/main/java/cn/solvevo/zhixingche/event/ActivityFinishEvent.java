/*
 * Payload-free event; its inherited eventModel stays null via super().
 */
package cn.solvevo.zhixingche.event;

public class ActivityFinishEvent extends BaseEvent {

    public ActivityFinishEvent() {
        super();
    }
}
