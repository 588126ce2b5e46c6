package cn.solvevo.zhixingche.model;

import java.util.List;

/**
 * Bike entry in a garage, with vehicle types, media links, bound vehicles and a spec list.
 */
public class GarageBike {
    public int           id;
    public String        name;
    public String        logo;
    public boolean       is_new;
    public int           type;
    public String        desc_link;
    public Integer[]     vehicle_types;
    public List<Media>   media;
    public List<Vehicle> binding_vehicle_list;
    public List<VehicleSpec> spec_list;

    /**
     * Non-static inner class, so each Media holds a reference to its GarageBike.
     */
    public class Media {
        public String icon;
        public String link;
        public String title_key;
    }

}
