/*
 * Server reply whose post_list holds Post items, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Post;

import java.util.List;

public class PostList extends BaseResponse {
    public List<Post> post_list;
}
