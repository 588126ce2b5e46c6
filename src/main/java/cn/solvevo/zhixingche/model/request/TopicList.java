/*
 * Server reply whose topic_list holds Topic items, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Topic;

import java.util.List;

public class TopicList extends BaseResponse {
    public List<Topic> topic_list;
}
