/*
 * Loads the order summary for the device id passed in the arguments and shows it, with the bank
 * card cut to its last four digits and a total of penalty plus per-pay money. Submitting first
 * asks the server whether a payment password is set. Status "0" opens the page to set one; any
 * other non-empty status opens a PayDialog, and the password entered there is sent with the
 * summary fields by applyLoan. The summary must have loaded before applyLoan sends anything. On
 * success the success page opens and the hosting activity finishes.
 */
package com.jalrotro.daiduoduo.ui.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrotro.daiduoduo.R;
import com.jalrotro.daiduoduo.databinding.SubmitOrderFragmentBinding;
import com.jalrotro.daiduoduo.app.AppConfig;
import com.jalrotro.daiduoduo.base.BaseFragment;
import com.jalrotro.daiduoduo.util.MoneyUtils;
import com.jalrotro.daiduoduo.util.ToolbarHelper;
import com.jalrotro.daiduoduo.util.ToastUtils;
import com.jalrotro.daiduoduo.util.AppUtils;
import com.jalrotro.daiduoduo.http.HttpManager;
import com.jalrotro.daiduoduo.http.HttpSubscriber;
import com.jalrotro.daiduoduo.ui.activity.ContainerActivity;
import com.jalrotro.daiduoduo.ui.activity.ContainerFullActivity;
import com.jalrotro.daiduoduo.vo.SubmitVo;
import com.jalrotro.daiduoduo.widgets.PayDialog;

/**
 * 提交订单
 */
public class SubmitOrderFragment extends BaseFragment<SubmitOrderFragmentBinding> implements View.OnClickListener {

    /**
     * Read from the "deviceId" argument. It stays null without arguments, which makes
     * loadSubmitInfo show a toast and skip the request. It is also the last argument of applyLoan.
     */
    private String deviceId;
    /**
     * Null until submitOrderInfo succeeds. applyLoan refuses to submit while it is null.
     */
    private SubmitVo submitInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_submit_order;
    }

    @Override
    protected void initViews() {
        binding.setClickListener(this);
        // Must run before initData, because loadSubmitInfo checks deviceId.
        readArguments();

        toolbarHelper = new ToolbarHelper(activity, binding.layoutTitle, true);
        toolbarHelper.setTitle("提交订单");
        activity.asyncLoadStatusBar(binding.titleView);

        initData();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            deviceId = args.getString("deviceId");
        }
    }

    private void initData() {
        loadSubmitInfo();
    }

    private void loadSubmitInfo() {
        if (TextUtils.isEmpty(deviceId)) {
            ToastUtils.showToast("设备信息有误");
            return;
        }
        HttpManager.getApi().submitOrderInfo(deviceId)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber(activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleSubmitInfo((SubmitVo) o);
                    }

                    protected void handleSubmitInfo(SubmitVo vo) {
                        submitInfo = vo;
                        binding.setSubmitVo(vo);
                        String userCardCode = vo.getUserCardCode();
                        // Example: a code "12345678" has length 8, and substring(4) gives "5678",
                        // so the text reads name（5678）. A code shorter than four characters leaves
                        // tvBankCard unchanged here.
                        if (!TextUtils.isEmpty(userCardCode) && userCardCode.length() >= 4) {
                            binding.tvBankCard.setText(vo.getUserCardName() + "（" + userCardCode
                                    .substring(userCardCode.length() - 4) + "）");
                        }
                        // The total shown is penalty plus per-pay money. applyLoan computes the
                        // same sum so the submitted total matches what is displayed.
                        binding.tvTotalAmount.setText(MoneyUtils.add(vo.getPenaltyAmount(), vo.getPerPayMoney()));
                    }
                });
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        // Three clickable views: the two agreement links open a web page in ContainerFullActivity,
        // and btn_next starts the submit flow.
        switch (view.getId()) {
            case R.id.tv_service_protocol:
                bundle = new Bundle();
                bundle.putString("page_title", "用户服务协议");
                bundle.putString("page_name", "WebPageFragment");
                bundle.putString("url", AppConfig.SERVICE_PROTOCOL_URL);
                openActivity(ContainerFullActivity.class, bundle);
                break;
            case R.id.tv_pay_protocol:
                bundle = new Bundle();
                bundle.putString("page_title", "授权扣款协议");
                bundle.putString("page_name", "WebPageFragment");
                bundle.putString("url", "https://www.baidu.com/");
                openActivity(ContainerFullActivity.class, bundle);
                break;
            case R.id.btn_next:
                checkPayPwd();
                break;
        }
    }

    /**
     * 检测是否设置交易密码
     * 返回 0 表示未设置
     */
    private void checkPayPwd() {
        // The password status comes back as a string in the success value. An empty string ends
        // the flow with no feedback to the user.
        HttpManager.getApi().getPayPwdStatus()
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber(activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        handlePayPwdStatus((String) o);
                    }

                    protected void handlePayPwdStatus(String status) {
                        if (TextUtils.isEmpty(status)) {
                            return;
                        }
                        // Only the exact string "0" counts as unset. Any other non-empty value is
                        // taken as set and opens the pay dialog.
                        if (TextUtils.equals("0", status)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("page_title", "设置交易密码");
                            // In this branch status is "0", so "type" is always 0.
                            bundle.putInt("type", Integer.parseInt(status));
                            bundle.putString("page_name", "SetPayPwdFragment");
                            openActivity(ContainerActivity.class, bundle);
                        } else {
                            showPayDialog();
                        }
                    }
                });
    }

    /**
     * 显示支付对话框
     */
    private void showPayDialog() {
        // The dialog reports back through two callbacks. The forgot-password link opens the
        // recovery page, and a completed password entry submits the order.
        new PayDialog()
                .setOnPayListener(new PayDialog.OnPayListener() {
                    @Override
                    public void onForgetPassword() {
                        Bundle bundle = new Bundle();
                        bundle.putString("page_title", "找回交易密码");
                        bundle.putString("page_name", "PayPwdSmsFragment");
                        openActivity(ContainerActivity.class, bundle);
                    }

                    @Override
                    public void onPasswordInput(String pwd) {
                        applyLoan(pwd);
                    }
                })
                .showDialog(this);
    }

    /**
     * 申请贷款
     */
    private void applyLoan(final String pwd) {
        if (submitInfo == null) {
            ToastUtils.showToast("订单信息异常");
            return;
        }
        // The arguments, in order: per-pay money, penalty, performance days, the total recomputed
        // with MoneyUtils.add, the password, this phone's id from AppUtils.getDeviceId, the
        // equipment name, the platform string "android", and last the deviceId field from the
        // arguments.
        HttpManager.getApi().applyLoan(submitInfo.getPerPayMoney(), submitInfo.getPenaltyAmount(), submitInfo
                .getPerformanceDay(), MoneyUtils.add(submitInfo.getPenaltyAmount(), submitInfo.getPerPayMoney()), pwd,
                AppUtils.getDeviceId(activity), submitInfo.getEquipmentName(), "android", deviceId)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber(activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleOrderResult((String) o);
                    }

                    protected void handleOrderResult(String orderId) {
                        // An empty order id ends the flow and leaves the user on this page.
                        if (TextUtils.isEmpty(orderId)) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("page_title", "提交订单成功");
                        bundle.putString("orderId", orderId);
                        bundle.putString("page_name", "SubmitOrderSuccessFragment");
                        openActivity(ContainerFullActivity.class, bundle);
                        // Because the hosting activity is finished, going back from the success
                        // page does not return to this form.
                        activity.finish();
                    }
                });
    }

}
