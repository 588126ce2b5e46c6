/*
 * Builds the platform picker in code as a FakeActivity: a dimmed full-screen layout holding a
 * white panel with the share text, rows of platform cells from the subclass's adapter, and a
 * cancel label. The subclass only chooses the adapter, and with it the row width. A tapped cell
 * comes back through performClick, which closes the page and hands the platform to the theme's
 * share.
 */
package cn.solvevo.zhixingche.share.onekeyshare.themes.classic;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.share.onekeyshare.OnekeyShareThemeImpl;

import com.mob.tools.FakeActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 快捷分享的平台页面: the text to share over a grid of platforms (the one asked for, or all);
 * tapping a platform shares to it, tapping outside or cancel closes the page.
 */
public abstract class PlatformPage extends FakeActivity {
	private OnekeyShareThemeImpl impl;

	public PlatformPage(OnekeyShareThemeImpl impl) {
		this.impl = impl;
	}

	public void onCreate() {
		ArrayList<Object> cells = new ArrayList<Object>();
		if (impl.getPlatform() != null) {
			cells.add(ShareSDK.getPlatform(impl.getPlatform()));
		} else {
			Collections.addAll(cells, ShareSDK.getPlatformList());
		}
		PlatformPageAdapter adapter = newAdapter(cells);

		Context context = getContext();
		// 12dp in pixels, e.g. 36 at density 3; used as padding for both the panel and the cancel
		// label.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setGravity(impl.isDialogMode() ? Gravity.CENTER : Gravity.BOTTOM);
		// Semi-transparent black over the whole screen; tapping it closes the page.
		root.setBackgroundColor(0x7f000000);
		root.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		panel.setPadding(padding, padding, padding, padding);
		// Clickable so taps on the panel are consumed and do not reach the root's close listener.
		panel.setClickable(true);
		root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView text = new TextView(context);
		text.setText((String) impl.getShareParamsMap().get("text"));
		panel.addView(text);

		LinearLayout line = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Starts a new row every getLineSize cells. The weight sum keeps cells in a short last
			// row as wide as in full rows: e.g. 6 cells at 4 per row give one row of 4 and a row
			// of 2 quarter-width cells.
			if (i % adapter.getLineSize() == 0) {
				line = new LinearLayout(context);
				line.setWeightSum(adapter.getLineSize());
				panel.addView(line);
			}
			line.addView(adapter.getView(i, null, line), new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}

		TextView cancel = new TextView(context);
		cancel.setText(R.string.cancel);
		cancel.setGravity(Gravity.CENTER);
		cancel.setPadding(padding, padding, padding, padding);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		panel.addView(cancel);

		setContentView(root);
	}

	protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> cells);

	/** 点击了一个平台 */
	public void performClick(Object cell) {
		// Closes the page before sharing; the share's outcome is then shown by the theme's toasts.
		finish();
		impl.share((Platform) cell);
	}
}
