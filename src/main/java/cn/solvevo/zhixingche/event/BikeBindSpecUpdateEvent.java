/*
 * Carries an optional VehicleSpec, which the no-argument constructor leaves null; neither
 * constructor sets the inherited eventModel.
 */
package cn.solvevo.zhixingche.event;

import cn.solvevo.zhixingche.model.VehicleSpec;

public class BikeBindSpecUpdateEvent extends BaseEvent {

    public VehicleSpec vehicleSpec;

    public BikeBindSpecUpdateEvent(VehicleSpec vehicleSpec) {
        super();
        this.vehicleSpec = vehicleSpec;
    }

    public BikeBindSpecUpdateEvent() {
        super();
    }
}
