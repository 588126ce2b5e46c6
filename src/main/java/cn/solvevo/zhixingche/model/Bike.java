/*
 * Serializable data holder for a bike model, with nested spec values for charge time, endurance
 * and maximum speed.
 */
package cn.solvevo.zhixingche.model;

import java.io.Serializable;

public class Bike implements Serializable {

    public int     id;
    public String  name;
    public String  logo;
    public String  desc;
    public String  desc_link;
    public boolean is_new;
    public int     type;
    public Spec    spec;

    /**
     * Non-static inner class, so each Spec carries a hidden reference to its enclosing Bike, which
     * is Serializable too.
     */
    public class Spec implements Serializable {
        public SpecValue charge_time;
        public SpecValue endurance;
        public SpecValue max_speed;

        /**
         * Each spec entry pairs a value with a reference_value as two ints.
         */
        public class SpecValue implements Serializable {
            public int value;
            public int reference_value;
        }
    }
}
