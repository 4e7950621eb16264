/*
 * Read-only string values for an order to submit: the device, money amounts, a day count and the
 * user's bank card. The amounts stay strings, so any arithmetic on them needs parsing first.
 */
package com.jalrotro.daiduoduo.vo;

public class SubmitVo {

    private String equipmentName;
    private String perPayMoney;
    private String penaltyAmount;
    private String performanceDay;
    private String userCardName;
    private String userCardCode;

    public String getEquipmentName() {
        return equipmentName;
    }

    public String getPerPayMoney() {
        return perPayMoney;
    }

    public String getPenaltyAmount() {
        return penaltyAmount;
    }

    public String getPerformanceDay() {
        return performanceDay;
    }

    public String getUserCardName() {
        return userCardName;
    }

    public String getUserCardCode() {
        return userCardCode;
    }
}
