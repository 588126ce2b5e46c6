/*
 * Server reply whose service_store_list holds Store items, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Store;

import java.util.List;

public class PostNearbyStoreList extends BaseResponse {
    public List<Store> service_store_list;
}
