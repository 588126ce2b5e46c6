/*
 * Share themes; getImpl builds a new ClassicTheme on every call, so no share state carries over.
 */
package cn.solvevo.zhixingche.share.onekeyshare;

import cn.solvevo.zhixingche.share.onekeyshare.themes.classic.ClassicTheme;

/** 快捷分享的主题 */
public enum OnekeyShareTheme {
	CLASSIC;

	public OnekeyShareThemeImpl getImpl() {
		return new ClassicTheme();
	}
}
