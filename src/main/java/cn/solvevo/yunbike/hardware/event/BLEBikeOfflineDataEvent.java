/*
 * Carries one decoded F1 offline ride record; one event is posted per function-06 frame that
 * decodes.
 */
package cn.solvevo.yunbike.hardware.event;

import cn.solvevo.yunbike.hardware.bluetooth.read.BikeOfflineData;

public class BLEBikeOfflineDataEvent {
    public BikeOfflineData bikeOfflineData;

    public BLEBikeOfflineDataEvent(BikeOfflineData bikeOfflineData) {
        this.bikeOfflineData = bikeOfflineData;
    }
}
