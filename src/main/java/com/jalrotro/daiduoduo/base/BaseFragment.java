/*
 * Base of the order screens' fragments: onCreateView binds the layout, an optional title bar and
 * the views in a fixed order, and each subclass supplies the layout id, the title bar binding and
 * the view setup.
 */
package com.jalrotro.daiduoduo.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrotro.daiduoduo.databinding.BaseBinding;
import com.jalrotro.daiduoduo.util.ToolbarHelper;

/**
 * A page: inflates getLayoutId() into its binding, builds titleBar from getViewBinding() when a
 * page overrides it, then calls initViews().
 */
public abstract class BaseFragment<B extends BaseBinding> extends Fragment {

    protected B binding;
    protected BaseActivity activity;
    protected ToolbarHelper titleBar;
    protected ToolbarHelper toolbarHelper;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws ClassCastException if the host activity is not a BaseActivity.
        activity = (BaseActivity) getActivity();
        // The layout id must be one that BaseBinding.inflate maps to B; the unchecked cast passes
        // here, and a mismatch only fails where a subclass first uses binding as B.
        binding = (B) BaseBinding.inflate(inflater, getLayoutId(), container);
        // Called after binding is set, so an override may return a binding found inside it.
        BaseBinding toolbar = getViewBinding();
        if (toolbar != null) {
            // The back button starts hidden; a page can show it later through setTitle(text,
            // true).
            titleBar = new ToolbarHelper(activity, toolbar, false);
        }
        // Runs last, so binding, activity and titleBar are ready; titleBar stays null when
        // getViewBinding returns null.
        initViews();
        return binding.getRoot();
    }

    /**
     * The binding of the page's title bar, if it has one.
     */
    protected BaseBinding getViewBinding() {
        return null;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void openActivity(Class<?> activityClass, Bundle bundle) {
        startActivity(new Intent(activity, activityClass).putExtras(bundle));
    }
}
