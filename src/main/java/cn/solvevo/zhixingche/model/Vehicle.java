package cn.solvevo.zhixingche.model;

import java.io.Serializable;

/**
 * A user's bike. Serializable because it is passed in Intents and User and GarageBike hold it.
 * Bind, Bind.User, Bind.Data and Share are inner classes, so each needs an enclosing instance.
 */
public class Vehicle implements Serializable {
    public String      vehicle_id;
    public String      bluetooth_id;
    public int         type;
    public String      secret_key;
    public boolean     power_status;
    public int         power_type;
    public boolean     share_to_all;
    public int         vehicle_spec_id;
    public VehicleSpec vehicle_spec;
    public Share       share;
    public Bind        bind;

    public class Bind implements Serializable {
        public long user_id;
        public User user;
        public Data data;

        public class User implements Serializable {
            public long   id;
            public String avatar;
            public String name;
            public String nickname;
            public String username;
        }

        public class Data implements Serializable {
            public String nickname;
            public String img;
        }
    }

    /**
     * A share key; end_time is in seconds. auth_code, the code another rider types, comes only to
     * the owner.
     */
    public class Share implements Serializable {
        public long id;
        public long end_time;
        public String auth_code;
    }
}
