/*
 * Data holder with public fields and no behavior for an agent record, including a region, two
 * string lists and timestamps kept as strings.
 */
package cn.solvevo.zhixingche.model;

import java.util.List;

public class Agent {
    public int id;
    public String region_code;
    public String region_name;

    public String name;
    public String logo;
    public List<String> contacts;
    public List<String> links;

    public int status;
    public String create_time;
    public String update_time;
}
