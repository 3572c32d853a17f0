/*
 * Favourites reply: status and message report the outcome, and dataValue.ArrayList lists the ids
 * of saved listings, so an empty list means nothing is saved.
 */
package com.velsania.wangpan.model.entity;

import java.util.List;

/**
 * 我的收藏: dataValue.ArrayList 为收藏房源的 id
 */
public class WoDeSouCang {

    private int status;
    private String message;
    private DataValueBean dataValue;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataValueBean getDataValue() {
        return dataValue;
    }

    public static class DataValueBean {

        private List<Integer> ArrayList;

        public List<Integer> getArrayList() {
            return ArrayList;
        }
    }
}
