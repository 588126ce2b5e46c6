/*
 * Server reply whose track_list holds PostTrack items, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.PostTrack;

import java.util.List;

public class PostTrackList extends BaseResponse {
    public List<PostTrack> track_list;
}
