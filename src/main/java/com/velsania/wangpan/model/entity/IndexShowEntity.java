/*
 * Holds the home page response: dataValue carries six independent lists, one per category and deal
 * kind, all of the same ShopSellBean type. ShopSellBean declares no fields of its own. It exposes
 * fields inherited from SalesmanFindResourceBean through getters so list code can read them.
 */
package com.velsania.wangpan.model.entity;

import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;

import java.util.List;

/**
 * 首页六组房源: 写字楼/商铺 x 出租/出售/转让
 */
public class IndexShowEntity {

    private DataValueBean dataValue;

    public DataValueBean getDataValue() {
        return dataValue;
    }

    public static class DataValueBean {

        /**
         * Each list is null if the response lacked its key, so one missing list leaves the other
         * five unaffected.
         */
        private List<ShopSellBean> officeRental;
        private List<ShopSellBean> officeSell;
        private List<ShopSellBean> officeTransfer;
        private List<ShopSellBean> shopRental;
        private List<ShopSellBean> shopSell;
        private List<ShopSellBean> shopTransfer;

        public List<ShopSellBean> getOfficeRental() {
            return officeRental;
        }

        public List<ShopSellBean> getOfficeSell() {
            return officeSell;
        }

        public List<ShopSellBean> getOfficeTransfer() {
            return officeTransfer;
        }

        public List<ShopSellBean> getShopRental() {
            return shopRental;
        }

        public List<ShopSellBean> getShopSell() {
            return shopSell;
        }

        public List<ShopSellBean> getShopTransfer() {
            return shopTransfer;
        }

        /**
         * 一条房源; picture(boolean) and getTags(int) come from SalesmanFindResourceBean.
         */
        public static class ShopSellBean extends SalesmanFindResourceBean {

            /**
             * Reads the inherited field directly, with no conversion.
             */
            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public int getBuiltUpArea() {
                return builtUpArea;
            }

            public int getSourceType() {
                return sourceType;
            }

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            /**
             * salePrice is a whole number whose unit is the separate saleUnit text, so both are
             * needed to show a price.
             */
            public int getSalePrice() {
                return salePrice;
            }

            public String getSaleUnit() {
                return saleUnit;
            }
        }
    }
}
