package cn.solvevo.zhixingche.model;

public class Local {
	public String language;
	public String region;

	/**
	 * 多语言标识
	 * @return language, or language_region when a region is set
	 */
	public String getLanguageCode() {
		// zh and CN give zh_CN; only an empty region drops the suffix, and a null region gives
		// zh_null.
		return "".equals(region) ? language : language + "_" + region;
	}
}
