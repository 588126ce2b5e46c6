/*
 * Carries a GarageBike, which the no-argument constructor leaves null; neither constructor sets
 * the inherited eventModel.
 */
package cn.solvevo.zhixingche.event;

import cn.solvevo.zhixingche.model.GarageBike;

public class BikeToBindEvent extends BaseEvent {

    public GarageBike garageBike;

    public BikeToBindEvent(GarageBike vehicle) {
        this.garageBike = vehicle;
    }

    public BikeToBindEvent() {
        super();
    }
}
