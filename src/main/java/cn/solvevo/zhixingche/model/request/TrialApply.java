/*
 * Server reply carrying one Trial under trial, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Trial;

public class TrialApply extends BaseResponse {
    public Trial trial;
}
