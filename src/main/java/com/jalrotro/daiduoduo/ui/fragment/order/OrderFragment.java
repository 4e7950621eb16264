/*
 * Shows orders under two tabs, each an OrderListFragment that learns its tab index through a
 * "type" argument.
 */
package com.jalrotro.daiduoduo.ui.fragment.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalrotro.daiduoduo.R;
import com.jalrotro.daiduoduo.databinding.OrderBinding;
import com.jalrotro.daiduoduo.base.BaseFragment;

import java.util.ArrayList;

/**
 * 订单
 */
public class OrderFragment extends BaseFragment<OrderBinding> {

    /**
     * Holds one instance per tab; its size sets both the adapter's page count and the offscreen
     * limit.
     */
    private ArrayList<OrderListFragment> fragments = new ArrayList<>();
    /**
     * Titles are looked up by tab index, so there must be at least as many titles as fragments.
     */
    private String[] pageTitles = {"回收中", "已关闭"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initViews() {
        activity.asyncLoadStatusBar(binding.tvTitle);
        setupViewPager();
    }


    private void setupViewPager() {
        fragments.add(new OrderListFragment());
        fragments.add(new OrderListFragment());

        binding.viewPager.setAdapter(new OrderPagerAdapter(getChildFragmentManager()));
        // A limit equal to the page count keeps both lists alive while the user switches tabs.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    private class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // The position becomes "type": 0 for the 回收中 tab and 1 for the 已关闭 tab.
            bundle.putInt("type", position);
            fragments.get(position).setArguments(bundle);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }
}
