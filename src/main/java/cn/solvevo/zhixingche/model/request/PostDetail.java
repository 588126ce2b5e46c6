/*
 * Server reply carrying one Post under post, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Post;

public class PostDetail extends BaseResponse {
    public Post post;
}
