/*
 * Carries a list of Bike; the constructor replaces the default empty list with the caller's own
 * reference, even if null.
 */
package cn.solvevo.zhixingche.event;

import cn.solvevo.zhixingche.model.Bike;

import java.util.ArrayList;
import java.util.List;

public class BikeListEvent {

    public List<Bike> bikeList = new ArrayList<>();

    public BikeListEvent(List<Bike> bikeList1) {
        this.bikeList = bikeList1;
    }
}
