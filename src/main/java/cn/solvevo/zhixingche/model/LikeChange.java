package cn.solvevo.zhixingche.model;

import cn.solvevo.zhixingche.model.request.BaseResponse;

import java.util.List;

/**
 * BaseResponse subclass that carries the viewer's like flag, the like count and the liking users.
 */
public class LikeChange extends BaseResponse {
	public boolean is_user_like;
	public int     like_count;
	public List<User> like_user_list;
}
