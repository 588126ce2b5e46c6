/*
 * Four cells per row, so PlatformPage lays out 9 platforms as rows of 4, 4 and 1, each cell a
 * quarter wide.
 */
package cn.solvevo.zhixingche.share.onekeyshare.themes.classic.port;

import cn.solvevo.zhixingche.share.onekeyshare.themes.classic.PlatformPage;
import cn.solvevo.zhixingche.share.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 竖屏的平台格子, 每行4格 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {
	public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> cells) {
		super(page, cells);
	}

	public int getLineSize() {
		return 4;
	}
}
