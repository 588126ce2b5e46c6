/*
 * Holds an X1 heartbeat snapshot. The constructor sets only speed, mileage, battery, status and
 * its own temperature and acceleration fields, so thismileage, fault, boostmodel, longitude and
 * latitude stay 0 or null.
 */
package cn.solvevo.yunbike.hardware.bluetooth.read;

public class BikeBasicDataX1 extends BikeBasicData {
    private int temperatureInside;
    private int temperatureOutside;
    private int accelerationX;
    private int accelerationY;
    private int accelerationZ;

    public BikeBasicDataX1(float speed, long mileage, int battery, int temperatureInside,
                           int temperatureOutside, int accelerationX, int accelerationY,
                           int accelerationZ, String status) {
        this.speed = speed;
        this.mileage = mileage;
        this.battery = battery;
        this.temperatureInside = temperatureInside;
        this.temperatureOutside = temperatureOutside;
        this.accelerationX = accelerationX;
        this.accelerationY = accelerationY;
        this.accelerationZ = accelerationZ;
        // BLEDataParserX1 reads characters 6-7 of this string, so heartbeat handling needs it to
        // be at least 8 characters long.
        this.status = status;
    }
}
