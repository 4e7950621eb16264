/*
 * Binds the cancel-order screen: the title bar, the money text, the next button and three labelled
 * amounts taken from a CancelOrderVo.
 */
package com.jalrotro.daiduoduo.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrotro.daiduoduo.R;
import com.jalrotro.daiduoduo.vo.CancelOrderVo;

/**
 * fragment_order_cancel.
 */
public class CancelOrderBinding extends BaseBinding {

    public final OrderCancelToolbarBinding toolbar;
    public final TextView tvMoney;
    public final Button btnNext;

    public CancelOrderBinding(View root) {
        super(root);
        // Wraps the included title bar, so ToolbarHelper can find its back button and title inside
        // it.
        toolbar = new OrderCancelToolbarBinding(find(R.id.toolbar));
        tvMoney = find(R.id.tv_money);
        btnNext = find(R.id.btn_next);
    }

    public void setClickListener(View.OnClickListener listener) {
        btnNext.setOnClickListener(listener);
    }

    public void setCancelOrder(CancelOrderVo order) {
        // Each amount is joined to a fixed label; a null amount shows as the text null.
        setText(R.id.tv_per_pay_money, "预付款：" + order.getPerPayMoney());
        setText(R.id.tv_penalty_amount, "违约金：" + order.getPenaltyAmount());
        setText(R.id.tv_late_money, "滞纳金：" + order.getLateMoney());
    }
}
