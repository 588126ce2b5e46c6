/*
 * Has no fields of its own; super() leaves eventModel null.
 */
package cn.solvevo.zhixingche.event;

public class BikeShareValidateEvenet extends BaseEvent {

    public BikeShareValidateEvenet() {
        super();
    }
}
