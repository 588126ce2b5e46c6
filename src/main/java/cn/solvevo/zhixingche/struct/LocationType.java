/*
 * Location methods, each mapped to an int code read through getLocationType. The codes are not
 * contiguous: 3 and 7 have no constant.
 */
package cn.solvevo.zhixingche.struct;

/**
 * 定位SDK支持的定位方式
 */
public enum LocationType {
	GPS(1),
	LAST(2),
	CACHE(4),
	WIFI(5),
	STATION(6),
	OFFLINE(8);
	private final int type;

	LocationType(int type) {
		this.type = type;
	}

	public int getLocationType() {
		return type;
	}
}
