/*
 * Holds no fields; the constructor only calls Object's constructor.
 */
package cn.solvevo.zhixingche.event;

/**
 * 登录状态变更
 *
 */
public class LogoutEvent {

    public LogoutEvent() {
        super();
    }
}
