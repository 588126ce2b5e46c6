/*
 * Server reply with int trial_count and float avg_level, plus code and msg.
 */
package cn.solvevo.zhixingche.model.request;

public class TrialRate extends BaseResponse {
    public int   trial_count;
    public float avg_level;
}
