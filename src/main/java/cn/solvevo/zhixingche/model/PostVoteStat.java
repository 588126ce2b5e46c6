package cn.solvevo.zhixingche.model;

import java.io.Serializable;

/**
 * Serializable vote counts for four options, with helpers for the array form, the total, a rank
 * and a local increment.
 */
public class PostVoteStat implements Serializable {
	public int op_1;
	public int op_2;
	public int op_3;
	public int op_4;

	/**
	 * Returns a new array of the four counts, with index 0 holding op_1.
	 */
	public int[] getVoteItem() {
		int[] voteStats = {this.op_1, this.op_2, this.op_3, this.op_4};
		return voteStats;
	}

	public int getVoteSum() {
		return op_1 + op_2 + op_3 + op_4;
	}


	/**
	 * Counts how many options have strictly more votes than option index, which is 0 to 3. With
	 * counts {5,8,8,2}, index 1 gives 0, index 0 gives 2 and index 3 gives 3. Tied options share a
	 * rank.
	 */
	public int getVoteOrder(int index) {
		int order = 0;
		int[] vote = this.getVoteItem();
		int op = vote[index];
		if (this.op_1 > op) {
			order += 1;
		}
		if (this.op_2 > op) {
			order += 1;
		}
		if (this.op_3 > op) {
			order += 1;
		}
		if (this.op_4 > op) {
			order += 1;
		}
		return order;
	}

	// 本地投票缓存
	public void vote2Item(int index) {
		// Uses 1-based indexes, unlike getVoteOrder. Any value other than 1 to 4 changes nothing.
		switch (index) {
			case 1:
				++this.op_1;
				break;
			case 2:
				++this.op_2;
				break;
			case 3:
				++this.op_3;
				break;
			case 4:
				++this.op_4;
				break;
		}
	}
}
