/*
 * Options for the drop-down pickers. dataValue.ArrayList holds groups that callers pick by
 * position, and each group's children are the choices, each with a numeric id and a display name.
 * XuanZhuangDialog lists one group's children and hands back the chosen ChildrenBean.
 */
package com.velsania.wangpan.model.entity;

import java.util.List;

/**
 * 下拉框选项 (按位置读取的分组, 每组有 children)
 */
public class XialAEntityShangPu {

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

            private List<ChildrenBean> children;

            public List<ChildrenBean> getChildren() {
                return children;
            }

            /**
             * The setters for children and chineseName let a group be built or relabelled on the
             * client.
             */
            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            public static class ChildrenBean {

                private int id;
                private String chineseName;

                public int getId() {
                    return id;
                }

                public String getChineseName() {
                    return chineseName;
                }

                public void setChineseName(String chineseName) {
                    this.chineseName = chineseName;
                }
            }
        }
    }
}
