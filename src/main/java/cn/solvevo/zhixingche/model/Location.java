package cn.solvevo.zhixingche.model;

/**
 * Holds a cell base location (LAC and CID as floats) and a vehicle GPS coordinate.
 */
public class Location {

	public class GsmLocation {
		public float LAC;
		public float CID;
	}

	public class GpsLocation {
		public float longitude;
		public float latitude;
	}

	public GsmLocation base;
	public GpsLocation vehicle_coordinates;

}
