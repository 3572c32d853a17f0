/*
 * Holds the name-search reply, where matches come grouped by district and building.
 * dataValue.ArrayList has one row per group, and each row carries the ids of its listings one
 * level deeper, in ids.ids. The row classes are Serializable so that a whole group can travel as
 * an Intent extra.
 */
package com.velsania.wangpan.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 按名称搜索, 按区域和楼盘分组:
 * {"dataValue":{"ArrayList":[{"area":"南山区","buildingName":"xx","ids":{"ids":[1,2]}}]}}
 */
public class SearchEntity {

    private DataValueBean dataValue;

    public DataValueBean getDataValue() {
        return dataValue;
    }

    public static class DataValueBean {

        /**
         * The field name equals the JSON key "ArrayList", which is what lets name-based mapping
         * fill it.
         */
        private List<ArrayListBean> ArrayList;

        public List<ArrayListBean> getArrayList() {
            return ArrayList;
        }

        /**
         * Serializable: it is handed to SearchListActivity as the "data" extra.
         */
        public static class ArrayListBean implements Serializable {

            private String area;
            private String buildingName;
            private IdsBean ids;

            public String getArea() {
                return area;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public IdsBean getIds() {
                return ids;
            }

            /**
             * 该组房源的 id
             */
            public static class IdsBean implements Serializable {

                /**
                 * The double nesting follows the JSON, so for the sample row the ids are reached
                 * as getIds().getIds(), giving [1, 2].
                 */
                private List<Integer> ids;

                public List<Integer> getIds() {
                    return ids;
                }
            }
        }
    }
}
