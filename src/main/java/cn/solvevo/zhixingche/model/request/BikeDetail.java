/*
 * Server reply carrying one Vehicle under vehicle, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Vehicle;

public class BikeDetail extends BaseResponse {
    public Vehicle vehicle;
}
