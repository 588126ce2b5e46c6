/*
 * Carries the GarageBike given at construction; the inherited eventModel is left null.
 */
package cn.solvevo.zhixingche.event;

import cn.solvevo.zhixingche.model.GarageBike;

public class BikeToOperateEvent extends BaseEvent {

    public GarageBike garageBike;

    public BikeToOperateEvent(GarageBike garageBike) {
        this.garageBike = garageBike;
    }
}
