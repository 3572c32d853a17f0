/*
 * Withdrawal records nested as dataValue.ArrayList, each with the real name, amount and time.
 */
package com.velsania.wangpan.model;

import java.util.List;

/**
 * 提现记录: quotaMoney 单位为分, timestamp 为毫秒
 */
public class TIxianBean {

    private DataValueBean dataValue;

    public static class DataValueBean {

        private List<ArrayListBean> ArrayList;

        public static class ArrayListBean {

            private String quotaRealName;
            private int quotaMoney;
            private long timestamp;

            public String getQuotaRealName() {
                return quotaRealName;
            }

            /**
             * In fen: a quotaMoney of 10000 shows as 100.00 yuan after dividing by 100.
             */
            public int getQuotaMoney() {
                return quotaMoney;
            }

            public long getTimestamp() {
                return timestamp;
            }
        }
    }
}
