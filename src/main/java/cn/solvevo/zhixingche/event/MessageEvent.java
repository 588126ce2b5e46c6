/*
 * Carries an optional Message, null under the no-argument constructor; neither constructor sets
 * eventModel.
 */
package cn.solvevo.zhixingche.event;

import cn.solvevo.zhixingche.model.Message;

public class MessageEvent extends BaseEvent {
    public Message message;

    public MessageEvent() {
        super();
    }

    public MessageEvent(Message message) {
        this.message = message;
    }
}
