/*
 * Wraps a title bar view and has no fields of its own; ToolbarHelper finds the back button and the
 * title inside its root.
 */
package com.jalrotro.daiduoduo.databinding;

import android.view.View;

/**
 * layout_toolbar: the title bar that ToolbarHelper drives.
 */
public class OrderCancelToolbarBinding extends BaseBinding {

    public OrderCancelToolbarBinding(View root) {
        super(root);
    }
}
