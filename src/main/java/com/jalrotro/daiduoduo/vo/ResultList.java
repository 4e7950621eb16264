/*
 * Holds a list of items of any type, handed out as held by getList.
 */
package com.jalrotro.daiduoduo.vo;

import java.util.List;

public class ResultList<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
