package cn.solvevo.zhixingche.model;

import java.io.Serializable;

/**
 * Colour/spec of a bike model. Serializable because Vehicle holds one.
 */
public class VehicleSpec implements Serializable {
    public int     id;
    public String  title;
    public String  logo;
    public String  indicator;
    public String  picker_indicator;
    public boolean isSelected;
}
