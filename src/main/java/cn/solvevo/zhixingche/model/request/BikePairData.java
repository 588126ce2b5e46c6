/*
 * Server reply carrying a Vehicle under vehicle, besides code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Vehicle;

public class BikePairData extends BaseResponse {
    public Vehicle vehicle;
}
