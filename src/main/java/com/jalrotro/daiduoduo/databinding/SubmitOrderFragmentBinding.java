/*
 * Binds the submit-order screen: a title bar, the equipment and money labels from a SubmitVo, and
 * three clickable views on one listener.
 */
package com.jalrotro.daiduoduo.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.daiduoduo.R;
import com.jalrotro.daiduoduo.vo.SubmitVo;

/**
 * fragment_submit_order.
 */
public class SubmitOrderFragmentBinding extends BaseBinding {

    public final OrderCancelToolbarBinding layoutTitle;
    public final View titleView;
    public final TextView tvBankCard;
    public final TextView tvTotalAmount;

    public SubmitOrderFragmentBinding(View root) {
        super(root);
        // Here the title bar is included under the id layout_title, not toolbar as on the other
        // screens.
        layoutTitle = new OrderCancelToolbarBinding(find(R.id.layout_title));
        titleView = find(R.id.title_view);
        tvBankCard = find(R.id.tv_bank_card);
        tvTotalAmount = find(R.id.tv_total_amount);
    }

    public void setClickListener(View.OnClickListener listener) {
        // One listener serves both protocol links and the next button, so it must switch on
        // v.getId().
        find(R.id.tv_service_protocol).setOnClickListener(listener);
        find(R.id.tv_pay_protocol).setOnClickListener(listener);
        find(R.id.btn_next).setOnClickListener(listener);
    }

    public void setSubmitVo(SubmitVo submit) {
        setText(R.id.tv_equipment_name, submit.getEquipmentName());
        setText(R.id.tv_per_pay_money, "预付款：" + submit.getPerPayMoney());
        setText(R.id.tv_penalty_amount, "违约金：" + submit.getPenaltyAmount());
        // performanceDay sits between a fixed label and a day-unit suffix; as with the other
        // fields, a null shows as the text null.
        setText(R.id.tv_performance_day, "履约期：" + submit.getPerformanceDay() + "天");
    }
}
