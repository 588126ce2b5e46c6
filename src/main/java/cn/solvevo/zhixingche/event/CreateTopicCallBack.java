/*
 * Read-only holder for a show flag and a topic name and description, each fixed by the constructor
 * and exposed through a getter.
 */
package cn.solvevo.zhixingche.event;

import cn.solvevo.zhixingche.struct.TypeConfig;

public class CreateTopicCallBack {
    public CreateTopicCallBack(boolean isShow, String topicName, String topicDesc) {
        this.isShow = isShow;
        this.typeConfig = typeConfig;
        this.topicName = topicName;
        this.topicDesc = topicDesc;
    }

    private boolean isShow;

    private TypeConfig typeConfig;

    private String topicName;

    private String topicDesc;

    public boolean isShow() {
        return isShow;
    }

    public TypeConfig getTypeConfig() {
        return typeConfig;
    }

    /**
     * Name and description come back exactly as passed to the constructor, null included.
     */
    public String getTopicName() {
        return topicName;
    }

    public String getTopicDesc() {
        return topicDesc;
    }
}
