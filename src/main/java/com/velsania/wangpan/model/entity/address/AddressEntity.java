package com.velsania.wangpan.model.entity.address;

import java.util.List;

/**
 * 下级区域列表 (Addrees_Area?father=): 省下的市, 市下的区
 */
public class AddressEntity {

    private DataValueBean dataValue;

    public DataValueBean getDataValue() {
        return dataValue;
    }

    public static class DataValueBean {

        private List<ArrayListBean> ArrayList;

        public List<ArrayListBean> getArrayList() {
            return ArrayList;
        }

        /**
         * One of province, city or area is set, by the level of the row.
         */
        public static class ArrayListBean {

            private int id;
            public String province;
            private String city;
            public String area;
            /**
             * 筛选时是否选中 (client side only)
             */
            public boolean isclick;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }
        }
    }
}
