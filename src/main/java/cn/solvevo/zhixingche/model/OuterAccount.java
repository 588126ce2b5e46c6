package cn.solvevo.zhixingche.model;

import java.io.Serializable;

/**
 * Serializable pair of an int type and an untyped data object.
 */
public class OuterAccount implements Serializable {
	public int type;
	/**
	 * Serialization succeeds only if the object held here is Serializable or null.
	 */
	public Object data;

	public OuterAccount() {
	}
}
