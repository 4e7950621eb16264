/*
 * Binds the shared refresh-list layout: a title, the RecyclerView of rows and the
 * SwipeRefreshLayout around it, each found once on construction.
 */
package com.jalrotro.daiduoduo.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrotro.daiduoduo.R;

/**
 * layout_refresh_list.
 */
public class OrderListFragmentBinding extends BaseBinding {

    public final TextView tvTitle;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    public OrderListFragmentBinding(View root) {
        super(root);
        tvTitle = find(R.id.tv_title);
        recyclerView = find(R.id.recycler_view);
        refreshLayout = find(R.id.refresh_layout);
    }
}
