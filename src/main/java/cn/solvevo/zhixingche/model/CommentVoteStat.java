package cn.solvevo.zhixingche.model;

/**
 * Up and down vote counts.
 */
public class CommentVoteStat {
	public int up;
	public int down;

}
