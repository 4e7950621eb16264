/*
 * Data of the huichaoPay call: Gson reads the JSON object map and its url field into MapBean.
 */
package com.jalrotro.daiduoduo.vo;

public class AliPayVo extends MapResult<AliPayVo.MapBean> {

    public static class MapBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
