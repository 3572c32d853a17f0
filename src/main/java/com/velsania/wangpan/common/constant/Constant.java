/*
 * Builds every server address as a static string from the IP and port that DataCenter holds when
 * replaceUrl runs. Loading either nested class runs replaceUrl, and replaceUrl also writes
 * Url.DETAIL, so both classes use the same host. After the IP or port changes, calling replaceUrl
 * again rewrites all of them. A string copied before that call keeps the old host.
 */
package com.velsania.wangpan.common.constant;

import com.velsania.wangpan.model.DataCenter;

/**
 * 服务器地址; 由 DataCenter 的 ip 和端口拼出, 改 ip 后 ApiUrl.replaceUrl() 重建.
 */
public class Constant {

    public static class Url {
        /** 房源详情页, 后接房源 id */
        public static String DETAIL;

        static {
            // Reading Url.DETAIL first still fills it before use. This call loads ApiUrl, whose
            // own static block runs replaceUrl once, and then this call runs it a second time with
            // the same result.
            ApiUrl.replaceUrl();
        }
    }

    /**
     * None of the fields is final: each holds whatever the last replaceUrl call wrote.
     */
    public static class ApiUrl {
        public static String REGISTER;
        public static String OBTAIN_USER;
        public static String GeRenInfo;
        public static String CHANGE_LABEL;
        public static String SHiMing;
        public static String getShiming;
        public static String TYPE_ELEMENTS;
        public static String XiaLaKuang;
        public static String ADDRESS_PROVINCE;
        public static String ADDRESS_City;
        public static String ADDRESS_Area;
        public static String Addrees_Area;
        public static String GETPUSHINGID;
        public static String PUSH_HOUSE;
        public static String PUSH_PHOTO;
        public static String PUSH_PHOTO_OK;
        public static String PICTURE_;
        public static String getHouseInfo;
        public static String update_HOUSE;
        public static String upDownSource;
        public static String CURRENTUSER;
        public static String BYIDS;
        public static String SEARCH_BYIDS;
        public static String ALL_EXTRA;
        public static String SEARCH_BYNAME;
        public static String WODESHOUCANG;
        public static String QUXIAOSHOUCANG;
        public static String GetBanner;
        public static String INDEXSHOW;
        public static String GetVision;
        public static String getMonys;
        public static String getSHouyiListMonys;
        public static String TIXIAN_HAO_LIST;
        public static String TIXIAN_HAO;
        public static String TIXIAN_HAO_SAVE;
        public static String TIXIAN;

        static {
            replaceUrl();
        }

        /** 按当前 ip 和端口重建全部地址 */
        public static void replaceUrl() {
            String host = "http://" + DataCenter.getInstance().getIP() + ":" + DataCenter.getInstance().getPort();
            String api = host + "/api";
            REGISTER = api + "/user/register";
            OBTAIN_USER = api + "/user/current";
            GeRenInfo = api + "/user/info";
            CHANGE_LABEL = api + "/user/label";
            SHiMing = api + "/user/certification";
            getShiming = api + "/user/certification/info";
            TYPE_ELEMENTS = api + "/dict/elements";
            XiaLaKuang = api + "/dict/options";
            ADDRESS_PROVINCE = api + "/address/province";
            ADDRESS_City = api + "/address/city";
            ADDRESS_Area = api + "/address/area";
            Addrees_Area = api + "/address/children";
            GETPUSHINGID = api + "/house/newId";
            PUSH_HOUSE = api + "/house/push";
            // Entries ending in a slash (PUSH_PHOTO, PUSH_PHOTO_OK, getHouseInfo, TIXIAN_HAO)
            // expect the caller to append a path part such as an id. SEARCH_BYNAME ends in '?', so
            // a query string follows it directly.
            PUSH_PHOTO = api + "/photo/upload/";
            PUSH_PHOTO_OK = api + "/photo/list/";
            PICTURE_ = api + "/photo";
            getHouseInfo = api + "/house/info/";
            update_HOUSE = api + "/house/update";
            upDownSource = api + "/house/upDown";
            CURRENTUSER = api + "/house/mine";
            BYIDS = api + "/house/byIds";
            SEARCH_BYIDS = api + "/house/searchByIds";
            ALL_EXTRA = api + "/house/list";
            SEARCH_BYNAME = api + "/house/searchByName?";
            WODESHOUCANG = api + "/collect/ids";
            QUXIAOSHOUCANG = api + "/collect/cancel";
            GetBanner = api + "/home/banner";
            INDEXSHOW = api + "/home/index";
            GetVision = api + "/app/version";
            getMonys = api + "/money/summary";
            getSHouyiListMonys = api + "/money/income";
            TIXIAN_HAO_LIST = api + "/money/accounts";
            TIXIAN_HAO = api + "/money/account/";
            TIXIAN_HAO_SAVE = api + "/money/account";
            TIXIAN = api + "/money/withdraw";
            // DETAIL is built on host, not api, so it has no /api segment; the house id goes after
            // id=.
            Url.DETAIL = host + "/house/detail?id=";
        }
    }
}
