/*
 * Drives the order detail screen in the normal container: the bank line, the status timeline, and
 * where next leads for each order status. open returns the controller, so a test can pause and
 * resume the screen to make it reload after the stub's data changes.
 */
package com.jalrotro.daiduoduo;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.jalrotro.daiduoduo.ui.activity.ContainerActivity;
import com.jalrotro.daiduoduo.ui.activity.ContainerFullActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    private static ActivityController<ContainerActivity> open(String orderId) {
        return Backend.open(ContainerActivity.class, "page_name", "OrderDetailFragment", "orderId", orderId);
    }

    private static int visibility(View parent, int id) {
        return parent.findViewById(id).getVisibility();
    }

    @Test
    public void statusThreeShowsTimelineAndOffersActions() throws Exception {
        StubServer stub = Backend.start(true);
        stub.state().getAsJsonObject("user").addProperty("cardCode", "5678");
        ActivityController<ContainerActivity> controller = open("1001");
        ContainerActivity activity = controller.get();
        assertEquals("到账银行：招商银行储蓄卡（5678）", Backend.text(activity, R.id.tv_bank));
        RecyclerView timeline = activity.findViewById(R.id.recycler_view);
        // Three steps lay out. The first hides its top line and the last hides its bottom line, so
        // the timeline has no loose ends.
        assertEquals(3, timeline.getChildCount());
        assertEquals(View.INVISIBLE, visibility(timeline.getChildAt(0), R.id.line_top));
        assertEquals(View.VISIBLE, visibility(timeline.getChildAt(1), R.id.line_bottom));
        assertEquals(View.INVISIBLE, visibility(timeline.getChildAt(2), R.id.line_bottom));

        activity.findViewById(R.id.btn_next).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For this order, next opens a choice dialog in which the renewal button shows.
        assertEquals(View.VISIBLE, visibility(dialog.getWindow().getDecorView(), R.id.btn_delay));
        dialog.findViewById(R.id.btn_no_sell).performClick();
        // Choosing not to sell opens the cancel screen with order type 1; peek leaves the intent
        // in the queue for opened.
        assertEquals("1", shadowOf(activity).peekNextStartedActivity().getStringExtra("orderType"));
        assertEquals("ContainerFullActivity OrderCancelFragment", Backend.opened(activity));

        // Renewal has closed since: back on the detail, 展期 is no longer offered.
        stub.state().getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("renewalIsopen", "0");
        // Pausing and resuming makes the screen fetch the order again, which picks up
        // renewalIsopen 0.
        controller.pause().resume();
        Backend.settle();
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(View.GONE, visibility(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_delay));
    }

    @Test
    public void otherStatusOpensCancelAtOnce() throws Exception {
        Backend.start(true);
        ContainerActivity activity = open("1002").get();
        // Order 1002 has another status, so next skips the dialog and opens the cancel screen at
        // once.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("ContainerFullActivity OrderCancelFragment", Backend.opened(activity));
    }

    @Test
    public void soldOrderOpensMarketPage() throws Exception {
        StubServer stub = Backend.start(true);
        ContainerActivity activity = open("1003").get();
        // A sold order shows the extra section, whose button opens a web page.
        assertEquals(View.VISIBLE, visibility(activity.getWindow().getDecorView(), R.id.layout_extra));
        activity.findViewById(R.id.btn_new_h5).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("WebPageFragment", page.getStringExtra("page_name"));
        // The web page is built in its own full-screen container to check the URL it loads: the
        // stub's market page for this order.
        WebView web = Robolectric.buildActivity(ContainerFullActivity.class, page).setup().get().findViewById(R.id.web_view);
        assertEquals(stub.url() + "market?orderId=1003", shadowOf(web).getLastLoadedUrl());
    }
}
