/*
 * Generic host for the order screens: one activity class builds its page from an intent extra, so
 * a screen is opened by name rather than through an activity of its own. onCreate sets up the
 * shared title bar, then adds the page once; createPage maps the names to fragments.
 * ContainerFullActivity reuses all of this with the bar hidden.
 */
package com.jalrotro.daiduoduo.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalrotro.daiduoduo.R;
import com.jalrotro.daiduoduo.base.BaseActivity;
import com.jalrotro.daiduoduo.databinding.OrderCancelToolbarBinding;
import com.jalrotro.daiduoduo.ui.fragment.WebPageFragment;
import com.jalrotro.daiduoduo.ui.fragment.order.OrderCancelFragment;
import com.jalrotro.daiduoduo.ui.fragment.order.OrderDetailFragment;
import com.jalrotro.daiduoduo.ui.fragment.order.OrderFragment;
import com.jalrotro.daiduoduo.ui.fragment.order.OrderListFragment;
import com.jalrotro.daiduoduo.ui.fragment.order.SubmitOrderFragment;
import com.jalrotro.daiduoduo.util.ToolbarHelper;

/**
 * Shows the page named by the extra "page_name", with the extras as its arguments, under a bar
 * titled by "page_title".
 */
public class ContainerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // The intent must carry extras; without them getExtras returns null and the next lines
        // throw.
        Bundle extras = getIntent().getExtras();
        OrderCancelToolbarBinding toolbar = new OrderCancelToolbarBinding(findViewById(R.id.toolbar));
        // The back button is shown and closes this activity.
        new ToolbarHelper(this, toolbar, true).setTitle(extras.getString("page_title"));
        // On recreation the fragment manager restores the page itself; adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            Fragment page = createPage(extras.getString("page_name"));
            // The page gets the whole extras bundle, page_name and page_title included.
            page.setArguments(extras);
            getSupportFragmentManager().beginTransaction().add(R.id.container, page).commit();
        }
    }

    private static Fragment createPage(String pageName) {
        // A null name throws NullPointerException in the switch and an unknown one throws
        // IllegalArgumentException, so every new page needs its own case.
        switch (pageName) {
            case "OrderFragment":
                return new OrderFragment();
            case "OrderListFragment":
                return new OrderListFragment();
            case "OrderDetailFragment":
                return new OrderDetailFragment();
            case "OrderCancelFragment":
                return new OrderCancelFragment();
            case "SubmitOrderFragment":
                return new SubmitOrderFragment();
            case "WebPageFragment":
                return new WebPageFragment();
            default:
                throw new IllegalArgumentException("No page " + pageName + " in this build");
        }
    }
}
