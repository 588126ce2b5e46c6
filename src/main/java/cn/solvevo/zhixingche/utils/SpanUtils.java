package cn.solvevo.zhixingche.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

/**
 * 功  能：TextView 字符串 下划线 删除线 加粗 附近可设置大小  颜色  背景色   URL配置
 */
public class SpanUtils {

	/**
	 * TextView 文字下划线
	 * 
	 * @param text
	 *            需要加下划线的文字
	 * @param start
	 *            下划线开始位置
	 * @param end
	 *            下划线结束位置
	 * @return
	 */
	public static SpannableString setUnderLine(String text, int start,
			int end) {
		// start and end index into text, with end exclusive. setSpan throws
		// IndexOutOfBoundsException if they fall outside the text or end is before start.
		SpannableString sp = new SpannableString(text);
		sp.setSpan(new UnderlineSpan(), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}

	/**
	 * TextView 文字下划线
	 * 
	 * @param text
	 *            需要加下划线的整体文字
	 * @param filter
	 *            需要加下划线的部分文字
	 * @return
	 */
	public static SpannableString setUnderLine(String text, String filter) {
		SpannableString sp = new SpannableString(text);
		// Only the first occurrence of filter is styled. If filter is absent, the text comes back
		// without any span. Unlike the index variants, the span is EXCLUSIVE_INCLUSIVE, so text
		// later inserted right after the match also takes the style.
		boolean contain = text.contains(filter);
		if (contain) {
			int start = text.indexOf(filter);
			int end = start + filter.length();
			sp.setSpan(new UnderlineSpan(), start, end,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return sp;
	}

	/**
	 * TextView 文字删除线
	 * 
	 * @param text
	 *            需要加删除线的文字
	 * @param start
	 *            删除线开始位置
	 * @param end
	 *            删除线结束位置
	 * @return
	 */
	public static SpannableString setStrikeThrough(String text, int start,
			int end) {
		SpannableString sp = new SpannableString(text);
		sp.setSpan(new StrikethroughSpan(), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}

	/**
	 * TextView 文字删除线
	 * 
	 * @param text
	 *            需要加删除线的整体文字
	 * @param filter
	 *            需要加删除线的部分文字
	 * @return
	 */
	public static SpannableString setStrikeThrough(String text,
			String filter) {
		SpannableString sp = new SpannableString(text);
		boolean contain = text.contains(filter);
		if (contain) {
			int start = text.indexOf(filter);
			int end = start + filter.length();
			sp.setSpan(new StrikethroughSpan(), start, end,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return sp;
	}

	/**
	 * TextView 文字样式可设置粗体、斜体<b>、</b><i>、</i>
	 * 
	 * @param text
	 *            需要设置样式的整体文字
	 * @param start
	 *            设置样式开始位置
	 * @param end
	 *            设置样式结束位置
	 * @param fontStyle
	 *            设置样式Typeface.BOLD <b></b>、Typeface.ITALIC <i></i>
	 * @return
	 */
	public static SpannableString setStyle(String text, int start, int end,
			int fontStyle) {
		SpannableString sp = new SpannableString(text);
		sp.setSpan(new StyleSpan(fontStyle), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}

	/**
	 * TextView 文字样式可设置粗体、斜体<b>、</b><i>、</i>
	 * 
	 * @param text
	 *            需要设置样式的整体文字
	 * @param filter
	 *            需要设置样式的部分文字
	 * @param fontStyle
	 *            设置样式Typeface.BOLD <b></b>、Typeface.ITALIC <i></i>
	 * @return
	 */
	public static SpannableString setStyle(String text, String filter,
			int fontStyle) {
		SpannableString sp = new SpannableString(text);
		boolean contain = text.contains(filter);
		if (contain) {
			int start = text.indexOf(filter);
			int end = start + filter.length();
			sp.setSpan(new StyleSpan(fontStyle), start, end,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return sp;
	}

	/**
	 * TextView 文字大小设置 单位sp
	 * 
	 * @param text
	 *            需要设置样式的整体文字
	 * @param start
	 *            设置大小开始位置
	 * @param end
	 *            设置大小结束位置
	 * @param size
	 *            字号
	 * @return
	 */
	public static SpannableString setSize(String text, int start, int end,
			int size) {
		SpannableString sp = new SpannableString(text);
		// size is taken in sp and converted to pixels here. INCLUSIVE_INCLUSIVE makes text
		// inserted at either edge of the range grow the span.
		sp.setSpan(
				new AbsoluteSizeSpan(DisplayMetricsUtils.sp2px(size)),
				start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return sp;
	}

	/**
	 * TextView 文字大小设置 单位sp
	 * 
	 * @param text
	 *            需要设置样式的整体文字
	 * @param filter
	 *            需要设置样式的部分文字
	 * @param size
	 *            字号
	 * @return
	 */
	public static SpannableString setSize(String text, String filter,
			int size) {
		SpannableString sp = new SpannableString(text);
		boolean contain = text.contains(filter);
		if (contain) {
			int start = text.indexOf(filter);
			int end = start + filter.length();
			sp.setSpan(
					new AbsoluteSizeSpan(DisplayMetricsUtils.sp2px(size)),
					start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return sp;
	} 
	/**
	 * TextView 背景色设置
	 * 
	 * @param text
	 *            整体文字
	 * @param start
	 *            设置背景色起始位置
	 * @param end
	 *            设置背景色结束位置
	 * @param color
	 *            颜色  Color.RED
	 * @return
	 */
	public static SpannableString setBackground(String text, int start,
			int end,int color) {
		SpannableString sp = new SpannableString(text);
		sp.setSpan(new BackgroundColorSpan(color), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}

	/**
	 * TextView 背景色设置
	 * 
	 * @param text
	 *            需要设置背景色的整体文字
	 * @param filter
	 *            需要设置背景色的部分文字
	 * @param color
	 *            颜色  Color.RED
	 * @return
	 */
	public static SpannableString setBackground(String text, String filter,
			int color) {
		SpannableString sp = new SpannableString(text);
		boolean contain = text.contains(filter);
		if (contain) {
			int start = text.indexOf(filter);
			int end = start + filter.length();
			sp.setSpan(new BackgroundColorSpan(color), start, end,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return sp;
	}
	/**
	 * TextView 文字颜色设置
	 * 
	 * @param text
	 *            整体文字
	 * @param start
	 *            设置文字颜色起始位置
	 * @param end
	 *            设置文字颜色结束位置
	 * @param color
	 *            颜色  Color.RED
	 * @return
	 */
	public static SpannableString setForeground(String text, int start,
			int end,int color) {
		SpannableString sp = new SpannableString(text);
		// Unlike the other index-based variants, this span is EXCLUSIVE_INCLUSIVE, so text
		// inserted at end also gets the color.
		sp.setSpan(new ForegroundColorSpan(color), start, end,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return sp;
	}

	/**
	 * TextView 文字颜色设置
	 * 
	 * @param text
	 *            需要设置文字颜色的整体文字
	 * @param filter
	 *            需要设置文字颜色的部分文字
	 * @param color
	 *            颜色  Color.RED
	 * @return
	 */
	public static SpannableString setForeground(String text, String filter,
			int color) {
		SpannableString sp = new SpannableString(text);
		boolean contain = text.contains(filter);
		if (contain) {
			int start = text.indexOf(filter);
			int end = start + filter.length();
			sp.setSpan(new ForegroundColorSpan(color), start, end,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return sp;
	}


	/**
	 * TextView URL设置
	 * @param text
	 * 			整体文字
	 * @param start
	 *            设置url起始位置
	 * @param end
	 *            设置url结束位置
	 * @param url
	 * 			指定url
	 * @return
	 */
	public static SpannableString setUrl(String text, int start,
			int end,String url) {
		SpannableString sp = new SpannableString(text);
		sp.setSpan(new URLSpan(url), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}

	/**
	 * TextView URL设置
	 * @param text
	 * 			整体文字
	 * @param url
	 *            需要添加url的部分文字
	 * @return
	 */
	public static SpannableString setUrl(String text,String url) {
		SpannableString sp = new SpannableString(text);
		// The same string is both the text searched for and the link target, so the link text is
		// always the URL itself.
		boolean contain=text.contains(url);
		if (contain) {
			int start = text.indexOf(url);
			int end = start+url.length();
			sp.setSpan(new URLSpan(url), start, end,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return sp;
	}
	/**
	 * The deprecated android.text.ClipboardManager is still needed below API 11, which is why the
	 * warning is suppressed.
	 */
	@SuppressWarnings("deprecation")
	public static void CopyTextToClipBoard(Context mContext, String txt) {
		if (Build.VERSION.SDK_INT >= 11)
		{
			//API 11以上
			ClipboardManager clipboardManager = (ClipboardManager)mContext
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// "label" is only the user-visible description of the clip; the copied content is txt.
			ClipData data = ClipData.newPlainText("label", txt);
			clipboardManager.setPrimaryClip(data);
		}
		else
		{
			//API 11以下
			android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) mContext
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(txt);
		}
	}
	
}
