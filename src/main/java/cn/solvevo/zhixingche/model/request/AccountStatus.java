/*
 * Reply saying whether the account has a phone, plus login data.
 */
package cn.solvevo.zhixingche.model.request;

public class AccountStatus extends BaseResponse {
    public boolean   has_phone;
    public UserLogin data;
}
