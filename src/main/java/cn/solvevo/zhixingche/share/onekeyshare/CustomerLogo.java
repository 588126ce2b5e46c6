/*
 * Holds the bitmap, text label and click listener that describe one custom entry in the share
 * platform list.
 */
package cn.solvevo.zhixingche.share.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义平台的logo和名称
 */
public class CustomerLogo {
	public Bitmap logo;
	public String label;
	public View.OnClickListener listener;
}
