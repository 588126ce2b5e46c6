/*
 * Carries an int bikeType given at construction; eventModel stays null.
 */
package cn.solvevo.zhixingche.event;

public class BikeUnbindCompleteEvent extends BaseEvent {

    public int bikeType;

    public BikeUnbindCompleteEvent(int bikeType) {
        this.bikeType = bikeType;
    }
}
