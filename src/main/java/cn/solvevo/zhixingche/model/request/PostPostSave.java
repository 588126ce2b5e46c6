/*
 * Server reply giving post_id as a long, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

public class PostPostSave extends BaseResponse {
    public long post_id;
}
