package com.jalrotro.daiduoduo.callback;

/**
 * Posted on EventBus once a payment has succeeded.
 */
public class PaySuccessEvent {
}
