/*
 * Server reply carrying a Vehicle.Share under share, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Vehicle;

public class BikeShare extends BaseResponse {
    public Vehicle.Share share;
}
