/*
 * Sends each network request to one of several HTTP helpers and builds the header maps they use.
 * Callers get the single shared instance from getInstance. The FileCallback overload always
 * uploads through the xUtils-based helper, while the NetRequestCallBack overload picks a helper by
 * the bean's method code. The token in the headers is read through DataCenter.getToken, which may
 * reload or clear the cached user as a side effect.
 */
package com.velsania.wangpan.model;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kelvin.framework.IApplication;
import kelvin.framework.net.FileCallback;
import kelvin.framework.net.NetRequestBean;
import kelvin.framework.net.NetRequestCallBack;
import kelvin.framework.net.okhttp.OkHttpUtils;
import kelvin.framework.net.volley.VolleyRequest;
import kelvin.framework.net.xutils.xRequest;
import kelvin.framework.utils.system.ApkVersionCodeUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class NetRequestModel {
    private final String TAG = "http请求访问";

    private static NetRequestModel httpReques;

    private LinkedHashMap<String, Callback.Cancelable> linkedHashMap;

    public NetRequestModel() {
        linkedHashMap = new LinkedHashMap<>();
    }

    /**
     * 单例模式
     */
    public static NetRequestModel getInstance() {
        // The first null test skips locking once the instance exists. The second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (httpReques == null)
            synchronized (NetRequestModel.class) {
                if (httpReques == null)
                    httpReques = new NetRequestModel();
            }
        return httpReques;
    }

    public void request(NetRequestBean requestBean, FileCallback<?> callBack) {
        xRequest.getInstance().postFile(requestBean, callBack);
    }

    public void request(NetRequestBean requestBean, NetRequestCallBack<?> callBack) {
        // Method code 0 posts the serialized body as JSON through OkHttpUtils. Code 1 hands the
        // whole bean to xRequest for a GET. Any other value posts through Volley with this class's
        // JSON headers.
        switch (requestBean.method) {
            case 0:
                // The POST branches call fromJsonObject on the body, so the body must be set for
                // them; the GET branch does not touch it here.
                OkHttpUtils.postJson(requestBean.url, requestBean.body.fromJsonObject().toString(), callBack);
                break;
            case 1:
                xRequest.getInstance().get(requestBean, callBack);
                break;
            default:
                VolleyRequest.getInstance().post(requestBean.url, addHeader(), requestBean.body.fromJsonObject(), callBack);
        }
    }

    /**
     * Both header builders share this one map. Keys are only ever added or overwritten, never
     * removed, so entries from earlier calls stay in it.
     */
    private Map<String, String> headerMap;

    private Map<String, String> addHeaderGet() {
        if (null == headerMap) {
            headerMap = new HashMap<>();
        }
        if (!TextUtils.isEmpty(DataCenter.getInstance().getToken()))
            headerMap.put("token", DataCenter.getInstance().getToken());
        headerMap.put("Accept", "*/*");
        headerMap.put("Content-Type", "multipart/form-data;charset=UTF-8");
        return headerMap;
    }

    /**
     * Sets JSON Accept and Content-Type, then adds the token header only when getToken returns a
     * non-empty value.
     */
    private Map<String, String> addHeader() {
        if (null == headerMap) {
            headerMap = new HashMap<>();
        }
        headerMap.put("Accept", "application/json");
        headerMap.put("Content-Type", "application/json;charset=UTF-8");
        if (!TextUtils.isEmpty(DataCenter.getInstance().getToken()))
            headerMap.put("token", DataCenter.getInstance().getToken());
        return headerMap;
    }

    /**
     * 根据环境构造不同的user-agent（即用户代理）
     */
    private static void addHeader(RequestParams params) {
        String appVersion = ApkVersionCodeUtils.getVerName(IApplication.getAppContext());
        String url = params.getUri();

        String androidVersion = Build.VERSION.RELEASE;
        String deviceName = Build.BRAND;//手机品牌
        String deviceModel = Build.MODEL;//手机型号

        String language = Locale.getDefault().getLanguage();

        StringBuilder userUgent = new StringBuilder();

        userUgent.append("WangPan delivery/" + appVersion);

        if (url.contains("//testapi.")) {
            userUgent.append(" dev(Android/"); //开发环境
        } else if (url.contains("//beta.")) {
            userUgent.append(" beta(Android/"); //测试环境
        } else if (url.contains("//api.")) {
            userUgent.append(" stable(Android/"); //生产环境
        }

        userUgent.append(androidVersion).append("; ").append(deviceName).append("/").append(deviceModel).append("; ").append(language).append(")");

        params.addHeader("User-Agent", userUgent.toString());
    }
}
