/*
 * Holds one share request set up by OnekeyShare and carries it out. show either shares straight
 * away or asks the subclass for its platform page, and that page later calls share with the chosen
 * platform. As that platform's PlatformActionListener, the class turns each of the three outcomes
 * into a toast.
 */
package cn.solvevo.zhixingche.share.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.solvevo.zhixingche.R;

import java.util.HashMap;

/**
 * 快捷分享的主题实现: shares the collected params to a platform and tells the outcome in a toast.
 * A theme supplies the page on which the platform is chosen.
 */
public abstract class OnekeyShareThemeImpl implements PlatformActionListener {
	/**
	 * The same map object that OnekeyShare filled, not a copy; share copies it only when sending.
	 */
	protected HashMap<String, Object> shareParamsMap;
	protected String platform;
	protected boolean silent;
	protected boolean dialogMode;
	protected Context context;

	public void setShareParamsMap(HashMap<String, Object> shareParamsMap) {
		this.shareParamsMap = shareParamsMap;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setDialogMode(boolean dialogMode) {
		this.dialogMode = dialogMode;
	}

	public boolean isDialogMode() {
		return dialogMode;
	}

	/** 要分享的平台名称, null 表示全部 */
	public String getPlatform() {
		return platform;
	}

	public HashMap<String, Object> getShareParamsMap() {
		return shareParamsMap;
	}

	public void show(Context context) {
		// Kept for the toasts, which can arrive after show returns; share relies on show having
		// run first.
		this.context = context;
		// Silent takes effect only with a named platform; silent with a null platform still opens
		// the page.
		if (silent && platform != null) {
			share(ShareSDK.getPlatform(platform));
		} else {
			showPlatformPage(context);
		}
	}

	protected abstract void showPlatformPage(Context context);

	public void share(Platform plat) {
		plat.setPlatformActionListener(this);
		// The listener is set before sharing so the outcome reaches the callbacks below; the
		// params go out as a fresh copy of the map.
		plat.share(new Platform.ShareParams(new HashMap<String, Object>(shareParamsMap)));
	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		toast(R.string.share_completed);
	}

	public void onError(Platform platform, int action, Throwable t) {
		toast(R.string.share_failed);
	}

	public void onCancel(Platform platform, int action) {
		toast(R.string.share_canceled);
	}

	// platforms may answer from another thread
	private void toast(final int resId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
