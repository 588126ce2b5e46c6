/*
 * Carries live data decoded from a function-05 frame; it is posted only when decoding returns
 * non-null.
 */
package cn.solvevo.yunbike.hardware.event;

import cn.solvevo.yunbike.hardware.bluetooth.read.BikeBasicData;

public class BLEBikeHeartDataEvent {
    public BikeBasicData basicBikeData;

    public BLEBikeHeartDataEvent(BikeBasicData basicBikeData) {
        this.basicBikeData = basicBikeData;
    }
}
