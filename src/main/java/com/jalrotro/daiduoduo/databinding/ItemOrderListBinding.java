/*
 * Binds one order row: setItem writes the OrderVo's fields into the row's texts.
 */
package com.jalrotro.daiduoduo.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.daiduoduo.R;
import com.jalrotro.daiduoduo.vo.OrderVo;

/**
 * item_order_list: one order of the list.
 */
public class ItemOrderListBinding extends BaseBinding {

    public final TextView tvStatus;
    public final View statusIndicator;

    public ItemOrderListBinding(View root) {
        super(root);
        tvStatus = find(R.id.tv_status);
        statusIndicator = find(R.id.status_indicator);
    }

    @Override
    public void setItem(Object item) {
        // Throws ClassCastException for any item that is not an OrderVo.
        OrderVo order = (OrderVo) item;
        setText(R.id.tv_device_name, order.getDeviceModel());
        setText(R.id.tv_memory, order.getMemory());
        setText(R.id.tv_time, order.getDateTime());
        // Appends a unit suffix to the server's string as it is, so 1200.00 shows as 1200.00元.
        setText(R.id.tv_pay_money, order.getPerPayMoney() + "元");
        tvStatus.setText(order.getStatusStr());
    }
}
