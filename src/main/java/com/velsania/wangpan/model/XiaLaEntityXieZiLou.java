/*
 * Response wrapper with one level, dataValue, whose ArrayList holds ElementsBean entries in the
 * order the server sent them.
 */
package com.velsania.wangpan.model;

import com.velsania.wangpan.model.entity.ElementsBean;

import java.util.List;

/**
 * 下拉框选项 (XiaLaKuang), 按位置读取的分组
 */
public class XiaLaEntityXieZiLou {

    private DataValueBean dataValue;

    public DataValueBean getDataValue() {
        return dataValue;
    }

    public static class DataValueBean {

        private List<ElementsBean> ArrayList;

        public List<ElementsBean> getArrayList() {
            return ArrayList;
        }
    }
}
