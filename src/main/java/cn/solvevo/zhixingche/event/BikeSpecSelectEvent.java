/*
 * Holds the VehicleSpec given at construction in a public field; not a BaseEvent subclass.
 */
package cn.solvevo.zhixingche.event;

import cn.solvevo.zhixingche.model.VehicleSpec;

public class BikeSpecSelectEvent {
    public VehicleSpec vehicleSpec;

    public BikeSpecSelectEvent(VehicleSpec vehicleSpec) {
        this.vehicleSpec = vehicleSpec;
    }
}
