/*
 * Carries one Vehicle in a public field, set at construction.
 */
package cn.solvevo.zhixingche.event;

import cn.solvevo.zhixingche.model.Vehicle;

public class BikeBindEvent {

    public Vehicle vehicle;

    public BikeBindEvent(Vehicle bike) {
        this.vehicle = bike;
    }
}
