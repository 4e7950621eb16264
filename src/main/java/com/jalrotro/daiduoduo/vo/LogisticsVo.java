/*
 * One entry of an order's historyList, holding only its status text.
 */
package com.jalrotro.daiduoduo.vo;

public class LogisticsVo {

    private String statusStr;

    public String getStatusStr() {
        return statusStr;
    }
}
