/*
 * Takes the raw value of each bike-data notification; BLEConnector makes a new implementation for
 * each connection.
 */
package cn.solvevo.yunbike.hardware.bluetooth.interfaces;

public interface IBLEDataParser {

    void parseData(byte[] data);
}
