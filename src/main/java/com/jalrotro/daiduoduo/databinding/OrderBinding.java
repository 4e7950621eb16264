/*
 * Binds the order screen's title, tab strip and pager, looked up once from the inflated
 * fragment_order root; an id missing from the layout leaves its field null.
 */
package com.jalrotro.daiduoduo.databinding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalrotro.daiduoduo.R;

/**
 * fragment_order.
 */
public class OrderBinding extends BaseBinding {

    public final TextView tvTitle;
    public final ViewPager viewPager;
    public final TabLayout tabLayout;

    public OrderBinding(View root) {
        super(root);
        tvTitle = find(R.id.tv_title);
        viewPager = find(R.id.view_pager);
        tabLayout = find(R.id.tab_layout);
    }
}
