/*
 * Carries one AMapLocation from the AMap location SDK in a public field.
 */
package cn.solvevo.zhixingche.event;

import com.amap.api.location.AMapLocation;

public class LocationChangedEvent {

    public AMapLocation aMapLocation;

    public LocationChangedEvent(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }
}
