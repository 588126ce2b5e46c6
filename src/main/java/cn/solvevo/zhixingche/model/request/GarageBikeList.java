/*
 * Server reply carrying one GarageBikes object under data, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.GarageBikes;

public class GarageBikeList extends BaseResponse {
    public GarageBikes data;
}
