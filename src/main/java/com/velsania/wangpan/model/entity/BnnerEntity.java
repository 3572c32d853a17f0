/*
 * Banner items under dataValue.ArrayList, each an int photo id and an href string.
 */
package com.velsania.wangpan.model.entity;

import java.util.List;

/**
 * 首页轮播图: photo 为图片 id (PICTURE_/photo), href 为点击打开的网页
 */
public class BnnerEntity {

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

            private int photo;
            private String href;

            /**
             * An int id, not a URL; the image address has to be built from it.
             */
            public int getPhoto() {
                return photo;
            }

            public String getHref() {
                return href;
            }
        }
    }
}
