/*
 * Carries no data and does not extend BaseEvent.
 */
package cn.solvevo.zhixingche.event;

/**
 * 登陆状态变更
 *
 */
public class LoginEvent {

    public LoginEvent() {
        super();
    }
}
