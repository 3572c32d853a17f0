/*
 * Holds dataValue.ArrayList, a list whose entries carry only an int number. Each getter returns
 * its field as parsed, which is null if never filled.
 */
package com.velsania.wangpan.model;

import java.util.List;

/**
 * 房源的周边配套 (getHouseInfo + id + "/detailAmbitus"); number 对应字典 groupId 6 的 number
 */
public class PeizhiModel {

    private DataValueBean dataValue;

    public DataValueBean getDataValue() {
        return dataValue;
    }

    public static class DataValueBean {

        private List<ArrayListBean> ArrayList;

        public List<ArrayListBean> getArrayList() {
            return ArrayList;
        }

        public static class ArrayListBean {

            private int number;

            public int getNumber() {
                return number;
            }
        }
    }
}
