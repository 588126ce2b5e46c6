/*
 * Chooses the landscape or the portrait platform page from the context's orientation at the moment
 * of showing. Any orientation other than landscape, including undefined, gets the portrait page,
 * which then shares through this theme.
 */
package cn.solvevo.zhixingche.share.onekeyshare.themes.classic;

import android.content.Context;
import android.content.res.Configuration;

import cn.solvevo.zhixingche.share.onekeyshare.OnekeyShareThemeImpl;
import cn.solvevo.zhixingche.share.onekeyshare.themes.classic.land.PlatformPageLand;
import cn.solvevo.zhixingche.share.onekeyshare.themes.classic.port.PlatformPagePort;

/** 经典主题: the platform page in the screen's orientation */
public class ClassicTheme extends OnekeyShareThemeImpl {
	protected void showPlatformPage(Context context) {
		PlatformPage page;
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			page = new PlatformPageLand(this);
		} else {
			page = new PlatformPagePort(this);
		}
		page.show(context);
	}
}
