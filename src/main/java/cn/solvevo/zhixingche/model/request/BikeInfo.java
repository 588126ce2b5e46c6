/*
 * Server reply carrying a Bike under vehicle_model, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Bike;

public class BikeInfo extends BaseResponse {
    public Bike vehicle_model;
}
