/*
 * Drives the order cancel screen for an order of type 1 in the full-screen container. pay taps
 * next and confirms the method dialog, then enterPassword answers the pay dialog, and the stub's
 * state shows what the app sent. The cases cover a missing method, WeChat, Alipay with and without
 * the app, a vanished order, a closed channel, a withheld order and a pay-success event.
 */
package com.jalrotro.daiduoduo;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrotro.daiduoduo.callback.PaySuccessEvent;
import com.jalrotro.daiduoduo.ui.activity.ContainerFullActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderCancelTest {

    private static ContainerFullActivity open(String orderId) {
        return Backend.open(ContainerFullActivity.class, "page_name", "OrderCancelFragment",
                "orderId", orderId, "orderType", "1").get();
    }

    /**
     * Taps next, then confirm in the pay-method dialog with the method (0: none) chosen.
     */
    private static Dialog pay(ContainerFullActivity activity, int methodId) {
        activity.findViewById(R.id.btn_next).performClick();
        Backend.settle();
        Dialog methods = ShadowDialog.getLatestDialog();
        if (methodId != 0) {
            ((RadioButton) methods.findViewById(methodId)).setChecked(true);
        }
        methods.findViewById(R.id.btn_confirm).performClick();
        return methods;
    }

    @Test
    public void weChatPayRecordsPaymentAndOpensPayPage() throws Exception {
        StubServer stub = Backend.start(true);
        ContainerFullActivity activity = open("1001");
        // 1200.00 + 60.00 + 1200.00 × 0.005 × 2 days late
        assertEquals("1272.00", Backend.text(activity, R.id.tv_money));
        // With no method chosen, confirming keeps the dialog open and a toast asks the user to
        // choose a payment method.
        assertTrue(pay(activity, 0).isShowing());
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        pay(activity, R.id.rb_wx);
        Backend.enterPassword("123456");
        // The stub's first recorded payment carries the amount shown on screen.
        assertEquals("1272.00", stub.state().getAsJsonArray("payments").get(0).getAsJsonObject().get("amount").getAsString());
        assertEquals("ContainerActivity PayFragment", Backend.opened(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aliPayOpensPayUrlAndShowsFailures() throws Exception {
        StubServer stub = Backend.start(true);
        ContainerFullActivity activity = open("1001");
        pay(activity, R.id.rb_ali);
        // Without the Alipay package installed, the app stops at a toast asking the user to
        // install it.
        assertEquals("您尚未安装支付宝App，请前往应用市场下载", ShadowToast.getTextOfLatestToast());

        PackageInfo aliPay = new PackageInfo();
        aliPay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(activity.getPackageManager()).installPackage(aliPay);
        pay(activity, R.id.rb_ali);
        Backend.enterPassword("123456");
        // With the package installed, the password leads to a VIEW intent for the stub's pay URL
        // carrying the payment id.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(stub.url() + "pay/huichao?payId=1", view.getDataString());

        // On a fresh screen the order is deleted from the stub after the method is chosen, so the
        // pay request finds no order.
        activity = open("1001");
        pay(activity, R.id.rb_ali);
        stub.state().getAsJsonArray("orders").remove(0);
        Backend.enterPassword("123456");
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        // A failed payment leaves the screen open.
        assertFalse(activity.isFinishing());

        // start reloads the data before the stub marks the channel as upgrading. This message
        // comes in a custom toast view, so it is read from the view and not from the toast text.
        Backend.start(true).state().addProperty("upgrading", "huichao");
        pay(open("1001"), R.id.rb_ali);
        Backend.enterPassword("123456");
        assertEquals("支付通道升级中暂不可用", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void withheldOrderShowsServerMessage() throws Exception {
        // Order 1002 gets a withholding message, so next toasts it and opens no method dialog.
        Backend.start(true).state().getAsJsonArray("orders").get(1).getAsJsonObject().addProperty("daiKou", "代扣中");
        open("1002").findViewById(R.id.btn_next).performClick();
        Backend.settle();
        assertEquals("代扣中", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void paySuccessClosesScreen() throws Exception {
        Backend.start(true);
        ContainerFullActivity activity = open("1001");
        // The screen listens on the default EventBus, and a PaySuccessEvent alone finishes it.
        EventBus.getDefault().post(new PaySuccessEvent());
        assertTrue(activity.isFinishing());
    }
}
