/*
 * Holds one telemetry snapshot shared by the C1, F1 and X1 bike models. Subclass constructors fill
 * the protected fields, and callers read them through these getters, since there are no setters.
 */
package cn.solvevo.yunbike.hardware.bluetooth.read;

public class BikeBasicData {

    protected float speed;
    protected long mileage;
    protected long thismileage;
    protected int battery;
    protected String fault;
    /**
     * Kept as a string because the C1 and F1 frame decoders store the status byte as the bit
     * string produced by Util.hexStringTobinaryString.
     */
    protected String status;
    protected int boostmodel;
    protected double longitude;
    protected double latitude;

    public float getSpeed() {
        return speed;
    }

    public long getMileage() {
        return mileage;
    }

    public long getThisMileage() {
        return thismileage;
    }

    public int getBattery() {
        return battery;
    }

    public String getFault() {
        return fault;
    }

    public String getStatus() {
        return status;
    }

    public int getBoostmodel() {
        return boostmodel;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

}
