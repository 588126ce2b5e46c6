/*
 * Carries each decrypted frame, of any command, after the parser has handled its specific events.
 */
package cn.solvevo.yunbike.hardware.event;

import cn.solvevo.yunbike.hardware.bluetooth.read.BikeFrame;

public class BLEBikeFrameReceivedEvent {
    private BikeFrame bikeFrame;

    public BLEBikeFrameReceivedEvent(BikeFrame bikeFrame) {
        this.bikeFrame = bikeFrame;
    }

    public BikeFrame getBikeFrame() {
        return bikeFrame;
    }
}
