/*
 * Server reply whose vehicle_model_list holds Bike items, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Bike;

import java.util.List;

public class BikeList extends BaseResponse {
    public List<Bike> vehicle_model_list;
}
