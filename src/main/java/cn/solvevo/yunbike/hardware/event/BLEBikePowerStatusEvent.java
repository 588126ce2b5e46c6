/*
 * Carries a power flag together with an integer powerType.
 */
package cn.solvevo.yunbike.hardware.event;

public class BLEBikePowerStatusEvent {
    public boolean powerStatus;
    public int powerType;

    public BLEBikePowerStatusEvent(boolean powerStatus, int powerType) {
        this.powerStatus = powerStatus;
        this.powerType = powerType;
    }
}
