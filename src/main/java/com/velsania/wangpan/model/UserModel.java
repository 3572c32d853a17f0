/*
 * Runs the login/registration and own-profile requests and stores the returned user in DataCenter
 * before telling the caller. Each method builds a NetRequestBean, sends it through
 * NetRequestModel, and supplies a callback that turns the reply into a UserInfo. On success the
 * callback saves that user with DataCenter.saveUserInfo and then notifies the caller. On failure
 * it notifies the caller first and then runs the inherited errorMsg.
 */
package com.velsania.wangpan.model;

import com.google.gson.reflect.TypeToken;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.model.entity.UserInfo;
import com.velsania.wangpan.model.entity.request.RegisterLoginBody;
import com.velsania.wangpan.model.entity.request.VerifyIdentityBody;

import java.util.Map;

import kelvin.framework.net.JsonUtils;
import kelvin.framework.net.NetCallBack;
import kelvin.framework.net.NetRequestBean;
import kelvin.framework.net.NetRequestCallBack;
import kelvin.framework.net.NetResponseBean;

public class UserModel extends BaseNetModel {

    /**
     * Behaves exactly like register with the same body.
     */
    public void registerLogin(RegisterLoginBody body, NetCallBack<UserInfo> callBack) {
        register(body, callBack);
    }
    /**
     * 注册登录
     */
    public void register(RegisterLoginBody body, NetCallBack<UserInfo> callBack) {
        NetRequestBean<RegisterLoginBody> requestBean = new NetRequestBean<>();
        // No method code is set, so dispatch follows the bean's default method value.
        requestBean.url = Constant.ApiUrl.REGISTER;
        requestBean.body = body;
        NetRequestModel.getInstance().request(requestBean, new NetRequestCallBack<UserInfo>() {
            @Override
            public NetResponseBean<UserInfo> request(String s) {
                // This reply is a bare UserInfo rather than a wrapped response. Its status and
                // message are copied into a NetResponseBean so the shared callback flow can judge
                // success from them.
                UserInfo userInfo = JsonUtils.getInstance().fromJson(s, UserInfo.class);
                NetResponseBean<UserInfo> responseBean = new NetResponseBean<>();
                responseBean.status = userInfo.getStatus();
                responseBean.dataValue = userInfo;
                responseBean.message = userInfo.getMessage();
                return responseBean;
            }

            @Override
            public void requestSuccess(NetResponseBean<UserInfo> netResponseBean) {
                // Saving comes before the caller's callback, so the caller can already read the
                // new user and token from DataCenter. saveUserInfo merges into any user already
                // held in memory instead of replacing it.
                DataCenter.getInstance().saveUserInfo(netResponseBean.dataValue);
                callBack.requestSuccess(netResponseBean.dataValue);
            }

            @Override
            public void requestFail(int code, String message, NetResponseBean<UserInfo> netResponseBean) {
                callBack.requestFail(code, message);
                errorMsg(code, message);
            }

            // The callback supplies no headers of its own for this request.
            @Override
            public Map<String, String> addHeader() {
                return null;
            }

            @Override
            public String contentType() {
                return null;
            }
        });
    }

    /**
     * 获取自己USER信息
     */
    public void obtainUser(NetCallBack<UserInfo> callBack) {
        // Sent as a GET with no body. The reply is a wrapped NetResponseBean whose dataValue is
        // the UserInfo, and the headers come from setHeader.
        NetRequestBean requestBean = new NetRequestBean<>();
        requestBean.url = Constant.ApiUrl.OBTAIN_USER;
        requestBean.method = GET;
        NetRequestModel.getInstance().request(requestBean, new NetRequestCallBack<UserInfo>() {
            @Override
            public NetResponseBean<UserInfo> request(String s) {
                return JsonUtils.getInstance().fromJson(s, new TypeToken<NetResponseBean<UserInfo>>() {
                }.getType());
            }

            @Override
            public Map<String, String> addHeader() {
                return setHeader();
            }

            @Override
            public void requestSuccess(NetResponseBean<UserInfo> netResponseBean) {
                // When a user with a customer is already held, the merge takes over only
                // first-logon, status, phone, certification and a non-empty password from this
                // reply.
                DataCenter.getInstance().saveUserInfo(netResponseBean.dataValue);
                callBack.requestSuccess(netResponseBean.dataValue);
            }

            @Override
            public void requestFail(int code, String message, NetResponseBean<UserInfo> netResponseBean) {
                callBack.requestFail(code, message);
                errorMsg(code, message);
            }

            @Override
            public String contentType() {
                return null;
            }
        });
    }


    public void register(VerifyIdentityBody body, NetCallBack<UserInfo> callBack) {

    }
}
