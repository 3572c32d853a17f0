/*
 * Sends the requests for a pushing ID, house data, photo uploads and keyword searches, and hands
 * the parsed results to caller callbacks. Each method builds a request from a Constant.ApiUrl
 * address and an optional body, and sends it through OkHttpUtils directly or through
 * NetRequestModel. It supplies an anonymous callback that parses the raw reply text, adds headers
 * from the inherited setHeader and, on failure, informs the caller and runs the inherited
 * errorMsg.
 */
package com.velsania.wangpan.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;
import com.velsania.wangpan.model.entity.request.PushFileBody;
import com.velsania.wangpan.model.entity.request.PushHouseBody;
import com.velsania.wangpan.model.entity.request.SearchBody;
import com.velsania.wangpan.model.entity.response.WasteResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kelvin.framework.net.FileCallback;
import kelvin.framework.net.JsonUtils;
import kelvin.framework.net.NetCallBack;
import kelvin.framework.net.NetFileCallback;
import kelvin.framework.net.NetRequestBean;
import kelvin.framework.net.NetRequestCallBack;
import kelvin.framework.net.NetResponseBean;
import kelvin.framework.net.okhttp.OkHttpUtils;
import kelvin.framework.utils.Log;
import kelvin.framework.utils.StringNumericUtils;

/**
 * 资源相关的model
 */
public class ResourceModel extends BaseNetModel {

    /**
     * 获取推送ID
     */
    public void getPushingId(NetCallBack<Integer> callBack) {
        // Posts an empty JSON object. The ID comes back as the reply's message string and is
        // parsed to an int; with an empty message the success callback is never called.
        OkHttpUtils.postJson(Constant.ApiUrl.GETPUSHINGID, "{}", new NetRequestCallBack<Object>() {

            @Override
            public NetResponseBean<Object> request(String s) {
                // The raw NetResponseBean type leaves dataValue untyped; only message is read.
                return JsonUtils.getInstance().fromJson(s, new TypeToken<NetResponseBean>() {
                }.getType());
            }

            @Override
            public void requestSuccess(NetResponseBean<Object> responseBean) {
                // Only this method tolerates a null callBack; the others call it unconditionally.
                if (callBack != null && !TextUtils.isEmpty(responseBean.message))
                    callBack.requestSuccess(StringNumericUtils.parseInt(responseBean.message));
            }

            @Override
            public void requestFail(int code, String msg, NetResponseBean<Object> responseBean) {
                if (callBack != null)
                    callBack.requestFail(code, msg);
                errorMsg(code, msg);
            }

            @Override
            public Map<String, String> addHeader() {
                return setHeader();
            }

            @Override
            public String contentType() {
                return null;
            }
        });
    }

    /**
     * 提交房源
     */
    public void pushHouse(PushHouseBody body, NetCallBack<Integer> callBack) {
        NetRequestBean<PushHouseBody> requestBean = new NetRequestBean<>();
        // The id becomes the last path segment; with id 42 the URL is PUSH_HOUSE + "/42".
        requestBean.url = Constant.ApiUrl.PUSH_HOUSE + "/" + body.id;
        requestBean.body = body;
        // No method code is set, so NetRequestModel dispatches on the bean's default method value.
        NetRequestModel.getInstance().request(requestBean, new NetRequestCallBack<NetResponseBean>() {
            @Override
            public NetResponseBean request(String s) {
                return JsonUtils.getInstance().fromJson(s, NetResponseBean.class);
            }

            @Override
            public Map<String, String> addHeader() {
                return setHeader();
            }

            @Override
            public void requestSuccess(NetResponseBean netResponseBean) {
                // A message of "57" reports 57. An empty message falls back to the submitted
                // body.id, so id 42 reports 42.
                if (!TextUtils.isEmpty(netResponseBean.message))
                    callBack.requestSuccess(StringNumericUtils.parseInt(netResponseBean.message));
                else
                    callBack.requestSuccess(body.id);
            }

            @Override
            public void requestFail(int code, String message, NetResponseBean netResponseBean) {
                callBack.requestFail(code, message);
                errorMsg(code, message);
            }

            @Override
            public String contentType() {
                return null;
            }
        });
    }

    /**
     * 上传图片
     */
    public void pushPhoto(PushFileBody body, NetFileCallback<String> callBack) {
        NetRequestBean<PushFileBody> requestBean = new NetRequestBean<>();
        // No slash is inserted between PUSH_PHOTO and the id. For id 7 and file a.jpg the URL is
        // PUSH_PHOTO + "7/a.jpg".
        requestBean.url = Constant.ApiUrl.PUSH_PHOTO + body.id + "/" + body.file.getName();
        Log.e("uuuuu", requestBean.url);
        requestBean.body = body;
        // The token is carried on the request bean's headers as well as in the callback's
        // addHeader.
        requestBean.headers = new NetRequestBean.Headers(DataCenter.getInstance().getToken());
        // Passing a FileCallback selects NetRequestModel's upload overload, which always goes
        // through xRequest.postFile.
        NetRequestModel.getInstance().request(requestBean, new FileCallback<NetResponseBean>() {

            @Override
            public NetResponseBean request(String s) {
                return null;
            }

            @Override
            public Map<String, String> addHeader() {
                return setHeader();
            }

            @Override
            public void requestSuccess(NetResponseBean netResponseBean) {
                callBack.requestSuccess(netResponseBean.message);
            }

            @Override
            public void requestFail(int code, String message, NetResponseBean netResponseBean) {
                errorMsg(code, message);
                // The caller always receives code 0; the real code reaches only errorMsg.
                callBack.requestFail(0, message);
            }

            @Override
            public String contentType() {
                return null;
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Upload progress is forwarded unchanged; the lifecycle hooks below do nothing.
                callBack.onLoading(total, current, isDownloading);
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * 关键字搜索
     */
    public void resourceSearch(SearchBody body, NetCallBack<List<SalesmanFindResourceBean>> callBack) {
        NetRequestBean<SearchBody> requestBean = new NetRequestBean<>();
        requestBean.url = Constant.ApiUrl.ALL_EXTRA;
        requestBean.body = body;
        requestBean.method = GET;
        requestBean.asJsonContent = false;
        NetRequestModel.getInstance().request(requestBean, new NetRequestCallBack<WasteResponse<List<SalesmanFindResourceBean>>>() {
            @Override
            public NetResponseBean<WasteResponse<List<SalesmanFindResourceBean>>> request(String s) {
                return JsonUtils.getInstance().fromJson(s, new TypeToken<NetResponseBean<WasteResponse<List<SalesmanFindResourceBean>>>>() {
                }.getType());
            }

            @Override
            public Map<String, String> addHeader() {
                Map<String, String> headers = setHeader();
                if (null == headers)
                    headers = new HashMap<>();
                headers.put("Accept", "*/*");
                return headers;
            }

            @Override
            public void requestSuccess(NetResponseBean<WasteResponse<List<SalesmanFindResourceBean>>> netResponseBean) {
                // Hands over only the list inside dataValue, so a successful reply must carry a
                // data block.
                callBack.requestSuccess(netResponseBean.dataValue.ArrayList);
            }

            @Override
            public void requestFail(int code, String message, NetResponseBean<WasteResponse<List<SalesmanFindResourceBean>>> netResponseBean) {
                errorMsg(code, message);
                callBack.requestFail(code, message);
            }

            @Override
            public String contentType() {
                // This request reports "application/json" as its content type; the other callbacks
                // in this class return null.
                return "application/json";
            }
        });
    }
}
