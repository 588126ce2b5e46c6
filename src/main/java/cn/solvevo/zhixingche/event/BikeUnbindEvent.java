/*
 * Its optional constructor argument goes straight into the inherited eventModel.
 */
package cn.solvevo.zhixingche.event;

public class BikeUnbindEvent extends BaseEvent {

    public BikeUnbindEvent() {
        super();
    }

    public BikeUnbindEvent(Object object) {
        super(object);
    }
}
