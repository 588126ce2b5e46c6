/*
 * Server reply giving a String name, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

public class PostImageUpload extends BaseResponse {
    public String name;
}
