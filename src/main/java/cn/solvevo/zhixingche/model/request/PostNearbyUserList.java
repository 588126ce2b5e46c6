/*
 * Server reply whose user_list holds User items, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.User;

import java.util.List;

public class PostNearbyUserList extends BaseResponse {
    public List<User> user_list;
}
