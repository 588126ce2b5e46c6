/*
 * Its own field is set by its sole constructor; eventModel stays null.
 */
package cn.solvevo.zhixingche.event;

public class TrialListEvent extends BaseEvent {

    //请求地址
    public String uri;

    public TrialListEvent(String uri) {
        this.uri = uri;
    }
}
