/*
 * Data of the isDoDaiKou call: a map object holding a status and a message, both strings that Gson
 * fills from keys of the same names.
 */
package com.jalrotro.daiduoduo.vo;

public class IsDaiKouVo extends MapResult<IsDaiKouVo.MapBean> {

    public static class MapBean {

        private String status;
        private String message;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
