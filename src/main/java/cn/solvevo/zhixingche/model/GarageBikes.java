package cn.solvevo.zhixingche.model;

import java.util.List;

/**
 * Wrapper that holds a single list of GarageBike entries.
 */
public class GarageBikes {
    public List<GarageBike> vehicle_list;
}
