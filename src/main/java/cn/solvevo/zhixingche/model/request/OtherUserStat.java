/*
 * Server reply nesting a User at stat.user, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.User;

public class OtherUserStat extends BaseResponse {
    public Stat stat;

    public class Stat {
        public User user;
    }
}
