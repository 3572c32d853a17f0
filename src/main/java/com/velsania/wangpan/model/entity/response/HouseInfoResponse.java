/*
 * Reply wrapper for listing details; callers unwrap dataValue, then housingSource, and either step
 * can give null if the reply lacks it.
 */
package com.velsania.wangpan.model.entity.response;

import com.velsania.wangpan.model.entity.houseInfo.HouseInfo;

/**
 * 房源详情: {"dataValue":{"housingSource":{...}}}
 */
public class HouseInfoResponse {

    private DataValueBean dataValue;

    public DataValueBean getDataValue() {
        return dataValue;
    }

    public static class DataValueBean {

        private HouseInfo housingSource;

        public HouseInfo getHousingSource() {
            return housingSource;
        }
    }
}
