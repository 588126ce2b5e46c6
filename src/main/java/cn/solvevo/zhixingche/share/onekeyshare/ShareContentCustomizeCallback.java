/*
 * Callback interface whose onShare receives a platform and its share parameters, so an implementer
 * can read or edit those parameters for that platform.
 */
package cn.solvevo.zhixingche.share.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 用于分享SDK与本地分享回调接口
 */
public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
