/*
 * Carries no data of its own; the inherited eventModel stays null.
 */
package cn.solvevo.zhixingche.event;

public class BikeDetailEvent extends BaseEvent {

    public BikeDetailEvent() {
        super();
    }
}
