/*
 * Pairs a Comment with a vote direction, either VOTE_UP or VOTE_DOWN from the nested enum.
 */
package cn.solvevo.zhixingche.event;

import cn.solvevo.zhixingche.model.Comment;

public class PostQuestionVoteEvent {

    public enum voteAction {
        VOTE_UP, VOTE_DOWN;
    }

    public Comment comment;
    public voteAction action;

    public PostQuestionVoteEvent(Comment comment, voteAction action) {
        this.comment = comment;
        this.action = action;
    }

}
