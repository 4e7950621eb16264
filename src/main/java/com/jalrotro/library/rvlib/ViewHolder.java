/*
 * Row holder rooted at a BaseBinding's view that keeps the binding so adapters can set items on it
 * later; the View constructor leaves it null.
 */
package com.jalrotro.library.rvlib;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrotro.daiduoduo.databinding.BaseBinding;

public class ViewHolder extends RecyclerView.ViewHolder {

    private BaseBinding binding;

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ViewHolder(BaseBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The row's binding; a header or empty view has none.
     */
    public BaseBinding getBinding() {
        return binding;
    }
}
