/*
 * Server reply whose hashtag_list holds HashTag items, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.HashTag;

import java.util.List;

public class HashTagList extends BaseResponse {
    public List<HashTag> hashtag_list;
}
