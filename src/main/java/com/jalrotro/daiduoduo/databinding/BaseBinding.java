/*
 * Hand-written view binding: each subclass looks up its views once in its constructor, and inflate
 * picks the subclass for a layout id, so BaseFragment can stay generic. Fragments read the public
 * fields and call the setters; list rows get their data through setItem.
 */
package com.jalrotro.daiduoduo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrotro.daiduoduo.R;

/**
 * Common base of the bindings, written by hand for each layout: the views the code uses as
 * fields, and setters that put a value into its views.
 */
public class BaseBinding {

    private final View root;

    public BaseBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    protected <V extends View> V find(int id) {
        // Returns null when the id is not under root; V is inferred at the call site, so a field
        // of the wrong view type throws ClassCastException in the caller.
        return root.findViewById(id);
    }

    /**
     * The view must be a TextView or a subclass such as Button; a missing id throws
     * NullPointerException.
     */
    protected void setText(int id, String text) {
        ((TextView) find(id)).setText(text);
    }

    /**
     * Shows a list item; a list adapter calls it for each row before its bind listener.
     */
    public void setItem(Object item) {
    }

    /**
     * Inflates a layout into the binding made for it.
     */
    public static BaseBinding inflate(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout params, and whoever receives the root
        // attaches it.
        View root = inflater.inflate(layoutId, parent, false);
        // The cases need the R.layout ids to be compile-time constants; a new hand-written binding
        // needs its own case here, since any layout not listed gets a plain BaseBinding.
        switch (layoutId) {
            case R.layout.fragment_order:
                return new OrderBinding(root);
            case R.layout.layout_refresh_list:
                return new OrderListFragmentBinding(root);
            case R.layout.item_order_list:
                return new ItemOrderListBinding(root);
            case R.layout.fragment_order_detail:
                return new OrderDetailBinding(root);
            case R.layout.item_order_progress_axis:
                return new OrderProgressItemBinding(root);
            case R.layout.fragment_order_cancel:
                return new CancelOrderBinding(root);
            case R.layout.fragment_submit_order:
                return new SubmitOrderFragmentBinding(root);
            case R.layout.fragment_web_page:
                return new WebPageBinding(root);
            default:
                return new BaseBinding(root);
        }
    }
}
