/*
 * Pairs a scanned BluetoothDevice with its latest signal strength; the scan callback creates one
 * per address and refreshes rssi on each later result.
 */
package cn.solvevo.yunbike.hardware.bluetooth.device;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的一个设备及其信号强度
 */
public class BLEDevice {

    private BluetoothDevice bluetoothDevice;
    private int rssi;

    public BLEDevice(BluetoothDevice bluetoothDevice, int rssi) {
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
