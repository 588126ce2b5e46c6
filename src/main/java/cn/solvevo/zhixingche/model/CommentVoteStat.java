package cn.solvevo.zhixingche.model;

import java.io.Serializable;

/**
 * Up and down vote counts. Serializable because BestAnswer keeps one as a field.
 */
public class CommentVoteStat implements Serializable {
	public int up;
	public int down;

}
