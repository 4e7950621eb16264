/*
 * Callback that PayMethodHelper.showOrderActionDialog calls with the tapped button's id, boxed as
 * an Integer.
 */
package com.jalrotro.daiduoduo.callback;

/**
 * Gets the id of the action chosen in the order action dialog.
 */
public interface OrderActionCallback {

    void onResult(Object data);
}
