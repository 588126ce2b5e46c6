package cn.solvevo.zhixingche.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Serializable place record with coordinates, address parts, an outer source id, timestamps and
 * raw data.
 */
public class Place implements Serializable {

	public long   id;
	public String name;
	public String category;
	public String address;
	public double latitude;
	public double longitude;
	public String country;
	public String locality;
	public String region;
	public int    outer_type;
	public String outer_id;
	public long   user_id;

	public long      create_time;
	public long      update_time;
	/**
	 * Serialization needs raw to be null, because org.json.JSONObject does not implement
	 * Serializable.
	 */
	public JSONObject raw;
	public String rawstr;

}
