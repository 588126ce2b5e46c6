/*
 * Holds one Vehicle in its public bike field, without extending BaseEvent.
 */
package cn.solvevo.zhixingche.event;

import cn.solvevo.zhixingche.model.Vehicle;

public class BikeBindNickUpdateEvent {

    public Vehicle bike;

    public BikeBindNickUpdateEvent(Vehicle bike) {
        this.bike = bike;
    }
}
