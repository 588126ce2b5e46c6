/*
 * Posted once notifications are requested and the write characteristic is ready.
 */
package cn.solvevo.yunbike.hardware.event;

public class BLEBluetoothGattEvent {
}
