/*
 * Callback for PayMethodHelper.showPayMethodDialog, which uses T as Integer and calls it on each
 * confirm tap.
 */
package com.jalrotro.daiduoduo.callback;

/**
 * Gets the pay-method dialog's confirm: the button's id and which methods are chosen.
 */
public interface PayMethodCallback<T> {

    void onSelected(T type, boolean isWxSelected, boolean isAliSelected);
}
