/*
 * Server reply carrying a CommentVoteStat under stat, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.CommentVoteStat;

public class PostQuestionVote extends BaseResponse {
    public CommentVoteStat stat;
}
