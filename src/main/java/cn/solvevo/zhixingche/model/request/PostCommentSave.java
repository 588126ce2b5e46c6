/*
 * Server reply giving id as a long, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

public class PostCommentSave extends BaseResponse {
    public long id;
}
