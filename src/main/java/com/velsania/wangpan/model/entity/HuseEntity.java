/*
 * Wraps the house list response; dataValue.ArrayList holds SalesmanFindResourceBean entries, and
 * either level is null if never filled.
 */
package com.velsania.wangpan.model.entity;

import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;

import java.util.List;

/**
 * 房源列表: {"status":200,"message":"ok","dataValue":{"ArrayList":[房源]}}
 */
public class HuseEntity {

    private DataValueBean dataValue;

    public DataValueBean getDataValue() {
        return dataValue;
    }

    public static class DataValueBean {

        private List<SalesmanFindResourceBean> ArrayList;

        public List<SalesmanFindResourceBean> getArrayList() {
            return ArrayList;
        }
    }
}
