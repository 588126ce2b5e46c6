/*
 * Checks SimpleRecyclerViewAdapter's header, footers and load-more paging on a real RecyclerView.
 * setUp starts a bare Activity and builds a RowAdapter over the shared data list, with a "header"
 * text view, the loading, error and no-more footer layouts, and a listener that counts onLoadMore
 * calls in loads. shown() measures, lays out and idles the main looper, then returns the visible
 * texts in order, so each assertion pairs what is displayed with how many loads have fired. The
 * adapter writes into the same data list it was given, so tests compare that list directly.
 */
package cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SimpleRecyclerViewAdapterTest {
    @Rule
    public Host host = new Host();

    /**
     * Every item uses the same view model, whatever its view type.
     */
    static class RowAdapter extends SimpleRecyclerViewAdapter<String> {
        RowAdapter(Context context, List<String> data) {
            super(context, data);
        }

        @Override
        public SimpleRecyclerVuModel<String> getItemViewModel(Object viewType) {
            return new SimpleRecyclerVuModel<String>() {
                TextView text;

                public int getLayoutResId() {
                    // The root of simple_list_item_1 is a TextView, which bindViews casts
                    // directly.
                    return android.R.layout.simple_list_item_1;
                }

                public void bindViews(View view) {
                    text = (TextView) view;
                }

                public void setViews() {
                }

                public void updateViews(String item, int position) {
                    // position counts data items from 0 and leaves out the header, so the first
                    // item reads "0:a".
                    text.setText(position + ":" + item);
                }
            };
        }
    }

    private RecyclerView list;
    private RowAdapter adapter;
    private List<String> data = new ArrayList<>();
    /**
     * Counts onLoadMore calls; each test starts from 0.
     */
    private int loads;

    @Before
    public void setUp() {
        Activity activity = host.start(Activity.class, null);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RowAdapter(activity, data);
        adapter.addHeaderView(new SimpleRecyclerViewAdapter.SpecialItemVu() {
            public View onCreateVu(ViewGroup parent) {
                TextView header = new TextView(parent.getContext());
                header.setText("header");
                return header;
            }

            public void onVuBind(View itemVu, int position) {
            }
        });
        // The three footers show "Loading…", "Loading failed. Tap to try again." and "No more
        // items", the texts the assertions expect.
        adapter.setMoreView(R.layout.view_loading_more);
        adapter.setErrorMoreView(R.layout.view_loading_error);
        adapter.setNoMore(R.layout.view_loading_no_more);
        adapter.addOnLoadMoreListener(new SimpleRecyclerViewAdapter.OnLoadMoreListener() {
            public void onLoadMore() {
                loads++;
            }
        });
        list.setAdapter(adapter);
    }

    /** Lays the list out and runs what binding posted; returns the texts shown, footer included. */
    private List<String> shown() {
        // A fixed 480×2000 area leaves room for every row, so the footer is always bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Runs what binding posted to the main looper, which is where onLoadMore fires.
        shadowOf(getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    private void collect(View view, List<String> texts) {
        // Hidden or gone views are skipped, so only the footer currently shown is listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews give their text, and other view groups are searched depth first.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void loadMoreFiresAtTheEndOfAFilledListOnlyOncePerPage() {
        // an empty list waits for its first page: no footer, no load
        assertEquals("[header]", shown().toString());
        assertEquals(0, loads);

        adapter.refresh(Arrays.asList("a", "b"));
        assertEquals("[header, 0:a, 1:b, Loading…]", shown().toString());
        // Binding the "Loading…" footer at the end fires one load; laying out again with no new
        // data fires no second one.
        assertEquals(1, loads);
        shown();
        assertEquals(1, loads);

        // the next page arrives: appended, and the end asks again
        adapter.addAll(Arrays.asList("c"));
        assertEquals("[header, 0:a, 1:b, 2:c, Loading…]", shown().toString());
        assertEquals(2, loads);
        assertEquals(Arrays.asList("a", "b", "c"), data);

        // an empty page ends paging
        adapter.addAll(Collections.<String>emptyList());
        assertEquals("[header, 0:a, 1:b, 2:c, No more items]", shown().toString());
        assertEquals(2, loads);

        // refresh replaces the items in the adapter's own list and pages again
        adapter.refresh(Arrays.asList("x"));
        assertEquals("[header, 0:x, Loading…]", shown().toString());
        assertEquals(Arrays.asList("x"), data);
        assertEquals(3, loads);
    }

    @Test
    public void pauseMoreShowsTheErrorFooterAndResumeMoreRetries() {
        adapter.refresh(Arrays.asList("a"));
        shown();
        assertEquals(1, loads);

        // pauseMore swaps in the error footer and fires nothing.
        adapter.pauseMore();
        assertEquals("[header, 0:a, Loading failed. Tap to try again.]", shown().toString());
        assertEquals(1, loads);

        adapter.resumeMore();
        // resumeMore fires a load at once, before any layout, and showing the loading footer again
        // adds none.
        assertEquals(2, loads);
        assertEquals("[header, 0:a, Loading…]", shown().toString());
        assertEquals(2, loads);
    }

    @Test
    public void withoutAMoreViewTheNoMoreViewStaysAtTheEndAndCanBeRemoved() {
        // as a list screen without load-more sets it up: only a no-more view
        RowAdapter plain = new RowAdapter(list.getContext(), data);
        TextView history = new TextView(list.getContext());
        history.setText("history");
        plain.setNoMore(history);
        list.setAdapter(plain);
        // Without a more view, the no-more view shows even when there are no items.
        assertEquals("[history]", shown().toString());

        plain.refresh(Arrays.asList("a"));
        assertEquals("[0:a, history]", shown().toString());

        // The cast picks the View overload; null removes the no-more view.
        plain.setNoMore((View) null);
        assertEquals("[0:a]", shown().toString());
    }
}
