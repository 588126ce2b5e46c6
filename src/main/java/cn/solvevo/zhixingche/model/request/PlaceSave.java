/*
 * Server reply giving place_id as a long, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

public class PlaceSave extends BaseResponse {
    public long place_id;
}
