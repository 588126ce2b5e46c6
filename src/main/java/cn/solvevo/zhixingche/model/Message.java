package cn.solvevo.zhixingche.model;

import java.io.Serializable;

/**
 * Serializable message record holding sender and receiver ids, the sender user, a send status,
 * type fields, content, status and creation time.
 */
public class Message implements Serializable {
    public long id;
    public long from_user_id;
    public long to_user_id;
    public long to_group_id;
    public User from_user;
    public int  sendStatus;

    public int type;
    public int content_type;
    public String  content;

    public int status;
    public long create_time;
}
