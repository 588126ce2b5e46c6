package cn.solvevo.zhixingche.share.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 快捷分享的入口: collects what to share, then show() shares it to the given platform at once
 * (silent) or opens the theme's share page.
 */
public class OnekeyShare {
	private HashMap<String, Object> params = new HashMap<String, Object>();
	private String platform;
	private boolean silent;
	private boolean dialogMode;
	private OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setImageData(Bitmap imageData) {
		params.put("imageData", imageData);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		params.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		params.put("venueDescription", venueDescription);
	}

	/** 设置分享的平台, null 则在分享页面中选择 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** 直接分享, 不显示分享页面 (需要指定平台) */
	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setTheme(OnekeyShareTheme theme) {
		this.theme = theme;
	}

	/** 分享页面显示为Dialog模式 */
	public void setDialogMode() {
		dialogMode = true;
	}

	/** 授权时不使用SSO方式: the platforms here authorize without a client app, so nothing to switch */
	public void disableSSOWhenAuthorize() {
	}

	public void show(Context context) {
		ShareSDK.initSDK(context);
		OnekeyShareThemeImpl impl = theme.getImpl();
		impl.setShareParamsMap(params);
		impl.setPlatform(platform);
		impl.setSilent(silent);
		impl.setDialogMode(dialogMode);
		impl.show(context);
	}
}
