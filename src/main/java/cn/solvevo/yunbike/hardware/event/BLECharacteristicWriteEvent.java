/*
 * Posted for each completed GATT write, with true only for GATT_SUCCESS.
 */
package cn.solvevo.yunbike.hardware.event;

public class BLECharacteristicWriteEvent {
    public boolean isSuccessed;

    public BLECharacteristicWriteEvent(boolean isSuccessed) {
        this.isSuccessed = isSuccessed;
    }
}
