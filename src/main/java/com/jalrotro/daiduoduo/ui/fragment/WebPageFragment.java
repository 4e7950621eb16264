/*
 * Page that loads the URL from its arguments into the bound WebView, under its own title bar.
 */
package com.jalrotro.daiduoduo.ui.fragment;

import com.jalrotro.daiduoduo.R;
import com.jalrotro.daiduoduo.base.BaseFragment;
import com.jalrotro.daiduoduo.databinding.BaseBinding;
import com.jalrotro.daiduoduo.databinding.WebPageBinding;

/**
 * Shows the argument "url" in a WebView under a bar titled by "page_title".
 */
public class WebPageFragment extends BaseFragment<WebPageBinding> {

    @Override
    protected BaseBinding getViewBinding() {
        // binding is already set when BaseFragment calls this, so the title bar comes from the
        // inflated layout.
        return binding.toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_page;
    }

    @Override
    protected void initViews() {
        // Shows the back button that BaseFragment hid; the arguments must be set, as
        // ContainerActivity does from its extras.
        titleBar.setTitle(getArguments().getString("page_title"), true);
        binding.webView.loadUrl(getArguments().getString("url"));
    }
}
