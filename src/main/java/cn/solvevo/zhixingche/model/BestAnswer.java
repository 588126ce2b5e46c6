package cn.solvevo.zhixingche.model;

import java.io.Serializable;

/**
 * Serializable answer record; its vote_stat field must also be Serializable for serialization to
 * succeed.
 */
public class BestAnswer implements Serializable {
    
    public long   id;
    public long   user_id;
    public int    post_id;
    public int    topic_id;
    public int    category_id;
    public String content;
    public CommentVoteStat vote_stat;
    public long   create_time;
    
}
