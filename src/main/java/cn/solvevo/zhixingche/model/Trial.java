package cn.solvevo.zhixingche.model;

/**
 * A test-ride request; begin_time is in seconds. Passed between screens as JSON.
 */
public class Trial {
    public long   id;
    public long   from_user_id;
    public long   begin_time;
    public String remarks;
    public int    status;
    public User   user;
    public Bike   vehicle;
}
