/*
 * Holds no data of its own; the inherited eventModel stays null.
 */
package cn.solvevo.zhixingche.event;

/**
 * 提交评价的回调事件EventBus
 */

public class TrialRateEvent extends BaseEvent {


    public TrialRateEvent() {
        super();
    }

}
