/*
 * Carries the characteristic of every notification, bike data or not, before any parsing.
 */
package cn.solvevo.yunbike.hardware.event;

import android.bluetooth.BluetoothGattCharacteristic;

public class BLECharacteristicChangedEvent {
    public BluetoothGattCharacteristic characteristic;

    public BLECharacteristicChangedEvent(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }
}
