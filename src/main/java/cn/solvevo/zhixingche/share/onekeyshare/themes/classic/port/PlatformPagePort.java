/*
 * Portrait form of the classic platform page. It asks for portrait orientation before the
 * inherited creation logic runs. It also supplies a portrait-specific adapter for the list of
 * cells, so only orientation and layout differ from the parent page.
 */
package cn.solvevo.zhixingche.share.onekeyshare.themes.classic.port;

import cn.solvevo.zhixingche.share.onekeyshare.OnekeyShareThemeImpl;
import cn.solvevo.zhixingche.share.onekeyshare.themes.classic.PlatformPage;
import cn.solvevo.zhixingche.share.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 快截分享主题竖屏页面 */
public class PlatformPagePort extends PlatformPage {
	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		// Requested ahead of super.onCreate so the orientation request comes before the parent's
		// setup.
		requestPortraitOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		return new PlatformPageAdapterPort(this, cells);
	}
}
