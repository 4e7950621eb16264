/*
 * Binds one row of the progress axis: the status text, plus the top line, the dot and the bottom
 * line as separate views that can each be styled or hidden per row.
 */
package com.jalrotro.daiduoduo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotro.daiduoduo.R;

/**
 * item_order_progress_axis: one step of an order's progress.
 */
public class OrderProgressItemBinding extends BaseBinding {

    public final TextView tvStatus;
    public final View lineTop;
    public final ImageView dot;
    public final View lineBottom;

    public OrderProgressItemBinding(View root) {
        super(root);
        tvStatus = find(R.id.tv_status);
        lineTop = find(R.id.line_top);
        dot = find(R.id.dot);
        lineBottom = find(R.id.line_bottom);
    }
}
