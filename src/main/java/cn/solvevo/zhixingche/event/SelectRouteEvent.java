/*
 * Carries one PostTrack in a public field, set at construction.
 */
package cn.solvevo.zhixingche.event;

import cn.solvevo.zhixingche.model.PostTrack;

public class SelectRouteEvent {

    public PostTrack postTrack;

    public SelectRouteEvent(PostTrack postTrack) {
        this.postTrack = postTrack;
    }
}
