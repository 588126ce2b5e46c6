/*
 * Server reply carrying a Location under data, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Location;

public class BikeLocation extends BaseResponse {
    public Location data;
}
