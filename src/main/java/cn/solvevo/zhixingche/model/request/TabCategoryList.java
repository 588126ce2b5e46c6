/*
 * Server reply whose data is a list of TabCategory, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.TabCategory;

import java.util.List;

public class TabCategoryList extends BaseResponse {
    public List<TabCategory> data;
}
