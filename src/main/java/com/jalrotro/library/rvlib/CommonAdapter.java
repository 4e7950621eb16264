/*
 * Adapts a list of items to a RecyclerView by asking a LayoutProvider for each position's view
 * type and layout, and a Binder to fill the row. getItemViewType records the layout id for each
 * view type, so onCreateViewHolder, which only receives the type, can inflate it through
 * BaseBinding. Set the provider and binder before attaching, because every callback uses them
 * unchecked.
 */
package com.jalrotro.library.rvlib;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalrotro.daiduoduo.databinding.BaseBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows take their layout from a LayoutProvider and are bound by a Binder.
 */
public class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private final List<T> data = new ArrayList<>();
    /**
     * Maps view type to layout id and is filled as types are asked for. Positions sharing a type
     * must share a layout, because the later put wins.
     */
    private final SparseIntArray layoutIds = new SparseIntArray();
    private LayoutProvider layoutProvider;
    private Binder<Integer> binder;

    public interface LayoutProvider {

        int getLayoutId(int position);

        int getItemViewType(int position);
    }

    public interface Binder<P> {

        void onBind(ViewHolder holder, P position);
    }

    public CommonAdapter<T> setLayoutProvider(LayoutProvider layoutProvider) {
        this.layoutProvider = layoutProvider;
        return this;
    }

    public CommonAdapter<T> setBinder(Binder<Integer> binder) {
        this.binder = binder;
        return this;
    }

    public CommonAdapter<T> attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    public List<T> getData() {
        return data;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = layoutProvider.getItemViewType(position);
        layoutIds.put(viewType, layoutProvider.getLayoutId(position));
        return viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(BaseBinding.inflate(LayoutInflater.from(parent.getContext()), layoutIds.get(viewType), parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Passes the raw position, so the binder reads the item from getData itself.
        binder.onBind(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
