/*
 * An order as the server sends it, filled by Gson from JSON keys that must match the field names
 * exactly. It feeds the list rows and the detail screen; keys missing from the JSON leave the
 * strings and the list null and status 0.
 */
package com.jalrotro.daiduoduo.vo;

import java.util.List;

public class OrderVo {

    private String id;
    /**
     * status is a number, while statusStr is the text shown in the list and on the detail screen's
     * action button.
     */
    private int status;
    private String statusStr;
    private String deviceModel;
    private String memory;
    private String dateTime;
    private String perPayMoney;
    private String loanEndTime;
    private String renewalIsopen;
    private String userCardType;
    private String userCardCode;
    private List<LogisticsVo> historyList;
    private MarketInfo marketInfo;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getMemory() {
        return memory;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getPerPayMoney() {
        return perPayMoney;
    }

    public String getLoanEndTime() {
        return loanEndTime;
    }

    public String getRenewalIsopen() {
        return renewalIsopen;
    }

    public String getUserCardType() {
        return userCardType;
    }

    public String getUserCardCode() {
        return userCardCode;
    }

    public List<LogisticsVo> getHistoryList() {
        return historyList;
    }

    public MarketInfo getMarketInfo() {
        return marketInfo;
    }

    /**
     * Nested object under the key marketInfo; only androidUrl is read from it.
     */
    public static class MarketInfo {

        private String androidUrl;

        public String getAndroidUrl() {
            return androidUrl;
        }
    }
}
