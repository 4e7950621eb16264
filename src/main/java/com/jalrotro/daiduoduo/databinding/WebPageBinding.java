/*
 * Binds the web page screen: its title bar, which WebPageFragment.getViewBinding returns, and the
 * WebView that loads the page.
 */
package com.jalrotro.daiduoduo.databinding;

import android.view.View;
import android.webkit.WebView;

import com.jalrotro.daiduoduo.R;

/**
 * fragment_web_page.
 */
public class WebPageBinding extends BaseBinding {

    public final OrderCancelToolbarBinding toolbar;
    public final WebView webView;

    public WebPageBinding(View root) {
        super(root);
        toolbar = new OrderCancelToolbarBinding(find(R.id.toolbar));
        webView = find(R.id.web_view);
    }
}
