/*
 * Server reply carrying a FirmWare under data, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.FirmWare;

public class BikeFirmWare extends BaseResponse {
    public FirmWare data;
}
