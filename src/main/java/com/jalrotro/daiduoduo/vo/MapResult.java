/*
 * Generic wrapper for data the server nests under a JSON key named map; read it through getMap().
 */
package com.jalrotro.daiduoduo.vo;

public class MapResult<T> {

    private T map;

    public T getMap() {
        return map;
    }
}
