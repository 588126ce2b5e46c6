/*
 * Server reply whose session_list holds Session items, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Session;

import java.util.List;

public class SessionList extends BaseResponse {
    public List<Session> session_list;
}
