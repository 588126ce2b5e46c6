package cn.solvevo.zhixingche.model;

import java.io.Serializable;

/**
 * Serializable record of a shared ride track: distance, time span, speeds, route text and the Bike
 * used.
 */
public class PostTrack implements Serializable {
	public long     id;
	public String   img;
	public float    distance;
    public String   vehicle_id;
    public Bike     vehicle_model;
    public long     start_time;
    public long     end_time;
    public long     time;
    public String   emotion;
    public String   route;
    public float    speed_average;
    public float    speed_max;
	public String   description;
    public long     create_time;
    public long     update_time;
    public long     user_id;
    public User     user;
}
