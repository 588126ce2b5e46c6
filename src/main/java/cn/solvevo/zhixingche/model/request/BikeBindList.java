/*
 * Server reply whose vehicle_bind_list holds Vehicle items, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Vehicle;

import java.util.List;

public class BikeBindList extends BaseResponse {
    public List<Vehicle> vehicle_bind_list;
}
