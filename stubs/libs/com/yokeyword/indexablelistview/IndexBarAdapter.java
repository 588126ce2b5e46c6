/*
 * Stand-in for the indexable list's adapter (com.yokeyword.indexablelistview.IndexBarAdapter):
 * subclasses make the section title TextView and the entry rows; IndexableStickyListView hands it
 * the rows to show (section titles and entries, in order).
 */
package com.yokeyword.indexablelistview;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexBarAdapter<T extends IndexEntity> extends BaseAdapter {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ENTRY = 1;

    /** A String is a section title, anything else an entry. */
    private List<Object> rows = new ArrayList<>();

    protected abstract TextView onCreateTitleViewHolder(ViewGroup parent);

    protected abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(ViewHolder holder, T entity);

    void setRows(List<Object> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    /**
     * A title TextView, and the top of the layout it may sit in (the view to add to a parent),
     * tagged with the TextView.
     */
    View createTitleView(ViewGroup parent) {
        TextView title = onCreateTitleViewHolder(parent);
        View top = title;
        ViewParent p = title.getParent();
        while (p instanceof View) {
            top = (View) p;
            p = p.getParent();
        }
        top.setTag(title);
        return top;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_TITLE : TYPE_ENTRY;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_ENTRY;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof String) {
            View view = convertView != null ? convertView : createTitleView(parent);
            ((TextView) view.getTag()).setText((String) row);
            return view;
        }
        ViewHolder holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent);
            holder.itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, (T) row);
        return holder.itemView;
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
