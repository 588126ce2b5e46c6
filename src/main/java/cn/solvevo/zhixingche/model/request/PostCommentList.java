/*
 * Server reply whose comment_list holds Comment items, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Comment;

import java.util.List;

public class PostCommentList extends BaseResponse {
    public List<Comment> comment_list;
}
