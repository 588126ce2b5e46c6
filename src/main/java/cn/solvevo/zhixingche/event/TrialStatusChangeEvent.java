/*
 * Neither constructor sets trialStatus or trialId, so both start at 0 until assigned; isResponse
 * is false unless passed in.
 */
package cn.solvevo.zhixingche.event;

public class TrialStatusChangeEvent extends BaseEvent {


    public TrialStatusChangeEvent() {
        super();
    }

    //是否是响应试用请求
    public boolean isResponse;

    public TrialStatusChangeEvent(boolean isResponse) {
        this.isResponse = isResponse;
    }

    //试用状态
    public int trialStatus;

    //试用对应ID
    public long trialId;

}
