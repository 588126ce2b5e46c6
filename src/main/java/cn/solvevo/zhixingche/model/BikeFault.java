package cn.solvevo.zhixingche.model;

import cn.solvevo.zhixingche.common.Const;

/**
 * Pairs a fault type with a check result type and its text.
 */
public class BikeFault {
    
    public Const.BikeFaultType faultType;
    public Const.BikeCheckResultType resultType;
    public String resultInfo;
    
}
