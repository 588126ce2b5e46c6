/*
 * Server reply whose trial_list holds Trial items, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Trial;

import java.util.List;

public class TrialList extends BaseResponse {
    public List<Trial> trial_list;
}
