/*
 * Server reply giving track_id as a long, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

public class PostTrackCreate extends BaseResponse {
    public long track_id;
}
