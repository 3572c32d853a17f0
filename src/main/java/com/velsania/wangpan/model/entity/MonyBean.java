/*
 * Nested holder for the share-earnings reply: the two amounts sit at dataValue.popularizeMoney, so
 * callers go through getDataValue().getPopularizeMoney() and must allow either level to be null.
 */
package com.velsania.wangpan.model.entity;

/**
 * 分享收益 (单位: 分): 已提现 moneyGiven, 可提现 moneyKeep
 */
public class MonyBean {

    private DataValueBean dataValue;

    public DataValueBean getDataValue() {
        return dataValue;
    }

    public static class DataValueBean {

        private PopularizeMoneyBean popularizeMoney;

        public PopularizeMoneyBean getPopularizeMoney() {
            return popularizeMoney;
        }

        public static class PopularizeMoneyBean {

            /**
             * Amounts are ints in fen, so 12.34 yuan arrives as 1234; divide by 100 to show yuan.
             */
            private int moneyGiven;
            private int moneyKeep;

            public int getMoneyGiven() {
                return moneyGiven;
            }

            public int getMoneyKeep() {
                return moneyKeep;
            }
        }
    }
}
