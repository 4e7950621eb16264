/*
 * Drives the order tab of the main screen, whose pager holds a list of orders in progress and a
 * list of closed ones, each on a CommonHFAdapter. The second test checks that a signed-out start
 * leaves the list empty.
 */
package com.jalrotro.daiduoduo;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrotro.daiduoduo.ui.activity.MainActivity;
import com.jalrotro.library.rvlib.CommonHFAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    private static String text(RecyclerView list, int child, int id) {
        return ((TextView) list.getChildAt(child).findViewById(id)).getText().toString();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolls to the last adapter position, headers and empty view included, which trips the
        // adapter's load-more listener.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Backend.settle();
    }

    @Test
    public void orderTabShowsTopOrderAndPagesClosedOrders() throws Exception {
        StubServer stub = Backend.start(true);
        MainActivity activity = Backend.open(MainActivity.class).get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("回收中", tabs.getTabAt(0).getText());
        assertEquals("已关闭", tabs.getTabAt(1).getText());

        ViewPager pages = activity.findViewById(R.id.view_pager);
        RecyclerView list = pages.getChildAt(0).findViewById(R.id.recycler_view);
        assertEquals("iPhone 11", text(list, 0, R.id.tv_device_name));
        assertEquals("1200.00元", text(list, 0, R.id.tv_pay_money));
        assertEquals("待退还", text(list, 2, R.id.tv_status));
        assertEquals(2, ((CommonHFAdapter<?>) list.getAdapter()).getData().size());

        list = pages.getChildAt(1).findViewById(R.id.recycler_view);
        CommonHFAdapter<?> adapter = (CommonHFAdapter<?>) list.getAdapter();
        assertEquals("已变卖", text(list, 1, R.id.tv_status));
        // The first page brings ten closed orders.
        assertEquals(10, adapter.getData().size());
        list.getChildAt(2).performClick();
        // Tapping the third row opens that order's detail; peek leaves the intent in the queue for
        // opened.
        assertEquals("1004", shadowOf(activity).peekNextStartedActivity().getStringExtra("orderId"));
        assertEquals("ContainerActivity OrderDetailFragment", Backend.opened(activity));

        // Page 2 fails, then comes when the list's end shows again, with the header 历史订单
        // above the rows; the empty page 3 keeps it.
        JsonObject order = stub.state().getAsJsonArray("orders").get(12).getAsJsonObject();
        // A non-numeric status on the stub's order at index 12 makes page 2 fail.
        order.addProperty("status", "x");
        scrollToEnd(list);
        order.addProperty("status", 8);
        // Leaving the end lets the adapter clear its pending flag, so the request can repeat.
        list.scrollToPosition(0);
        Backend.settle();
        scrollToEnd(list);
        assertEquals(11, adapter.getData().size());
        // With rows present, the count is headers plus rows, so two headers sit above the 11 rows.
        assertEquals(2 + 11, adapter.getItemCount());
        scrollToEnd(list);
        // The empty third page sets noMore, so later scrolls request nothing more.
        assertEquals(2 + 11, adapter.getItemCount());
    }

    @Test
    public void signedOutRequestsNoList() throws Exception {
        Backend.start(false);
        RecyclerView list = Backend.open(MainActivity.class).get().findViewById(R.id.recycler_view);
        // Signed out, no list is requested, so the adapter holds no data.
        assertTrue(((CommonHFAdapter<?>) list.getAdapter()).getData().isEmpty());
    }
}
