package cn.solvevo.zhixingche.model;

public class Local {
	public String language;
	public String region;

	/**
	 * 多语言标识
	 * @return language, or language_region when a region is set
	 */
	public String getLanguageCode() {
		// zh and CN give zh_CN; an empty or null region drops the suffix.
		return region == null || "".equals(region) ? language : language + "_" + region;
	}
}
