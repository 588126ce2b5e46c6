package cn.solvevo.zhixingche.common;

public class Const {

    /**
     * Outcome of a bike check; stored by name() and read back with valueOf.
     */
    public static enum BikeCheckResultType {
        HEALTHY, FAULT, TIMEOUT
    }

    public static enum BikeFaultType {
        BatteryFault, MotorFault, ControllerFault
    }

    public static enum BikeCheckStatus {
        START, FINISH
    }

    /**
     * Keys (by name()) of Global's cache for the ride chosen for a post.
     */
    public static enum SelectRouteCacheData {
        ROUTE_ID
    }
}
