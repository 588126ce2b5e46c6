/*
 * Server reply giving end_time as a long, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

public class BikeShareProlong extends BaseResponse {
    public long end_time;
}
