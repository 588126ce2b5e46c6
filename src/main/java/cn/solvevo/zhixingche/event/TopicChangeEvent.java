/*
 * Pairs a category id with a Topic, both set by its only constructor.
 */
package cn.solvevo.zhixingche.event;

import cn.solvevo.zhixingche.model.Topic;

public class TopicChangeEvent {

    public Topic topic;
    public int categoryId;

    public TopicChangeEvent(int categoryId, Topic topic) {
        this.categoryId = categoryId;
        this.topic = topic;
    }
}
