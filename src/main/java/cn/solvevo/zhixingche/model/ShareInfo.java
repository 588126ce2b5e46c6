package cn.solvevo.zhixingche.model;

import android.graphics.Bitmap;

/**
 * Content for one share action: text, a remote or local image or Bitmap, a web link, and an
 * optional Post or Topic.
 */
public class ShareInfo {

	public String title; // 标题
	public String description; // 分享描述
	public String imageUrl; // 分享图片
	public String webUrl; // 分享连接web url

	public int imageResource; // 本地图片

	public Bitmap bitmap;

	public Post post;
	public Topic topic;

}
