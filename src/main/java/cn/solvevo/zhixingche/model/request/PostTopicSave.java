/*
 * Server reply giving topic_id as a long, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

public class PostTopicSave extends BaseResponse {
    public long topic_id;
}
