/*
 * Signal-only event with no fields; the inherited eventModel stays null.
 */
package cn.solvevo.zhixingche.event;

public class BikeShareToAllEvenet extends BaseEvent {

    public BikeShareToAllEvenet() {
        super();
    }
}
