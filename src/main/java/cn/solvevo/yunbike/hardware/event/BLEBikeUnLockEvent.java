/*
 * Carries an unlock result as one flag in unLockStatus.
 */
package cn.solvevo.yunbike.hardware.event;

public class BLEBikeUnLockEvent {
    public boolean unLockStatus;

    public BLEBikeUnLockEvent(boolean unLockStatus) {
        this.unLockStatus = unLockStatus;
    }
}
