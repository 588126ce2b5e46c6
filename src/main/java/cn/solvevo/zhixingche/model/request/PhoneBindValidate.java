/*
 * Server reply whose data is a UserLogin, which has its own code and msg.
 */
package cn.solvevo.zhixingche.model.request;

public class PhoneBindValidate extends BaseResponse {
    public UserLogin data;
}
