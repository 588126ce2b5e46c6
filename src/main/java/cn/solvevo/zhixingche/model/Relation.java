package cn.solvevo.zhixingche.model;

/**
 * Relation record with a status, a remark and timestamps.
 */
public class Relation {
    public long   id;
    public int    status;
    public String remark;
    public long   create_time;
    public long   update_time;

}
