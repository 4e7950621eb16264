/*
 * Shows the order screens' two dialogs through one static Dialog field. show dismisses whatever is
 * open, inflates the layout into a new Dialog and returns the view for wiring. The order action
 * dialog closes itself on a tap, while the pay method dialog stays open until the caller calls
 * dismiss.
 */
package com.jalrotro.daiduoduo.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrotro.daiduoduo.R;
import com.jalrotro.daiduoduo.callback.OrderActionCallback;
import com.jalrotro.daiduoduo.callback.PayMethodCallback;

/**
 * The order screens' dialogs: the actions on an order and the pay method. One is shown at a time.
 */
public class PayMethodHelper {

    /**
     * Holds the open dialog, or null; dismiss clears it so the next show starts clean.
     */
    private static Dialog dialog;

    /**
     * Offers 暂不变卖, 寄回信息 and, when renewalOpen is "1", 展期; a tap closes the dialog and hands
     * the button's id to the callback.
     */
    public static void showOrderActionDialog(Activity activity, String loanEndTime,
                                             final OrderActionCallback callback, String renewalOpen) {
        View view = show(activity, R.layout.dialog_order_action);
        ((TextView) view.findViewById(R.id.tv_loan_end_time)).setText("到期时间：" + loanEndTime);
        // The null-safe check hides the button for null or for any value other than 1.
        view.findViewById(R.id.btn_delay).setVisibility("1".equals(renewalOpen) ? View.VISIBLE : View.GONE);
        View.OnClickListener listener = v -> {
            // Closes before the callback runs; if the callback opens the next dialog through show,
            // a later dismiss here would close that new one.
            dismiss();
            // The id is boxed to an Integer to fit the callback's Object.
            callback.onResult(v.getId());
        };
        // All three buttons share the listener, including the renewal button when it is hidden.
        for (int id : new int[]{R.id.btn_no_sell, R.id.btn_delay, R.id.btn_express_info}) {
            view.findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * WeChat or Alipay, one at a time; confirm hands its id and both choices to the callback and
     * leaves closing the dialog to it.
     */
    public static void showPayMethodDialog(Activity activity, final PayMethodCallback<Integer> callback) {
        final View view = show(activity, R.layout.dialog_pay_method);
        // v.getId() is the confirm button's id; the callback also gets the checked state of both
        // radio buttons.
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> callback.onSelected(v.getId(),
                ((RadioButton) view.findViewById(R.id.rb_wx)).isChecked(),
                ((RadioButton) view.findViewById(R.id.rb_ali)).isChecked()));
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private static View show(Activity activity, int layoutId) {
        dismiss();
        // Inflated with no parent, so the layout_ params on the XML root are not applied.
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
        return view;
    }
}
