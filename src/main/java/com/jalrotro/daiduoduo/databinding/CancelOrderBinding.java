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
        toolbar = new OrderCancelToolbarBinding(find(R.id.toolbar));
        tvMoney = find(R.id.tv_money);
        btnNext = find(R.id.btn_next);
    }

    public void setClickListener(View.OnClickListener listener) {
        btnNext.setOnClickListener(listener);
    }

    public void setCancelOrder(CancelOrderVo order) {
        ((TextView) find(R.id.tv_per_pay_money)).setText("预付款：" + order.getPerPayMoney());
        ((TextView) find(R.id.tv_penalty_amount)).setText("违约金：" + order.getPenaltyAmount());
        ((TextView) find(R.id.tv_late_money)).setText("滞纳金：" + order.getLateMoney());
    }
}
