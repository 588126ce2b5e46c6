package cn.solvevo.zhixingche.model;

import cn.solvevo.zhixingche.model.request.BaseResponse;

/**
 * BaseResponse subclass carrying the longest, farthest and fastest tracks plus the total distance
 * and time.
 */
public class TrackStat extends BaseResponse {
    public PostTrack longest;
    public PostTrack farthest;
    public PostTrack fastest;
    public double total_distance;
    public int total_time;
}
