/*
 * Carries a progress rate as a double, read through getRate.
 */
package cn.solvevo.yunbike.hardware.event;

public class BLERomUpdateProgressEvent {
    private double rate;

    public BLERomUpdateProgressEvent(double rate) {
        this.rate = rate;
    }

    public double getRate() {
        return rate;
    }
}
