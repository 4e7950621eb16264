/*
 * Adapter positions run headers first, then either the data rows or a single empty view.
 * getItemViewType picks a header by position, and onCreateViewHolder finds it again by matching
 * the hash code, falling back to the empty view; data rows are inflated from layoutId through
 * BaseBinding. The scroll listener and loadComplete share the loading and noMore flags. The
 * listener sets loading when it asks for a page, and loadComplete clears it and records whether
 * that page was empty.
 */
package com.jalrotro.library.rvlib;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrotro.daiduoduo.databinding.BaseBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list: headers above the rows, in the order added, an empty view for no rows, and load
 * more at the list's end. Positions handed to the listeners index the data, headers excluded.
 */
public class CommonHFAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    // A header's view type is its view's hash code.
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;

    private final int layoutId;
    private final List<View> headerViews = new ArrayList<>();
    private final List<T> data = new ArrayList<>();
    private View emptyView;
    private OnBindListener onBindListener;
    private OnItemClickListener onItemClickListener;
    private boolean loading;
    private boolean noMore;

    public interface OnBindListener {

        void onBind(ViewHolder vh, Integer position);
    }

    public interface OnItemClickListener {

        void onItemClick(Integer position);
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    public CommonHFAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public CommonHFAdapter<T> setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    public CommonHFAdapter<T> setOnBindListener(OnBindListener onBindListener) {
        this.onBindListener = onBindListener;
        return this;
    }

    public CommonHFAdapter<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Asks for the next page when the last row shows, until loadComplete reports an empty one. A
     * page that never came is asked for again once the last row has left view and shows again.
     */
    public CommonHFAdapter<T> setOnLoadMoreListener(RecyclerView recyclerView, final OnLoadMoreListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The last position also counts headers and the empty view: with two headers and
                // 10 rows it is 11.
                boolean atEnd = layoutManager.findLastVisibleItemPosition() == getItemCount() - 1;
                // Nothing is requested while a page is pending, after an empty page, or while the
                // list is empty, so the first page must be loaded elsewhere.
                if (!loading && !noMore && !data.isEmpty() && atEnd) {
                    loading = true;
                    listener.onLoadMore();
                }
                // Clears the pending flag once the end scrolls out of view, which is what lets a
                // lost page be asked for again.
                loading &= atEnd;
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public <E> CommonHFAdapter<E> attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        // Only recasts the type parameter so callers get the adapter typed as they need; the data
        // is not converted.
        return (CommonHFAdapter<E>) this;
    }

    public List<T> getData() {
        return data;
    }

    public void addData(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void loadComplete(boolean refresh, int count) {
        loading = false;
        // An empty page stops further requests until resetLoadState.
        noMore = count == 0;
    }

    public void resetLoadState() {
        loading = false;
        noMore = false;
    }

    /**
     * Adds a header below the others unless it is shown, and scrolls up to it.
     */
    public void addHeaderView(RecyclerView recyclerView, View headerView) {
        if (headerViews.contains(headerView)) {
            return;
        }
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerViews.add(headerView);
        notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    public void removeHeaderView(View headerView) {
        if (headerViews.remove(headerView)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return headerViews.get(position).hashCode();
        }
        // Past the headers, an empty data list means this position is the empty view.
        return data.isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            final ViewHolder holder = new ViewHolder(BaseBinding.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent));
            holder.itemView.setOnClickListener(v ->
                    onItemClickListener.onItemClick(holder.getAdapterPosition() - headerViews.size()));
            return holder;
        }
        View view = emptyView;
        // Any type matching no header, TYPE_EMPTY among them, keeps emptyView.
        for (View headerView : headerViews) {
            if (headerView.hashCode() == viewType) {
                view = headerView;
            }
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Headers and the empty view are fixed views, so only data rows are bound. The listener
        // gets the data index, which is 0 for the first row below the headers.
        if (getItemViewType(position) == TYPE_ITEM) {
            int index = position - headerViews.size();
            holder.getBinding().setItem(data.get(index));
            onBindListener.onBind(holder, index);
        }
    }

    @Override
    public int getItemCount() {
        // With two headers and 10 rows this gives 12. With no rows it gives 3 when an empty view
        // is set, else 2.
        return headerViews.size() + (data.isEmpty() ? (emptyView == null ? 0 : 1) : data.size());
    }
}
