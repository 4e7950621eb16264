/*
 * Binds the order detail screen: setOrder fills the device, time, money, end date and status, and
 * setClickListener wires two buttons. The other public fields are left for the fragment to fill or
 * show.
 */
package com.jalrotro.daiduoduo.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrotro.daiduoduo.R;
import com.jalrotro.daiduoduo.vo.OrderVo;

/**
 * fragment_order_detail.
 */
public class OrderDetailBinding extends BaseBinding {

    public final TextView tvBank;
    public final View bottomBar;
    public final Button btnAction;
    public final TextView tvLabel1;
    public final TextView tvLabel2;
    public final TextView tvLabel3;
    public final TextView tvLabel4;
    public final Button btnNext;
    public final View layoutExtra;
    public final RecyclerView recyclerView;

    public OrderDetailBinding(View root) {
        super(root);
        tvBank = find(R.id.tv_bank);
        bottomBar = find(R.id.bottom_bar);
        btnAction = find(R.id.btn_action);
        tvLabel1 = find(R.id.tv_label1);
        tvLabel2 = find(R.id.tv_label2);
        tvLabel3 = find(R.id.tv_label3);
        tvLabel4 = find(R.id.tv_label4);
        btnNext = find(R.id.btn_next);
        layoutExtra = find(R.id.layout_extra);
        recyclerView = find(R.id.recycler_view);
    }

    public void setClickListener(View.OnClickListener listener) {
        btnNext.setOnClickListener(listener);
        // Both buttons share one listener, so it must tell them apart by v.getId().
        find(R.id.btn_new_h5).setOnClickListener(listener);
    }

    public void setOrder(OrderVo order) {
        setText(R.id.tv_device_name, order.getDeviceModel());
        setText(R.id.tv_memory, order.getMemory());
        setText(R.id.tv_time, order.getDateTime());
        // Only labels 2 and 4 get values here; labels 1 and 3 keep whatever the layout or the
        // fragment gives them.
        tvLabel2.setText(order.getPerPayMoney() + "元");
        tvLabel4.setText(order.getLoanEndTime());
        // The action button's text is the order's status string.
        btnAction.setText(order.getStatusStr());
    }
}
