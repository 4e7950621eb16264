/*
 * Launch screen that puts OrderFragment straight into the window's content view with no layout of
 * its own, only on a fresh start, since the fragment manager restores it after recreation.
 */
package com.jalrotro.daiduoduo.ui.activity;

import android.os.Bundle;

import com.jalrotro.daiduoduo.base.BaseActivity;
import com.jalrotro.daiduoduo.ui.fragment.order.OrderFragment;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderFragment()).commit();
        }
    }
}
