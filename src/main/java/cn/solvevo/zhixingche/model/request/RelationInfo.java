/*
 * Server reply carrying a Relation under relation, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Relation;

public class RelationInfo extends BaseResponse {
    public Relation relation;
}
