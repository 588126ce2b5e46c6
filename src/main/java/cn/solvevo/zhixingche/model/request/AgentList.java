/*
 * Server reply whose agent_list holds Agent items, with code and msg.
 */
package cn.solvevo.zhixingche.model.request;

import cn.solvevo.zhixingche.model.Agent;

import java.util.List;

public class AgentList extends BaseResponse {
    public List<Agent> agent_list;
}
