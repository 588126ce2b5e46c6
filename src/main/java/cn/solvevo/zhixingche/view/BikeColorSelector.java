/*
 * Builds a header row and a hidden colour list in code, then fills the list with one row per
 * adapter item. Those rows are rebuilt whenever the adapter reports a change through the
 * registered observer. Tapping a row first closes the list if it is open, then reports the
 * position to the item-click listener. In the header the model-name and title setters each hide
 * the other text, while the series label is shown or hidden on its own.
 */
package cn.solvevo.zhixingche.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;

import com.squareup.picasso.Picasso;

/**
 * Colour choice of a bike model: a header with the chosen colour's indicator and the model name
 * (or a title) opens and closes the list of colours below it. Choosing a colour closes the list.
 */
public class BikeColorSelector extends LinearLayout {

    private ImageView ivColorIcon;
    private TextView tvColorModelName;
    private TextView tvColorSeries;
    private TextView tvColorTitle;
    private LinearLayout llColorList;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Rebuilds every row on notifyDataSetChanged; onInvalidated is not overridden, so an
     * invalidation leaves the rows as they are.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillColorList();
        }
    };

    public BikeColorSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The 16dp base size sets the icon's edge and the text paddings, e.g. at density 2 the
        // icon is 32 px with 16 px and 8 px paddings.
        int size = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ivColorIcon = new ImageView(context);
        header.addView(ivColorIcon, new LayoutParams(size, size));
        tvColorModelName = new TextView(context);
        tvColorModelName.setTextSize(20);
        tvColorModelName.setPadding(size / 2, 0, 0, 0);
        header.addView(tvColorModelName);
        tvColorSeries = new TextView(context);
        tvColorSeries.setText(R.string.bike_series);
        tvColorSeries.setPadding(size / 4, 0, 0, 0);
        header.addView(tvColorSeries);
        tvColorTitle = new TextView(context);
        tvColorTitle.setTextSize(20);
        tvColorTitle.setPadding(size / 2, 0, 0, 0);
        header.addView(tvColorTitle);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleColorSelector();
            }
        });
        addView(header);

        llColorList = new LinearLayout(context);
        llColorList.setOrientation(VERTICAL);
        // The list starts hidden; a header tap or toggleColorSelector shows it.
        llColorList.setVisibility(GONE);
        addView(llColorList);

        // All three header texts start hidden, so only the icon shows until setColorModelName,
        // setColorTitle or setIsSeries runs.
        tvColorModelName.setVisibility(GONE);
        tvColorSeries.setVisibility(GONE);
        tvColorTitle.setVisibility(GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        // The observer is taken off the old adapter so its later changes no longer rebuild this
        // list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        // The adapter must be non-null, since the observer is registered on it straight away.
        adapter.registerDataSetObserver(dataSetObserver);
        fillColorList();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void fillColorList() {
        // Every row is recreated with a null convertView; no views are reused between rebuilds.
        llColorList.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View row = adapter.getView(i, null, llColorList);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is closed before the listener runs, so the listener already sees
                    // isShowSelector() as false.
                    if (isShowSelector()) {
                        toggleColorSelector();
                    }
                    if (onItemClickListener != null) {
                        // The parent argument is always null here, so a listener must rely only on
                        // the view, position and id.
                        onItemClickListener.onItemClick(null, row, position, adapter.getItemId(position));
                    }
                }
            });
            llColorList.addView(row);
        }
    }

    public void setColorIconSrc(String indicator) {
        // A null or empty indicator loads nothing, and the icon keeps whatever image it had
        // before.
        if (!StringUtils.isNullOrEmpty(indicator)) {
            Picasso.with(getContext()).load(PicassoUtils.getImageOriginal(indicator)).into(ivColorIcon);
        }
    }

    public void setColorModelName(String name) {
        tvColorModelName.setText(name);
        tvColorModelName.setVisibility(VISIBLE);
        tvColorTitle.setVisibility(GONE);
    }

    public void setColorModelColor(int color) {
        tvColorModelName.setTextColor(color);
    }

    /**
     * A series stands for several models (e.g. C1 and CS) and gets a "series" label.
     */
    public void setIsSeries(boolean isSeries) {
        // Only the label's visibility changes; the model name or title beside it is left as it
        // was.
        tvColorSeries.setVisibility(isSeries ? VISIBLE : GONE);
    }

    public void setColorTitle(String title) {
        tvColorTitle.setText(title);
        tvColorTitle.setVisibility(VISIBLE);
        tvColorModelName.setVisibility(GONE);
    }

    public boolean isShowSelector() {
        return llColorList.getVisibility() == VISIBLE;
    }

    public void toggleColorSelector() {
        llColorList.setVisibility(isShowSelector() ? GONE : VISIBLE);
    }
}
