/*
 * Holds a C1 real-time snapshot built by BikeFrameC1 with values already scaled there: speed and
 * both mileages are divided by 10, the temperatures have 40 subtracted and slop has 45 subtracted.
 */
package cn.solvevo.yunbike.hardware.bluetooth.read;

public class BikeBasicDataC1 extends BikeBasicData {
    /**
     * Raw temperature bytes minus 40, so 0x3C is stored as 20 and 0x00 as -40.
     */
    private int temperatureInside;
    private int temperatureOutside;
    private int accelerationX;
    private int accelerationY;
    private int accelerationZ;
    private int altitude;
    /**
     * Raw byte minus 45, so 0x2D arrives as 0 and 0x00 as -45.
     */
    private int slop;

    public BikeBasicDataC1(float speed, long mileage, long thismileage, int battery,
                           int temperatureInside, int temperatureOutside, String fault,
                           String status, int boostmodel, double longitude, double latitude, int accelerationX,
                           int accelerationY, int accelerationZ, int altitude, int slop) {
        this.speed = speed;
        this.mileage = mileage;
        this.thismileage = thismileage;
        this.battery = battery;
        this.temperatureInside = temperatureInside;
        this.temperatureOutside = temperatureOutside;
        this.fault = fault;
        this.status = status;
        this.boostmodel = boostmodel;
        this.longitude = longitude;
        this.latitude = latitude;
        this.accelerationX = accelerationX;
        this.accelerationY = accelerationY;
        this.accelerationZ = accelerationZ;
        this.altitude = altitude;
        this.slop = slop;
    }

}
