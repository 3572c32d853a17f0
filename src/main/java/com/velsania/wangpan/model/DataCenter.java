/*
 * Keeps the signed-in user, the session token and a few flags in static fields shared by the whole
 * process, and mirrors them to the user cache. It also reads the server host, port and channel
 * settings. Network models call saveUserInfo after a login or profile reply, getToken when
 * building headers, and errorMsg on failures, where a 401 marks the session invalid. getUserInfo
 * and createData reload the user and token from cache, and clearData wipes both memory and the
 * user cache on logout.
 */
package com.velsania.wangpan.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.velsania.wangpan.Application;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.common.utils.Toast;
import com.velsania.wangpan.model.entity.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import kelvin.framework.net.JsonUtils;
import kelvin.framework.utils.Log;

public class DataCenter {
    private static DataCenter instance;
    private static UserInfo userInfo;
    private static String accessToken = "";
    private static boolean isInvalid = true;
    private static boolean isEmployee = false;
    private static String channelCode;

    /**
     * The constructor registers itself, which lets getInstance keep returning the first object it
     * created.
     */
    private DataCenter() {
        instance = this;
    }

    public synchronized static DataCenter getInstance() {
        if (instance == null)
            return new DataCenter();
        else
            return instance;
    }

    /**
     * 获取无效状态
     */
    public boolean getInvalid(boolean isReadCache) {
        // Reloading uses true as the default, so a cache with no stored flag counts as invalid.
        if (isReadCache) {
            isInvalid = CacheUtils.getUser().getBoolean("is_invalid", true);
        }
        return isInvalid;
    }

    /**
     * 提示信息
     */
    public void errorMsg(int code, String msg) {
        // Code 400 shows its message only in debug builds. Code 401 shows nothing and persists the
        // invalid flag, so later getInvalid(true) calls see it. Any other code shows the message.
        switch (code) {
            case 400:
                if (!Log.isDebug())
                    break;
                Toast.showShort(Application.getAppContext(), msg);
                break;
            case 401:
                isInvalid = true;
                CacheUtils.getUser().putBoolean("is_invalid", isInvalid);
                break;
            default:
                Toast.showShort(Application.getAppContext(), msg);
                break;
        }
    }

    public void createData() {
        getUserInfo();
    }

    /**
     * 退出时调用
     */
    public void clearData() {
        CacheUtils.getUser().putString("UserInfo", null);
        CacheUtils.getUser().putString("accessToken", "");
        // The memory flags return to the logged-out state; channelCode is not reset and survives
        // logout.
        isInvalid = true;
        isEmployee = false;
        accessToken = "";
        CacheUtils.getUser().clear();
    }

    /**
     * Merges a fresh reply into the user already in memory. With no user in memory, ui is taken
     * whole. If the current user lacks a customer, ui's data block replaces its own. Otherwise
     * only first-logon, status, phone, certification and a non-empty password are copied, so a
     * reply with an empty password keeps the old token. The result is then persisted.
     */
    public void saveUserInfo(UserInfo ui) {
        if (userInfo == null) {
            userInfo = ui;
        } else if (userInfo.getDataValue() == null || userInfo.getDataValue().getCustomer() == null) {
            userInfo.dataValue = ui.dataValue;
        } else if (ui.dataValue != null) {
            userInfo.dataValue.getCustomer().setFirstLogon(ui.dataValue.getCustomer().getFirstLogon());
            userInfo.dataValue.getCustomer().setStatus(ui.dataValue.getCustomer().getStatus());
            userInfo.dataValue.getCustomer().setPhoneNumber(ui.dataValue.getCustomer().getPhoneNumber());
            userInfo.dataValue.getCustomer().setCertification(ui.dataValue.getCustomer().getCertification());
            if (!TextUtils.isEmpty(ui.dataValue.getCustomer().getPassword()))
                userInfo.dataValue.getCustomer().setPassword(ui.dataValue.getCustomer().getPassword());
        }
        saveUserInfo(userInfo, JsonUtils.getInstance().toJson(userInfo));
    }

    private void saveUserInfo(UserInfo userInfo, String json) {
        DataCenter.userInfo = userInfo;
        // The token is the customer's password, with UserDto as the fallback; if neither exists,
        // the previous accessToken is kept and saved again.
        UserInfo.DataValueBean.CustomerBean customerBean = userInfo.getDataValue() != null ? userInfo.getDataValue().getCustomer() : null;
        if (customerBean == null)
            customerBean = userInfo.getDataValue() != null ? userInfo.getDataValue().UserDto : null;
        if (customerBean != null)
            accessToken = customerBean.getPassword();
        CacheUtils.getUser().putString("UserInfo", json);
        CacheUtils.getUser().putString("accessToken", accessToken);
        // The invalid flag follows the token: an empty token means invalid.
        isInvalid = TextUtils.isEmpty(accessToken);
        CacheUtils.getUser().putBoolean("is_invalid", isInvalid);
    }

    /**
     * 获取用户信息
     */
    public UserInfo getUserInfo() {
        // The in-memory token is the default, so an absent cache key keeps it.
        accessToken = CacheUtils.getUser().getString("accessToken", accessToken);
        userInfo = JsonUtils.getInstance().fromJson(CacheUtils.getUser().getString("UserInfo", ""), UserInfo.class);
        // A missing token is rebuilt from the stored user's password in memory only; it is not
        // written back to the cache.
        if (TextUtils.isEmpty(accessToken) && userInfo != null && userInfo.getDataValue() != null) {
            UserInfo.DataValueBean.CustomerBean customerBean = userInfo.getDataValue().getCustomer();
            if (customerBean == null)
                customerBean = userInfo.getDataValue().UserDto;
            if (customerBean != null)
                accessToken = customerBean.getPassword();
        }
        getInvalid(true);
        return userInfo;
    }

    private Map<String, String> addHeader() {
        Map<String, String> maps = new HashMap<>();
        if (!TextUtils.isEmpty(accessToken))
            maps.put("accessToken", accessToken);
        maps.put("Accept", "application/json");
        maps.put("Content-Type", "application/json;charset=UTF-8");
        maps.put("Charset", "UTF-8");
        return maps;
    }

    private String URLEncoder(String s) {
        try {
            return java.net.URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reloads from cache when the token is empty. A stored user that still yields no token counts
     * as logged out and all user data is cleared, so callers may get an empty string.
     */
    public String getToken() {
        if (TextUtils.isEmpty(accessToken))
            getUserInfo();
        if (TextUtils.isEmpty(accessToken) && userInfo != null) {
            clearData();
        }
        return accessToken;
    }

    /**
     * 保存ip
     *
     * @param ip
     */
    public void saveIp(String ip) {
        // The host is stored before replaceUrl runs, so anything that call reads from the config
        // cache already sees the new value.
        CacheUtils.getConfig().putString("service_ip", ip);
        Constant.ApiUrl.replaceUrl();
    }

    /**
     * 获取当前ip
     */
    public String getIP() {
        // Falls back to a fixed default host until saveIp has stored one.
        return CacheUtils.getConfig().getString("service_ip", "api.netdisk.example");
    }

    public String getPort() {
        return CacheUtils.getConfig().getString("port", "8000");
    }


    /**
     * 是不是员工 true是
     */
    public boolean isEmployee() {
        // Only a false value is re-read from cache, so once it is true it stays true until
        // clearData.
        if (!isEmployee)
            isEmployee = CacheUtils.getUser().getBoolean("isEmployee", false);
        return isEmployee;
    }

    public String getChannelCode(Context context) {
        // Once found, the manifest value is cached. While it is missing, the lookup repeats on
        // every call and "default" is returned.
        if (TextUtils.isEmpty(channelCode)) {
            channelCode = getMetaData(context, "MY_CHANNEL");
        }
        Log.e("当前渠道：" + channelCode);
        return channelCode != null ? channelCode : "default";
    }

    private String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get(key);
            if (value != null) {
                return value.toString();
            }
        } catch (Exception e) {
            // Any failure, such as an unknown package or a missing meta-data block, is logged and
            // yields null.
            Log.wtf(e, "getApplicationInfo 错误！");
        }
        return null;
    }
}
