/*
 * Wraps the title bar's back button and title text, found inside the given binding's root.
 */
package com.jalrotro.daiduoduo.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrotro.daiduoduo.R;
import com.jalrotro.daiduoduo.databinding.BaseBinding;

/**
 * Drives a title bar (layout_toolbar): its title and a back button that closes the activity.
 */
public class ToolbarHelper {

    private final View back;
    private final TextView title;

    public ToolbarHelper(final Activity activity, BaseBinding toolbar, boolean showBack) {
        // The layout must contain iv_back and tv_toolbar_title, or this constructor throws
        // NullPointerException.
        back = toolbar.getRoot().findViewById(R.id.iv_back);
        title = toolbar.getRoot().findViewById(R.id.tv_toolbar_title);
        // Back finishes the whole activity passed in, not only the page fragment.
        back.setOnClickListener(v -> activity.finish());
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(String text, boolean showBack) {
        setTitle(text);
        // Lets a page change the back button's visibility after construction.
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }
}
