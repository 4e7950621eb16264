/*
 * Cancel-order amounts that Gson fills by field name; they stay strings and CancelOrderBinding
 * only shows them as text.
 */
package com.jalrotro.daiduoduo.vo;

public class CancelOrderVo {

    private String perPayMoney;
    private String penaltyAmount;
    private String lateMoney;

    public String getPerPayMoney() {
        return perPayMoney;
    }

    public String getPenaltyAmount() {
        return penaltyAmount;
    }

    public String getLateMoney() {
        return lateMoney;
    }
}
