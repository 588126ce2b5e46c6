/*
 * Reply carrying a list of outer accounts plus BaseResponse's fields.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.OuterAccount;

import java.util.List;

public class AccountList extends BaseResponse {
    public List<OuterAccount> account_list;
}
