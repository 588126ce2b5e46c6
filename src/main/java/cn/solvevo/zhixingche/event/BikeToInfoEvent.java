/*
 * Carries one Bike in its public data field, set at construction.
 */
package cn.solvevo.zhixingche.event;

import cn.solvevo.zhixingche.model.Bike;

public class BikeToInfoEvent {

    public Bike data;

    public BikeToInfoEvent(Bike vehicle) {
        this.data = vehicle;
    }
}
