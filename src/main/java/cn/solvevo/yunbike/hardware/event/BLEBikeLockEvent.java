/*
 * Carries a lock result as one flag in lockStatus.
 */
package cn.solvevo.yunbike.hardware.event;

public class BLEBikeLockEvent {
    public boolean lockStatus;

    public BLEBikeLockEvent(boolean lockStatus) {
        this.lockStatus = lockStatus;
    }
}
