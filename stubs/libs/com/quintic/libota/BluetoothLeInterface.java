/*
 * Stand-in for the Quintic OTA library's link to the bike (com.quintic.libota.BluetoothLeInterface):
 * bound to a GATT by bleInterfaceInit, it writes otaManager's packets to the OTA data
 * characteristic (bleGlobalVariables).
 */
package com.quintic.libota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

public class BluetoothLeInterface {

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic dataCharacteristic;

    /** Binds to the GATT; false when it offers no OTA data characteristic. */
    public boolean bleInterfaceInit(BluetoothGatt bluetoothGatt) {
        gatt = bluetoothGatt;
        dataCharacteristic = null;
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(bleGlobalVariables.UUID_QUINTIC_OTA_SERVICE);
            if (service != null) {
                dataCharacteristic = service.getCharacteristic(bleGlobalVariables.UUID_QUINTIC_OTA_DATA);
            }
        }
        return dataCharacteristic != null;
    }

    boolean isBound() {
        return dataCharacteristic != null;
    }

    /** Starts one write; its end comes back through otaManager.notifyWriteDataCompleted. */
    boolean write(byte[] packet) {
        dataCharacteristic.setValue(packet);
        return gatt.writeCharacteristic(dataCharacteristic);
    }
}
