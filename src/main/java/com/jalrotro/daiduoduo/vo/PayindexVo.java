package com.jalrotro.daiduoduo.vo;

/**
 * The answer to a WeChat pay request; the order screens read nothing of it.
 */
public class PayindexVo {
}
