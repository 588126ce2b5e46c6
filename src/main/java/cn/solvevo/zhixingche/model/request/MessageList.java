/*
 * Server reply whose message_list holds Message items, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Message;

import java.util.List;

public class MessageList extends BaseResponse {
    public List<Message> message_list;
}
