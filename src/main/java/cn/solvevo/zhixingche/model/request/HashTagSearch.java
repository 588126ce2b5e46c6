/*
 * Server reply with one HashTag and a hashtag_list, plus code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.HashTag;

import java.util.List;

public class HashTagSearch extends BaseResponse {
    public HashTag       hashtag;
    public List<HashTag> hashtag_list;
}
