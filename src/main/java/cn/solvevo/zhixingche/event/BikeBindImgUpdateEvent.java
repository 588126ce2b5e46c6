/*
 * Carries a Vehicle in its bike field; does not extend BaseEvent.
 */
package cn.solvevo.zhixingche.event;

import cn.solvevo.zhixingche.model.Vehicle;

public class BikeBindImgUpdateEvent {

    public Vehicle bike;

    public BikeBindImgUpdateEvent(Vehicle bike) {
        this.bike = bike;
    }
}
