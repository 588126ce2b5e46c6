/*
 * Signal event with no fields, not derived from BaseEvent.
 */
package cn.solvevo.zhixingche.event;

public class PostSaveEvent {

    public PostSaveEvent() {
        super();
    }
}
