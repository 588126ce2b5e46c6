/*
 * Server reply carrying one Topic under topic, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Topic;

public class TopicDetail extends BaseResponse {
    public Topic topic;
}
