/*
 * Stand-in for the indexable sticky list widget (com.yokeyword.indexablelistview.IndexableStickyListView),
 * which no registry serves. Own small form: a ListView showing the bound entries sorted by name and
 * grouped under a title per first letter (A-Z; anything else under "#", last), the current group's
 * title held at the top while scrolling, and an index bar of the group letters on the right (a tap
 * jumps to that group). A tap on an entry is reported to the OnItemContentClickListener.
 */
package com.yokeyword.indexablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Entries are sorted and grouped by the first character of their name, upper-cased, and only A to
 * Z make their own groups. A name starting with a Chinese character therefore falls under "#" in
 * this stub, unlike the library, which groups such a name under the first letter of its pinyin.
 */
public class IndexableStickyListView extends FrameLayout {

    private static final String OTHERS = "#";

    private final ListView listView;
    private final LinearLayout indexBar;
    private IndexBarAdapter<?> adapter;
    private List<? extends IndexEntity> datas;
    private View stickyTitle;
    private final List<String> sections = new ArrayList<>();
    private final List<Integer> sectionRows = new ArrayList<>();
    private OnItemContentClickListener onItemContentClickListener;

    public IndexableStickyListView(Context context) {
        this(context, null);
    }

    public IndexableStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object row = parent.getItemAtPosition(position);
                if (row instanceof IndexEntity && onItemContentClickListener != null) {
                    onItemContentClickListener.onItemClick(view, (IndexEntity) row);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateStickyTitle(firstVisibleItem);
            }
        });
    }

    public void setAdapter(IndexBarAdapter<?> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
        if (stickyTitle != null) {
            removeView(stickyTitle);
            stickyTitle = null;
        }
        refresh();
    }

    public <T extends IndexEntity> void bindDatas(List<T> datas) {
        this.datas = datas;
        refresh();
    }

    public void setOnItemContentClickListener(OnItemContentClickListener onItemContentClickListener) {
        this.onItemContentClickListener = onItemContentClickListener;
    }

    private void refresh() {
        if (adapter == null || datas == null) {
            return;
        }
        List<IndexEntity> sorted = new ArrayList<>(datas);
        Collections.sort(sorted, new Comparator<IndexEntity>() {
            @Override
            public int compare(IndexEntity a, IndexEntity b) {
                String sa = sectionOf(a);
                String sb = sectionOf(b);
                if (!sa.equals(sb)) {
                    return sa.equals(OTHERS) ? 1 : sb.equals(OTHERS) ? -1 : sa.compareTo(sb);
                }
                return nameOf(a).compareToIgnoreCase(nameOf(b));
            }
        });

        List<Object> rows = new ArrayList<>();
        sections.clear();
        sectionRows.clear();
        indexBar.removeAllViews();
        for (IndexEntity entity : sorted) {
            String section = sectionOf(entity);
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(section)) {
                sections.add(section);
                sectionRows.add(rows.size());
                rows.add(section);
                addIndexLetter(section, rows.size() - 1);
            }
            rows.add(entity);
        }
        adapter.setRows(rows);

        if (stickyTitle == null) {
            stickyTitle = adapter.createTitleView(this);
            addView(stickyTitle, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        updateStickyTitle(listView.getFirstVisiblePosition());
    }

    private void addIndexLetter(String section, final int row) {
        TextView letter = new TextView(getContext());
        letter.setText(section);
        letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        letter.setPadding(padding * 2, 0, padding, 0);
        letter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(row);
            }
        });
        indexBar.addView(letter);
    }

    private void updateStickyTitle(int firstVisibleRow) {
        if (stickyTitle == null) {
            return;
        }
        if (sections.isEmpty()) {
            stickyTitle.setVisibility(GONE);
            return;
        }
        int i = sectionRows.size() - 1;
        while (i > 0 && sectionRows.get(i) > firstVisibleRow) {
            i--;
        }
        ((TextView) stickyTitle.getTag()).setText(sections.get(i));
        stickyTitle.setVisibility(VISIBLE);
    }

    private static String nameOf(IndexEntity entity) {
        return entity.getName() == null ? "" : entity.getName();
    }

    private static String sectionOf(IndexEntity entity) {
        String name = nameOf(entity);
        char first = name.isEmpty() ? ' ' : Character.toUpperCase(name.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHERS;
    }

    public interface OnItemContentClickListener {
        void onItemClick(View v, IndexEntity indexEntity);
    }
}
