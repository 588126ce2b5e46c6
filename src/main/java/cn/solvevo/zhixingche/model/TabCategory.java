package cn.solvevo.zhixingche.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable tab category with banner and activity lists. It also keeps three private fields set
 * only through accessors.
 */
public class TabCategory implements Serializable {
	public int   id;
	public String name;
	public String logo;
	/**
	 * Object type, so it serializes only if the value stored here is Serializable.
	 */
	private Object tabData;
	private String contentUri;
	private boolean isSelected;
	public List<TabCategoryBanner> banner_list;
	public List<TabCategoryBanner> activity_list;

	public class TabCategoryBanner implements Serializable {
		public int    id;
		public String image;
		public String link;
		public long   create_time;
		public long   update_time;
		public String title;
		public int    view_count;
		public String data_type;
		public String data_outer_id;
	}

	public String getContentUri() {
		return contentUri;
	}

	public void setContentUri(String detailContentUri) {
		this.contentUri = detailContentUri;
	}

	public Object getTabData() {
		return tabData;
	}

	public void setTabData(Object tabData) {
		this.tabData = tabData;
	}

	public boolean getSelect() {
		return isSelected;
	}

	public void setSelect(boolean select) {
		isSelected = select;
	}

	/**
	 * Two categories are equal when id, name and logo all match. For example, same id but logo "a"
	 * versus null makes them unequal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof TabCategory) {
			TabCategory category = (TabCategory) o;
			return ((category.id == this.id)
					&& compare(category.name, this.name)
					&& compare(category.logo, this.logo));
		} else {
			return false;
		}
	}

	/**
	 * Null-safe string match: both null gives true, exactly one null gives false, otherwise
	 * String.equals decides.
	 */
	private boolean compare(String s1, String s2) {
		return s1 == s2 ? true : (s1 != null && s2 != null) ? s1.equals(s2) : false;
	}
}
