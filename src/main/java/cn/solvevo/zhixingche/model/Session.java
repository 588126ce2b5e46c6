package cn.solvevo.zhixingche.model;

import java.io.Serializable;

/**
 * Serializable chat session: the last message, both user ids, the peer user, read date, unread
 * count and timestamps.
 */
public class Session implements Serializable {

    public long    id;
    public long    last_message_id;
    public Message last_message;

    public long from_user_id;
    public long to_user_id;
    public User to_user;

    public int  status;

    public long last_read_date;
    public int  new_message_count;

    public long create_time;
    public long update_time;
}
