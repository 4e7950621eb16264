/*
 * Hosts pages the same way as ContainerActivity, in a fullscreen window.
 */
package com.jalrotro.daiduoduo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.jalrotro.daiduoduo.R;

/**
 * ContainerActivity full screen, without its bar: the page brings its own title, if any.
 */
public class ContainerFullActivity extends ContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is in place when the content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The parent builds and titles the bar first; it is hidden only afterwards.
        findViewById(R.id.toolbar).setVisibility(View.GONE);
    }
}
