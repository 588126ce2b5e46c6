/*
 * Server reply whose user_list holds FansUser items, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.FansUser;

import java.util.List;

public class FansUserList extends BaseResponse {
    public List<FansUser> user_list;
}
