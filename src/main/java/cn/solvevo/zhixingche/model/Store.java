package cn.solvevo.zhixingche.model;

import java.util.List;

/**
 * Shop record with a provider id, address, coordinates and phone lists.
 */
public class Store {

	public long id;
	public String shop_name;

	public long provider_id;

	public String address;

	public double longitude;
	public double latitude;

	public List<String> phone;
	public List<String> contact_number;
}
