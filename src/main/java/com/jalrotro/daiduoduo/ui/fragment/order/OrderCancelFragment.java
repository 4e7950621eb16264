/*
 * Lets the user cancel an order. It reads the order id and type from its arguments, fetches the
 * cancellation figures, shows their total and enables the next button once they arrive. Pressing
 * next first asks the server whether the order is handled another way. If it is not, the user
 * picks a payment option and enters a password, and the chosen type decides which pay request
 * runs. Each successful path finishes the host activity, either directly or through a
 * PaySuccessEvent delivered over EventBus, which is registered in initViews and unregistered in
 * onDestroyView.
 */
package com.jalrotro.daiduoduo.ui.fragment.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jalrotro.daiduoduo.R;
import com.jalrotro.daiduoduo.databinding.CancelOrderBinding;
import com.jalrotro.daiduoduo.databinding.OrderCancelToolbarBinding;
import com.jalrotro.daiduoduo.callback.PaySuccessEvent;
import com.jalrotro.daiduoduo.callback.PayMethodCallback;
import com.jalrotro.daiduoduo.base.BaseFragment;
import com.jalrotro.daiduoduo.util.PayMethodHelper;
import com.jalrotro.daiduoduo.util.MoneyUtils;
import com.jalrotro.daiduoduo.util.ToastUtils;
import com.jalrotro.daiduoduo.util.AppUtils;
import com.jalrotro.daiduoduo.http.HttpManager;
import com.jalrotro.daiduoduo.http.HttpSubscriber;
import com.jalrotro.daiduoduo.ui.activity.ContainerActivity;
import com.jalrotro.daiduoduo.vo.AliPayVo;
import com.jalrotro.daiduoduo.vo.CancelOrderVo;
import com.jalrotro.daiduoduo.vo.IsDaiKouVo;
import com.jalrotro.daiduoduo.vo.MapResult;
import com.jalrotro.daiduoduo.vo.PayindexVo;
import com.jalrotro.daiduoduo.widgets.PayDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCancelFragment extends BaseFragment<CancelOrderBinding>
        implements View.OnClickListener {

    /**
     * Both come from the arguments as strings. payByType parses them with Integer.valueOf, so they
     * must hold integers or that call throws NumberFormatException; the detail screen passes "1"
     * or "2" as the type.
     */
    private String orderId;
    private String orderType;
    /**
     * Null until the cancel-info request succeeds; once set, it backs the data binding for the
     * shown figures.
     */
    private CancelOrderVo cancelOrder;

    @Override
    protected OrderCancelToolbarBinding getViewBinding() {
        return binding.toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_cancel;
    }

    @Override
    protected void initViews() {
        // Registration is paired with the unregister in onDestroyView; without it
        // onPaySuccessEvent is never delivered.
        EventBus.getDefault().register(this);//注册EventBus
        binding.setClickListener(this);

        // The order matters: requestCancelInfo returns early on an empty orderId, so the arguments
        // must be read before loading.
        readArguments();
        setupTitle();
        loadData();
    }


    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderId = arguments.getString("orderId");
            orderType = arguments.getString("orderType");
        }
    }

    private void setupTitle() {
        titleBar.setTitle("取消订单", true);
    }

    private void loadData() {
        requestCancelInfo();
    }

    private void requestCancelInfo() {
        // With no id no request is sent, so handleResult never runs and the total and next button
        // are never set here.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        HttpManager.getApi().cancelOrderInfo(orderId)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber() {
                    @Override
                    protected void onSuccess(Object data) {
                        handleResult((MapResult<CancelOrderVo>) data);
                    }

                    protected void handleResult(MapResult<CancelOrderVo> result) {
                        cancelOrder = result.getMap();
                        binding.setCancelOrder(cancelOrder);
                        // The total comes from two MoneyUtils.add calls: the penalty and late
                        // amounts are added first, then the per-pay amount is added to that sum,
                        // and the result is shown as returned.
                        String payMoney = MoneyUtils.add(cancelOrder.getPerPayMoney(), MoneyUtils.add(cancelOrder.getPenaltyAmount(), cancelOrder.getLateMoney()));
                        binding.tvMoney.setText(payMoney);
                        // Next is enabled only here, after the figures have been bound.
                        binding.btnNext.setEnabled(true);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if (TextUtils.isEmpty(orderId)) {
                    return;
                }
                HttpManager.getApi().isDoDaiKou(orderId).compose(HttpManager.handleObservable(this))
                        .subscribe(new HttpSubscriber() {
                            @Override
                            protected void onSuccess(Object data) {
                                handleDaiKou((IsDaiKouVo) data);
                            }

                            protected void handleDaiKou(IsDaiKouVo data) {
                                IsDaiKouVo.MapBean map = data.getMap();
                                // Status "1" shows the server's message and stops. Any other
                                // status goes on to the payment options.
                                if (map.getStatus().equals("1")) {
                                    StringBuffer sb = new StringBuffer(map.getMessage());
                                    // A message of 15 characters or more is broken after the
                                    // 15th; a shorter one is shown as it is.
                                    if (sb.length() >= 15) sb.insert(15, "\n\t\t\t\t\t\t\t\t\t\t");
                                    ToastUtils.showMessage(15, sb.toString());
                                } else {
                                    showPayMethodDialog();
                                }

                            }
                        });


                break;
            default:
                break;
        }
    }

    private void showPayMethodDialog() {
        PayMethodHelper.showPayMethodDialog(activity, new PayMethodCallback<Integer>() {
            @Override
            public void onSelected(Integer type, boolean isWxSelected, boolean isAliSelected) {
                // Only the confirm button is handled. With nothing selected, or with the Ali
                // option selected but its app missing, the method returns before dismiss and
                // leaves the picker open.
                switch (type) {
                    case R.id.btn_confirm:
                        if (!isWxSelected && !isAliSelected) {
                            ToastUtils.showToast("请选择支付方式");
                            return;
                        } else if (isWxSelected) {
                            // Type 1 leads payByType to the userPay request.
                            showPayDialog(1);
                        }
                        if (isAliSelected) {
                            //支付宝支付
                            if (!AppUtils.isAliPayInstalled(activity)) {
                                //支付宝未安装
                                ToastUtils.showTip("您尚未安装支付宝App，请前往应用市场下载");
                                return;
                            } else {
                                // Type 2 leads payByType to the huichaoPay request, whose result
                                // carries a URL.
                                showPayDialog(2);
                            }
                        }
                        PayMethodHelper.dismiss();
                        break;
                }
            }

        });

    }

    /**
     * 打开支付页面
     */
    private void openResultPage(int orderId, int orderType, String title) {
        Bundle bundle = new Bundle();
        // The result page gets integer extras, and the type goes under "type", not "orderType".
        bundle.putInt("orderId", orderId);
        bundle.putInt("type", orderType);
        bundle.putString("page_name", "PayFragment");
        bundle.putString("page_title", title);
        openActivity(ContainerActivity.class, bundle);
        // Finishing the host activity takes this cancel screen off the back stack once the result
        // page is opened.
        activity.finish();
    }

    private void showPayDialog(final int payType) {
        new PayDialog().setOnPayListener(new PayDialog.OnPayListener() {
            @Override
            public void onForgetPassword() {
                Bundle bundle = new Bundle();
                bundle.putString("page_title", "找回交易密码");
                bundle.putString("page_name", "PayPwdSmsFragment");
                openActivity(ContainerActivity.class, bundle);
            }

            @Override
            public void onPasswordInput(String psw) {
                // Only the payment type picked earlier decides what runs next; the entered text is
                // not passed on.
                payByType(payType);
            }
        }).showDialog(this);


    }

    private void payByType(int payType) {
        if (1 == payType) {
            // On success, userPay opens the result page with the parsed id and type; the response
            // body itself is not read.
            HttpManager.getApi().userPay(Integer.valueOf(orderId), Integer.valueOf(orderType)).compose(HttpManager.handleObservable(this))
                    .subscribe(new HttpSubscriber(activity) {
                        @Override
                        protected void onSuccess(Object data) {
                            handlePayResult((PayindexVo) data);
                        }

                        protected void handlePayResult(PayindexVo data) {
                            openResultPage(Integer.parseInt(orderId), Integer.valueOf(orderType), "支付");
                        }

                    });


        } else {
            Log.e("orderId", orderId + "-----------------" + orderType);
            // Any other type calls huichaoPay. A returned URL is opened with an ACTION_VIEW
            // intent, so whatever app handles it shows the page, and the host activity is
            // finished.
            HttpManager.getApi().huichaoPay(Integer.valueOf(orderId), Integer.valueOf(orderType), 1).compose(HttpManager.handleObservable(this))
                    .subscribe(new HttpSubscriber(activity) {
                        @Override
                        protected void onSuccess(Object data) {
                            handleAliPay((AliPayVo) data);
                        }

                        protected void handleAliPay(AliPayVo data) {
                            // An empty URL leaves the screen open and only shows a toast.
                            if (!TextUtils.isEmpty(data.getMap().getUrl())) {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(data.getMap().getUrl()));
                                startActivity(intent);
                                activity.finish();
                            } else {
                                ToastUtils.showToast("url地址为空");
                            }

                        }

                        @Override
                        protected void onFailure(String errorMsg) {
                            // A message containing this text is shown broken after its 15th
                            // character; any other failure is shown as every other one is.
                            if (errorMsg.contains("升级中暂不可用")) {
                                StringBuffer sb = new StringBuffer(errorMsg);
                                if (sb.length() >= 15) sb.insert(15, "\n\t\t\t\t");
                                ToastUtils.showMessage(15, sb.toString());
                            } else {
                                super.onFailure(errorMsg);
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initViews so no event reaches this fragment after its view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event) {
        activity.finish();

    }

}
