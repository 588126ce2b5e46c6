/*
 * Server reply whose notification_list holds Notification items, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Notification;

import java.util.List;

public class Notifications extends BaseResponse {
    public List<Notification> notification_list;
}
