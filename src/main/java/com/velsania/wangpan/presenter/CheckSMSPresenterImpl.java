/*
 * Wraps the SMS SDK to request and check verification codes, and reports the outcomes to a
 * CheckSMSInerface. The constructor registers an event handler with the SDK. Each afterEvent packs
 * the event, result and data into a Message and posts it to smsHander, so the interface callbacks
 * run on the main looper's thread. The send and check methods only start SDK requests, and their
 * outcomes arrive later through that handler. onDestroy unregisters every handler registered with
 * the SDK, so call it when the owner is finished.
 */
package com.velsania.wangpan.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.velsania.wangpan.presenter.sms.CheckSMSInerface;

import java.util.ArrayList;
import java.util.HashMap;

import kelvin.framework.utils.Log;

import org.json.JSONObject;

/**
 * @Description: 短信验证
 */
public class CheckSMSPresenterImpl {
    private Context context;
    private CheckSMSInerface smsInerface;
    private final String TAG = "短信验证操作";

    public CheckSMSPresenterImpl(Context context, CheckSMSInerface smsInerface) {
        this.context = context;
        this.smsInerface = smsInerface;
        // smsHander is a field initializer, so it is already built when this call registers the
        // handler that posts to it.
        initSMSSDK();
    }

    private void initSMSSDK() {
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void onRegister() {
                super.onRegister();
                Log.i(TAG, "注册短信回调监听接口");
            }

            @Override
            public void beforeEvent(int event, Object data) {
                super.beforeEvent(event, data);
                Log.w(TAG, "执行操作类型=" + event + "\tdata=" + data);

            }

            @Override
            public void afterEvent(int event, int result, Object data) {
                // A fresh Message carries event in arg1, result in arg2 and the payload in obj,
                // which handleMessage unpacks in the same slots.
                Message message = new Message();
                message.arg1 = event;
                message.arg2 = result;
                message.obj = data;
                smsHander.sendMessage(message);
            }
        });
    }

    public void sendLoginSMS(String number) {
        // Same request as sendSMS, but with an extra first argument passed before the zone code.
        SMSSDK.getVerificationCode("10085190", "86", number);

    }

    /**
     * 请求短信验证码，仅发送短信
     */
    public void sendSMS(String number) {
        SMSSDK.getVerificationCode("86", number);
    }


    /**
     * 找回密码短信
     */
    public void passwordSMS(String number) {
        SMSSDK.getVerificationCode("14546000", "86", number);
    }


    /**
     * 校验验证码，提交用户校验的请求
     */
    public void checkSMS(String phone, String code) {
        // The zone is fixed to 86, and the outcome comes back as EVENT_SUBMIT_VERIFICATION_CODE
        // with RESULT_COMPLETE.
        SMSSDK.submitVerificationCode("86", phone, code);
    }

    /**
     * 结束
     */
    public void onDestroy() {
        SMSSDK.unregisterAllEventHandler();
    }

    final Handler smsHander = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int event = message.arg1;
            int result = message.arg2;
            Object data = message.obj;

            Log.i(TAG, "短信回调状态：result=" + result + "\tevent=" + event);
            /*---------------------------- 结束发送短信、验证等 ---------------------------------*/
            switch (result) {
                case SMSSDK.RESULT_COMPLETE://执行短信发送操作
                    switch (event) {
                        //提交验证码成功
                        case SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE:
                            Log.i(TAG, "校验验证码=" + ((HashMap) data).toString());
                            // A passed code check is reported as checkSMSSuccess(false).
                            smsInerface.checkSMSSuccess(false);
                            break;
                        //请求验证码后，返回支持发送验证码的国家列表
                        case SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES:
                            ArrayList<HashMap<String, Object>> arrayList = (ArrayList<HashMap<String, Object>>) data;
                            break;
                        //获取验证码返回是否需要图形验证码
                        case SMSSDK.EVENT_GET_VERIFICATION_CODE:
                            // For this event the data is a Boolean. When it is true,
                            // checkSMSSuccess(true) is called instead of sendSMSSuccess and
                            // handling stops.
                            boolean smart = (boolean) data;
                            Log.i(TAG, "智能验证：" + smart);
                            if (smart) {
                                smsInerface.checkSMSSuccess(smart);
                                return false;
                            }
                            smsInerface.sendSMSSuccess();
                            break;
                        default:
                            Log.w(TAG, "" + event);
                            break;
                    }
                    break;
                case SMSSDK.RESULT_ERROR://执行操作有错误
                    try {
                        Throwable throwable = (Throwable) data;
                        Log.e(throwable, TAG, "短信SDK操作错误回调");
                        // The error message is parsed as JSON. A non-JSON or null message throws,
                        // and the catch then reports the generic failure text.
                        JSONObject object = new JSONObject(throwable.getMessage());
                        String des = object.optString("detail");//错误描述

                        int status = object.optInt("status");//错误代码
                        // The detail is reported only when status is positive and detail is
                        // non-empty. For example, status 477 with a detail calls checkSMSFail and
                        // then checkSMSSuccess(false). Any other combination breaks out with no
                        // callback at all.
                        if (status > 0 && !TextUtils.isEmpty(des)) {
                            smsInerface.checkSMSFail(des);
                            if (status == 477)
                                smsInerface.checkSMSSuccess(false);
                            return false;
                        }
                    } catch (Exception e) {
                        smsInerface.checkSMSFail("获取短信失败！");
                        Log.wtf(e, TAG, "短信SDK操作错误回调");
                    }

                    break;
                default:
                    // Any result other than complete or error is reported as
                    // checkSMSSuccess(false).
                    smsInerface.checkSMSSuccess(false);
                    break;
            }

            return false;
        }
    });

}
