/*
 * Server reply giving hashtag_id as a long, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

public class HashTagSave extends BaseResponse {
    public long hashtag_id;
}
