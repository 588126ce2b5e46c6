/*
 * Server reply with a token String and a User, plus code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.User;

public class UserLogin extends BaseResponse {
    public String token;
    public User   user;
}
