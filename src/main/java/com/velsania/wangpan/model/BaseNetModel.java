/*
 * Base for network models that supplies the token header and sends request errors on to
 * DataCenter.
 */
package com.velsania.wangpan.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import kelvin.framework.model.BaseModel;

public class BaseNetModel extends BaseModel
{
    /**
     * CommonModel assigns this value, 1, to request.method for its GET requests.
     */
    int GET = 1;

    protected int POST = 0;

    @Override
    protected  Map<String,String> setHeader()
    {
        // Returns a map holding only "token" when a token exists; otherwise null, meaning no extra
        // headers.
        if (!TextUtils.isEmpty(DataCenter.getInstance().getToken()))
        {
            Map<String, String> map = new HashMap<>();
            map.put("token", DataCenter.getInstance().getToken());
            return map;
        }
        return null;
    }

    protected void errorMsg(int errorCode, String errorMsg){
        DataCenter.getInstance().errorMsg(errorCode,errorMsg);
    }
}
