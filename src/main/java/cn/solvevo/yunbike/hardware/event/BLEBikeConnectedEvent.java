/*
 * Result of the key handshake: connStatus is true when accepted and false when the reply data
 * starts with 04.
 */
package cn.solvevo.yunbike.hardware.event;

public class BLEBikeConnectedEvent {
    public boolean connStatus;

    public BLEBikeConnectedEvent(boolean connStatus) {
        this.connStatus = connStatus;
    }
}
