/*
 * Feeds a RecyclerView from one position space: header views first, then the items of mData, then
 * a single footer row that exists only while a footer view is set. Item view types are built
 * lazily: each item's key goes into itemViewTypes and its index becomes the type. Header and
 * footer types count down from Integer.MAX_VALUE, far above those indices. Paging runs on two
 * shared fields, footerFlag and loadingMore. Binding the footer in the "more" state posts loadMore
 * to the main thread, and addAll, refresh, pauseMore and resumeMore move those fields between
 * states.
 */
package cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter: header items, one row model per item type, and a footer that shows "more",
 * "error" or "no more". Load-more fires when the "more" footer is bound below a non-empty list;
 * an empty page given to addAll ends paging, refresh starts it again.
 */
public abstract class SimpleRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * onCreateViewHolder tests for this value before the header range, because MAX_VALUE is also
     * above the header threshold and would otherwise be taken for a header.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;
    // Header i has the view type TYPE_HEADER - i; item types are indices into itemViewTypes.
    private static final int TYPE_HEADER = Integer.MAX_VALUE - 1;

    protected Context context;
    /**
     * Holds the list given to the constructor by reference; refresh and addAll change it in place
     * rather than replacing it.
     */
    protected List<T> mData;

    private List<SpecialItemVu> headers = new ArrayList<>();
    /**
     * Keys in the order they were first seen. The list only grows, so a type once handed out keeps
     * meaning the same key: keys "a", "b", "a" give types 0, 1, 0.
     */
    private List<Object> itemViewTypes = new ArrayList<>();
    private List<OnLoadMoreListener> loadMoreListeners = new ArrayList<>();
    private DefaultEventFooter footer;
    /**
     * Starts at no-more, so load-more cannot fire until setMoreView (or refresh with a more view
     * set) switches it.
     */
    private int footerFlag = EventFooter.VIEW_FLAG_SHOW_NO_MORE;
    /**
     * True from the moment a load is posted or started until addAll, refresh or pauseMore clears
     * it; repeated footer binds in between do not ask again.
     */
    private boolean loadingMore;
    /**
     * Bound to the main looper, so a posted loadMore runs on the UI thread after the current
     * layout pass.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public SimpleRecyclerViewAdapter(@NonNull Context context) {
        this(context, new ArrayList<T>());
    }

    public SimpleRecyclerViewAdapter(@NonNull Context context, List<T> data) {
        this.context = context;
        this.mData = data;
        this.footer = new DefaultEventFooter(context);
    }

    /**
     * Key of the row model an item needs; items with equal keys share views.
     */
    public Object getItemViewType(T item) {
        // With the default key every item shares one row model and one view type, 0.
        return 0;
    }

    @NonNull
    public abstract SimpleRecyclerVuModel<T> getItemViewModel(Object viewType);

    public void addHeaderView(SpecialItemVu header) {
        headers.add(header);
        // Every item and the footer shift down one position, so the whole set is announced as
        // changed.
        notifyDataSetChanged();
    }

    public void setMoreView(@LayoutRes int layout) {
        footer.setMoreView(inflateFooterView(layout));
        // Switches paging on, but does not notify; the footer shows "more" at its next bind.
        footerFlag = EventFooter.VIEW_FLAG_SHOW_MORE;
    }

    public View setErrorMoreView(@LayoutRes int layout) {
        View view = inflateFooterView(layout);
        footer.setErrorView(view);
        // Returned so the caller can reach the inflated view, for instance to hook up a retry.
        return view;
    }

    public void setNoMore(@LayoutRes int layout) {
        footer.setNoMoreView(inflateFooterView(layout));
    }

    /**
     * null removes the no-more view.
     */
    public void setNoMore(View view) {
        footer.setNoMoreView(view);
        notifyDataSetChanged();
    }

    public void addOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListeners.add(listener);
    }

    /**
     * Stops paging and shows the error footer until resumeMore.
     */
    public void pauseMore() {
        // Clearing loadingMore lets the footer ask again once the flag returns to "more".
        loadingMore = false;
        footerFlag = EventFooter.VIEW_FLAG_SHOW_ERROR;
        notifyDataSetChanged();
    }

    /**
     * Shows the "more" footer again and asks the listeners for the page at once.
     */
    public void resumeMore() {
        footerFlag = EventFooter.VIEW_FLAG_SHOW_MORE;
        notifyDataSetChanged();
        // Asks right away rather than waiting for the footer to be bound again.
        loadMore();
    }

    /**
     * Replaces the items. The adapter keeps its own list: a different list is copied into it.
     */
    public void refresh(List<T> list) {
        // Without this guard, refresh(mData) would clear the very list it then copies from and end
        // up empty.
        if (list != mData) {
            mData.clear();
            mData.addAll(list);
        }
        loadingMore = false;
        // Paging restarts only if a more view exists; otherwise the footer stays at no-more.
        footerFlag = footer.moreView != null ? EventFooter.VIEW_FLAG_SHOW_MORE : EventFooter.VIEW_FLAG_SHOW_NO_MORE;
        notifyDataSetChanged();
    }

    /**
     * Appends a page; an empty page means there are no more.
     */
    public void addAll(List<T> list) {
        // An empty page leaves the items untouched and ends paging until refresh or resumeMore.
        if (list.isEmpty()) {
            footerFlag = EventFooter.VIEW_FLAG_SHOW_NO_MORE;
        } else {
            mData.addAll(list);
        }
        // Cleared so the next bind of the "more" footer can request the following page.
        loadingMore = false;
        notifyDataSetChanged();
    }

    private void loadMore() {
        // Set before the listeners run, so a listener that calls addAll synchronously leaves it
        // false again.
        loadingMore = true;
        for (OnLoadMoreListener listener : loadMoreListeners) {
            listener.onLoadMore();
        }
    }

    private View inflateFooterView(@LayoutRes int layout) {
        // The container is passed only for layout params; attach is false because replace adds the
        // view itself.
        return LayoutInflater.from(context).inflate(layout, footer.container, false);
    }

    private boolean hasFooter() {
        // A footer row exists while any of the three views is set; setNoMore(null) with the other
        // two unset removes it.
        return footer.moreView != null || footer.noMoreView != null || footer.errorView != null;
    }

    @Override
    public int getItemCount() {
        // Two headers, five items and a footer give 8: positions 0 and 1 are headers, 2 to 6 are
        // items, 7 is the footer.
        return headers.size() + mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // Position 0 gets MAX_VALUE - 1 and position 1 gets MAX_VALUE - 2.
            return TYPE_HEADER - position;
        }
        int dataPosition = position - headers.size();
        if (dataPosition >= mData.size()) {
            return TYPE_FOOTER;
        }
        Object key = getItemViewType(mData.get(dataPosition));
        // indexOf compares with equals, so keys that are equal but different objects share one
        // type.
        int type = itemViewTypes.indexOf(key);
        if (type < 0) {
            itemViewTypes.add(key);
            type = itemViewTypes.size() - 1;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new SpecialHolder(footer.onCreateVu(parent), footer);
        }
        // With two headers the threshold is MAX_VALUE - 3. Types MAX_VALUE - 1 and MAX_VALUE - 2
        // pass, and TYPE_HEADER - viewType maps them back to header indices 0 and 1.
        if (viewType > TYPE_HEADER - headers.size()) {
            SpecialItemVu header = headers.get(TYPE_HEADER - viewType);
            return new SpecialHolder(header.onCreateVu(parent), header);
        }
        // Each holder gets its own model: bindViews and setViews run once here, and updateViews
        // runs on every bind.
        SimpleRecyclerVuModel<T> model = getItemViewModel(itemViewTypes.get(viewType));
        View view = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResId(), parent, false);
        model.bindViews(view);
        model.setViews();
        return new VuHolder<>(view, model);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and the footer both use SpecialHolder and receive the adapter position, not a
        // data index.
        if (holder instanceof SpecialHolder) {
            ((SpecialHolder) holder).vu.onVuBind(holder.itemView, position);
        } else {
            int dataPosition = position - headers.size();
            ((VuHolder<T>) holder).model.updateViews(mData.get(dataPosition), dataPosition);
        }
    }

    public interface SpecialItemVu {
        View onCreateVu(ViewGroup parent);

        void onVuBind(View itemVu, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    static class VuHolder<T> extends RecyclerView.ViewHolder {
        SimpleRecyclerVuModel<T> model;

        VuHolder(View itemView, SimpleRecyclerVuModel<T> model) {
            super(itemView);
            this.model = model;
        }
    }

    static class SpecialHolder extends RecyclerView.ViewHolder {
        SpecialItemVu vu;

        SpecialHolder(View itemView, SpecialItemVu vu) {
            super(itemView);
            this.vu = vu;
        }
    }

    /**
     * The footer keeps its three views in one container and shows the one the adapter's state
     * names.
     */
    private class DefaultEventFooter implements EventFooter {
        /**
         * The footer row's only view. onCreateVu returns this same instance every time, with the
         * three state views as its children.
         */
        FrameLayout container;
        View moreView;
        View noMoreView;
        View errorView;

        DefaultEventFooter(Context context) {
            container = new FrameLayout(context);
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public View onCreateVu(ViewGroup parent) {
            return container;
        }

        @Override
        public void onVuBind(View itemVu, int position) {
            // Error is checked before no-more, and both before the empty-list case, so a paused or
            // finished state shows even when there are no items.
            if (footerFlag == VIEW_FLAG_SHOW_ERROR) {
                showError();
            } else if (footerFlag == VIEW_FLAG_SHOW_NO_MORE) {
                showNoMore();
            } else if (mData.isEmpty()) {
                // Nothing to page after yet: the first page comes from the screen itself.
                hideAll();
            } else {
                showMore();
                if (!loadingMore) {
                    // Set before posting, so further binds before the post runs do not queue a
                    // second load.
                    loadingMore = true;
                    // Posted: listeners may change the list, which is not allowed while binding.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    });
                }
            }
        }

        /**
         * Swaps one slot's child in the container. A null view just clears the slot, and the new
         * view is returned for the caller to store.
         */
        private View replace(View old, View view) {
            if (old != null) {
                container.removeView(old);
            }
            if (view != null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void setMoreView(View view) {
            moreView = replace(moreView, view);
        }

        @Override
        public void setNoMoreView(View view) {
            noMoreView = replace(noMoreView, view);
        }

        @Override
        public void setErrorView(View view) {
            errorView = replace(errorView, view);
        }

        @Override
        public void hideAll() {
            showView(null);
        }

        @Override
        public void showMore() {
            showView(moreView);
        }

        @Override
        public void showNoMore() {
            showView(noMoreView);
        }

        @Override
        public void showError() {
            showView(errorView);
        }

        @Override
        public void showView(View view) {
            // Passing null, or a view that is not a child, hides every child.
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                child.setVisibility(child == view ? View.VISIBLE : View.GONE);
            }
        }
    }
}
