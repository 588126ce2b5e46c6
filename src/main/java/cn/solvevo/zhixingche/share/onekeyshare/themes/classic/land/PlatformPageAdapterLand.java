/*
 * Six cells per row, so PlatformPage lays out 8 platforms as rows of 6 and 2, each cell a sixth
 * wide.
 */
package cn.solvevo.zhixingche.share.onekeyshare.themes.classic.land;

import cn.solvevo.zhixingche.share.onekeyshare.themes.classic.PlatformPage;
import cn.solvevo.zhixingche.share.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 横屏的平台格子, 每行6格 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {
	public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> cells) {
		super(page, cells);
	}

	public int getLineSize() {
		return 6;
	}
}
