/*
 * Income entries under dataValue.ArrayList, each an amount and a time.
 */
package com.velsania.wangpan.model;

import java.util.List;

/**
 * 收益明细: money 单位为分, timestamp 为毫秒
 */
public class ShouRuBean {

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

            private int money;
            private long timestamp;

            /**
             * In fen: a money value of 1250 is 12.50 yuan after dividing by 100.
             */
            public int getMoney() {
                return money;
            }

            /**
             * Milliseconds suit new Date(timestamp) directly.
             */
            public long getTimestamp() {
                return timestamp;
            }
        }
    }
}
