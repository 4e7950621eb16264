/*
 * Drives the order submission screen in the full-screen container. submit taps next and types a
 * password into the pay dialog. A wrong password is refused with a toast and opens nothing; the
 * right one makes the stub record a new order and the screen moves on to the success page. The
 * other cases cover a user without a pay password and a missing device id.
 */
package com.jalrotro.daiduoduo;

import com.google.gson.JsonArray;
import com.jalrotro.daiduoduo.app.AppConfig;
import com.jalrotro.daiduoduo.ui.activity.ContainerFullActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderTest {

    private static ContainerFullActivity open(String deviceId) {
        return Backend.open(ContainerFullActivity.class, "page_name", "SubmitOrderFragment", "deviceId", deviceId).get();
    }

    private static void submit(ContainerFullActivity activity, String password) {
        activity.findViewById(R.id.btn_next).performClick();
        Backend.settle();
        Backend.enterPassword(password);
    }

    @Test
    public void submitCreatesOrderWithEnteredPassword() throws Exception {
        StubServer stub = Backend.start(true);
        ContainerFullActivity activity = open("D1");
        assertEquals("招商银行（5678）", Backend.text(activity, R.id.tv_bank_card));
        assertEquals("1575.00", Backend.text(activity, R.id.tv_total_amount));

        submit(activity, "111111");
        assertEquals("交易密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        submit(activity, "123456");
        JsonArray orders = stub.state().getAsJsonArray("orders");
        // The new order is the stub's last one and carries the total shown on screen.
        assertEquals("1575.00", orders.get(orders.size() - 1).getAsJsonObject().get("totalAmount").getAsString());
        // 1014 is the id the stub gives the new order, and it is passed on to the success page.
        assertEquals("1014", shadowOf(activity).peekNextStartedActivity().getStringExtra("orderId"));
        assertEquals("ContainerFullActivity SubmitOrderSuccessFragment", Backend.opened(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userWithoutPayPasswordIsSentToSetIt() throws Exception {
        Backend.start(true).state().getAsJsonObject("user").remove("payPassword");
        ContainerFullActivity activity = open("D1");
        activity.findViewById(R.id.btn_next).performClick();
        Backend.settle();
        // Without a pay password, next opens the set-password page with type 0.
        assertEquals(0, shadowOf(activity).peekNextStartedActivity().getIntExtra("type", -1));
        assertEquals("ContainerActivity SetPayPwdFragment", Backend.opened(activity));
    }

    @Test
    public void noDeviceIsRefusedAndProtocolOpens() throws Exception {
        Backend.start(true);
        // With no deviceId extra, the screen toasts that the device information is wrong as soon
        // as it opens.
        ContainerFullActivity activity = open(null);
        assertEquals("设备信息有误", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_service_protocol).performClick();
        // The service protocol link opens a web page with the app's fixed protocol URL.
        assertEquals(AppConfig.SERVICE_PROTOCOL_URL, shadowOf(activity).peekNextStartedActivity().getStringExtra("url"));
        assertEquals("ContainerFullActivity WebPageFragment", Backend.opened(activity));
    }
}
