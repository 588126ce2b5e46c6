/*
 * Holds an F1 real-time snapshot built by BikeFrameF1. The model's extra counters are public
 * mutable fields that sit alongside the inherited protected ones, and getGear is the only accessor
 * added.
 */
package cn.solvevo.yunbike.hardware.bluetooth.read;

public class BikeBasicDataF1 extends BikeBasicData {

    /**
     * Signed motor current, sign-extended from 16 bits by BikeFrameF1, so raw "FFFE" is stored as
     * -2.
     */
    public int electric;
    public int batteryTemp;
    public int gear;
    public int batteryCompany;
    public String batteryWarning;
    /**
     * Cycling times are in seconds. The totals come from 4-byte fields and the current-ride values
     * from 2-byte fields, so the current values stay within 0 to 65535.
     */
    public long totalCyclingTime;
    public long currentCyclingTime;
    public long totalPowerCustom;
    public int currentPowerCustom;
    /**
     * Single byte as parsed, so it ranges from 0 to 255.
     */
    public int rotations;
    public long totalLoopNumber;
    public int currentLoopNumber;

    public BikeBasicDataF1(float speed, long mileage, long thismileage, int battery,
                           int electric, String fault, int batteryTemp, int gear,
                           String status, int batteryCompany, String batteryWarning,
                           long totalCyclingTime, long currentCyclingTime, long totalPowerCustom,
                           int currentPowerCustom, int rotations, long totalLoopNumber, int currentLoopNumber) {
        this.speed = speed;
        this.mileage = mileage;
        this.thismileage = thismileage;
        this.battery = battery;
        this.electric = electric;
        this.fault = fault;
        this.batteryTemp = batteryTemp;
        this.gear = gear;
        this.status = status;
        this.batteryCompany = batteryCompany;
        this.batteryWarning = batteryWarning;

        this.totalCyclingTime = totalCyclingTime;
        this.currentCyclingTime = currentCyclingTime;
        this.totalPowerCustom = totalPowerCustom;
        this.currentPowerCustom = currentPowerCustom;
        this.rotations = rotations;
        this.totalLoopNumber = totalLoopNumber;
        this.currentLoopNumber = currentLoopNumber;
    }

    public int getGear() {
        return gear;
    }
}
