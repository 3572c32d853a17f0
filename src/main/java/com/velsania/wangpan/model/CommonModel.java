/*
 * Fetches reference data and caches it in the local database: element groups with their children,
 * and province, city and area address lists. Each request goes through the NetRequestModel
 * singleton and is parsed with Gson into a NetResponseBean wrapping a WasteResponse list. On
 * success, a non-null list is saved with saveOrUpdate and then handed to the optional callback.
 * Failures are sent only to errorMsg and never reach the caller's callback. getAreaAddress
 * requests only the address tables that are empty locally.
 */
package com.velsania.wangpan.model;

import com.google.gson.reflect.TypeToken;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.model.entity.ElementsBean;
import com.velsania.wangpan.model.entity.address.Area;
import com.velsania.wangpan.model.entity.address.City;
import com.velsania.wangpan.model.entity.address.Province;
import com.velsania.wangpan.model.entity.request.ElementsBody;
import com.velsania.wangpan.model.entity.response.WasteResponse;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import kelvin.framework.net.JsonUtils;
import kelvin.framework.net.NetCallBack;
import kelvin.framework.net.NetRequestBean;
import kelvin.framework.net.NetRequestCallBack;
import kelvin.framework.net.NetResponseBean;
import kelvin.framework.utils.database.DatabaseUtil;

/**
 * 说明：公共类
 */

public class CommonModel extends BaseNetModel
{

    /**
     * type 2 becomes true in ElementsBody and every other value false. This call sends the token
     * header, unlike the three address requests.
     */
    public void typeElements(int type, final NetCallBack<List<ElementsBean>> netCallBack)
    {
        NetRequestBean request = new NetRequestBean();
        request.url = Constant.ApiUrl.TYPE_ELEMENTS;
        request.method = GET;
        request.body = new ElementsBody(type == 2);

        NetRequestModel.getInstance().request(request, new NetRequestCallBack<WasteResponse<List<ElementsBean>>>() {
            @Override
            public NetResponseBean<WasteResponse<List<ElementsBean>>> request(String jsonData)
            {
                // The TypeToken keeps the full nested generic type, which Gson needs to build the
                // list elements as ElementsBean instead of generic maps.
                Type type = new TypeToken<NetResponseBean<WasteResponse<List<ElementsBean>>>>(){}.getType();
                return JsonUtils.getInstance().fromJson(jsonData, type);
            }

            @Override public void requestSuccess(NetResponseBean<WasteResponse<List<ElementsBean>>> data)
            {
                // When dataValue or its list is null, nothing is stored and the callback is not
                // called, so the caller gets neither success nor failure.
                if (data.dataValue != null && data.dataValue.ArrayList != null)
                {
                    DatabaseUtil.saveOrUpdate(data.dataValue.ArrayList);
                    // Parents are saved first, then each element's children list, one save call
                    // per element.
                    for (ElementsBean element : data.dataValue.ArrayList)
                        DatabaseUtil.saveOrUpdate(element.children);
                    if (netCallBack != null)
                        netCallBack.requestSuccess(data.dataValue.ArrayList);
                }
            }

            @Override
            public Map<String, String> addHeader()
            {
                return CommonModel.this.setHeader();
            }

            @Override public void requestFail(int errorCode, String errorMsg, NetResponseBean<WasteResponse<List<ElementsBean>>> data)
            {
                CommonModel.this.errorMsg(errorCode,errorMsg);
            }

            @Override
            public String contentType() {
                return null;
            }
        });
    }

    /**
     * Each table is checked on its own, for example with provinces cached but cities empty, only
     * getCity runs. The requests are not awaited, and their null callbacks mean results are only
     * written to the database.
     */
    public void getAreaAddress(NetCallBack<Boolean> netCallBack)
    {
        List<Province> provinces = DatabaseUtil.findAll(Province.class);
        if (provinces == null || provinces.size() == 0)
            getProvince(null);
        List<City> cities = DatabaseUtil.findAll(City.class);
        if (cities == null || cities.size() == 0)
            getCity(null);
        List<Area> areas = DatabaseUtil.findAll(Area.class);
        if (areas == null || areas.size() == 0)
            getArea(null);
    }

    /**
     * Sends no extra headers, so it does not depend on the user having a token.
     */
    public void getProvince(final NetCallBack<List<Province>> netCallBack)
    {
        NetRequestBean request = new NetRequestBean();
        request.url = Constant.ApiUrl.ADDRESS_PROVINCE;
        request.method = GET;

        NetRequestModel.getInstance().request(request, new NetRequestCallBack<WasteResponse<List<Province>>>() {
            @Override
            public NetResponseBean<WasteResponse<List<Province>>> request(String jsonData)
            {
                Type type = new TypeToken<NetResponseBean<WasteResponse<List<Province>>>>(){}.getType();
                return JsonUtils.getInstance().fromJson(jsonData, type);
            }

            @Override public void requestSuccess(NetResponseBean<WasteResponse<List<Province>>> data)
            {
                if (data.dataValue != null && data.dataValue.ArrayList != null)
                {
                    DatabaseUtil.saveOrUpdate(data.dataValue.ArrayList);
                    if (netCallBack != null)
                        netCallBack.requestSuccess(data.dataValue.ArrayList);
                }
            }

            @Override
            public Map<String, String> addHeader() {
                return null;
            }

            @Override public void requestFail(int errorCode, String errorMsg, NetResponseBean<WasteResponse<List<Province>>> data)
            {
                CommonModel.this.errorMsg(errorCode,errorMsg);
            }

            @Override
            public String contentType() {
                return null;
            }
        });
    }

    /**
     * Same flow as getProvince, against the city URL.
     */
    public void getCity(final NetCallBack<List<City>> netCallBack)
    {
        NetRequestBean request = new NetRequestBean();
        request.url = Constant.ApiUrl.ADDRESS_City;
        request.method = GET;

        NetRequestModel.getInstance().request(request, new NetRequestCallBack<WasteResponse<List<City>>>() {
            @Override
            public NetResponseBean<WasteResponse<List<City>>> request(String jsonData)
            {
                Type type = new TypeToken<NetResponseBean<WasteResponse<List<City>>>>(){}.getType();
                return JsonUtils.getInstance().fromJson(jsonData, type);
            }

            @Override public void requestSuccess(NetResponseBean<WasteResponse<List<City>>> data)
            {
                if (data.dataValue != null && data.dataValue.ArrayList != null)
                {
                    DatabaseUtil.saveOrUpdate(data.dataValue.ArrayList);
                    if (netCallBack != null)
                        netCallBack.requestSuccess(data.dataValue.ArrayList);
                }
            }

            @Override
            public Map<String, String> addHeader() {
                return null;
            }

            @Override public void requestFail(int errorCode, String errorMsg, NetResponseBean<WasteResponse<List<City>>> data)
            {
                CommonModel.this.errorMsg(errorCode,errorMsg);
            }

            @Override
            public String contentType() {
                return null;
            }
        });
    }

    /**
     * Same flow as getProvince, against the area URL.
     */
    public void getArea(final NetCallBack<List<Area>> netCallBack)
    {
        NetRequestBean request = new NetRequestBean();
        request.url = Constant.ApiUrl.ADDRESS_Area;
        request.method = GET;

        NetRequestModel.getInstance().request(request, new NetRequestCallBack<WasteResponse<List<Area>>>() {
            @Override
            public NetResponseBean<WasteResponse<List<Area>>> request(String jsonData)
            {
                Type type = new TypeToken<NetResponseBean<WasteResponse<List<Area>>>>(){}.getType();
                return JsonUtils.getInstance().fromJson(jsonData, type);
            }

            @Override public void requestSuccess(NetResponseBean<WasteResponse<List<Area>>> data)
            {
                if (data.dataValue != null && data.dataValue.ArrayList != null)
                {
                    DatabaseUtil.saveOrUpdate(data.dataValue.ArrayList);
                    if (netCallBack != null)
                        netCallBack.requestSuccess(data.dataValue.ArrayList);
                }
            }

            @Override
            public Map<String, String> addHeader() {
                return null;
            }

            @Override public void requestFail(int errorCode, String errorMsg, NetResponseBean<WasteResponse<List<Area>>> data)
            {
                CommonModel.this.errorMsg(errorCode,errorMsg);
            }

            @Override
            public String contentType() {
                return null;
            }
        });
    }
}
