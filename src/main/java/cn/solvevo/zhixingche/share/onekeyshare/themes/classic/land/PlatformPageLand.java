/*
 * Landscape form of the classic platform page. It asks for landscape orientation before the
 * inherited creation logic runs. It also supplies a landscape-specific adapter for the list of
 * cells, so only orientation and layout differ from the parent page.
 */
package cn.solvevo.zhixingche.share.onekeyshare.themes.classic.land;

import cn.solvevo.zhixingche.share.onekeyshare.OnekeyShareThemeImpl;
import cn.solvevo.zhixingche.share.onekeyshare.themes.classic.PlatformPage;
import cn.solvevo.zhixingche.share.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 快截分享主题横屏页面 */
public class PlatformPageLand extends PlatformPage {
	public PlatformPageLand(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		// Requested ahead of super.onCreate so the orientation request comes before the parent's
		// setup.
		requestLandscapeOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		return new PlatformPageAdapterLand(this, cells);
	}
}
