/*
 * Adapter over the cells that PlatformPage collected; PlatformPage places getView's results
 * itself, getLineSize of them per row.
 */
package cn.solvevo.zhixingche.share.onekeyshare.themes.classic;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import java.util.ArrayList;

/** 平台页面的格子: one cell per platform, named by the platform, tapping it shares there */
public abstract class PlatformPageAdapter extends BaseAdapter {
	protected final PlatformPage page;
	protected final ArrayList<Object> cells;

	public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells) {
		this.page = page;
		this.cells = cells;
	}

	/** 每行的格数 */
	public abstract int getLineSize();

	public int getCount() {
		return cells.size();
	}

	public Object getItem(int position) {
		return cells.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a new TextView on every call and ignores convertView; each cell must be a
		// Platform, or the cast fails.
		final Object cell = cells.get(position);
		TextView view = new TextView(parent.getContext());
		// 16dp above and below the text, e.g. 48px at density 3.
		int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		view.setGravity(Gravity.CENTER);
		view.setText(((Platform) cell).getName());
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Taps go back to the page so that it can close before sharing.
				page.performClick(cell);
			}
		});
		return view;
	}
}
