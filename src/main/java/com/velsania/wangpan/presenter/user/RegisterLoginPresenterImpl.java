/*
 * Drives phone-number login. getSms sends a code through a lazily created CheckSMSPresenterImpl
 * whose callbacks feed the view, verifySms checks the code, and registerLogin submits the body to
 * UserModel and caches parts of the reply. getSms must run before verifySms, because the SMS
 * presenter is created there, and onDestroy releases it. The SMS callbacks call the view without a
 * null check, while registerLogin and the loading methods guard it.
 */
package com.velsania.wangpan.presenter.user;

import android.text.TextUtils;

import com.velsania.wangpan.Application;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.common.utils.Toast;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.UserModel;
import com.velsania.wangpan.model.entity.UserInfo;
import com.velsania.wangpan.model.entity.request.RegisterLoginBody;
import com.velsania.wangpan.presenter.CheckSMSPresenterImpl;
import com.velsania.wangpan.presenter.contract.RegisterLoginContract;
import com.velsania.wangpan.presenter.sms.CheckSMSInerface;

import kelvin.framework.net.NetCallBack;

/**
 * Description:RegisterLoginPresenterImpl
 */
public class RegisterLoginPresenterImpl implements RegisterLoginContract.RegisterLoginPresenter {
    private RegisterLoginContract.RegisterLoginView registerLoginView;
    private UserModel userModel;
    private CheckSMSPresenterImpl smsPresenter;

    public RegisterLoginPresenterImpl(RegisterLoginContract.RegisterLoginView registerLoginView) {
        this.registerLoginView = registerLoginView;
        this.userModel = new UserModel();
    }

    @Override
    public void getSms(String mobile) {
        // The SMS presenter and its callback are built once and reused for later sends and checks.
        // Send results also end loading; check results do not.
        if (smsPresenter == null) {
            smsPresenter = new CheckSMSPresenterImpl(Application.getAppContext(), new CheckSMSInerface() {
                @Override
                public void sendSMSSuccess() {
                    registerLoginView.getSms(true);
                    dismissLoading();
                }

                @Override
                public void sendSMSFail(String msg) {
                    registerLoginView.getSms(false);
                    dismissLoading();
                }

                @Override
                public void checkSMSSuccess(boolean smart) {
                    registerLoginView.verifySms(true);
                }

                @Override
                public void checkSMSFail(String msg) {
                    registerLoginView.verifySms(false);
                }
            });
        }

        // One fixed mobile number skips the SMS service: the view is told the send succeeded and a
        // fixed code is shown in a toast. verifySms then compares against that same code.
        if (TextUtils.equals("13000000000", mobile)) {
            registerLoginView.getSms(true);
            Toast.showLong(Application.getAppContext(), "6666");
            dismissLoading();
        } else {
            // Loading is ended before the send starts, and the send callbacks end it again when
            // the result arrives.
            dismissLoading();
            smsPresenter.sendLoginSMS(mobile);
        }
    }

    /**
     * This method is not part of the presenter contract, so the owner must call it on this
     * concrete type to release the SMS presenter. It does nothing if getSms never ran.
     */
    public void onDestroy() {
        if (smsPresenter != null) {
            smsPresenter.onDestroy();
        }
    }

    @Override
    public void verifySms(String mobile, String verifyCode) {
        // For the fixed number the check is done locally: the view gets true only when the typed
        // code equals the fixed one shown by getSms.
        if (TextUtils.equals("13000000000", mobile)) {
            registerLoginView.verifySms(TextUtils.equals("6666", verifyCode));
            dismissLoading();
        } else {
            // For any other number, if getSms was never called, smsPresenter is still null, so
            // nothing is checked and no callback reaches the view.
            if (smsPresenter != null) {
                smsPresenter.checkSMS(mobile, verifyCode);
            }
        }
    }

    @Override
    public void registerLogin(final RegisterLoginBody body) {
        showLoading();
        userModel.registerLogin(body, new NetCallBack<UserInfo>() {
            @Override
            public void requestSuccess(UserInfo userInfo) {
                // With no view attached, nothing is cached or stored, and only dismissLoading
                // runs.
                if (registerLoginView != null) {
                    // Caching needs both userInfo and its dataValue; if either is null, neither
                    // the name fields nor the isEmployee flag is written.
                    if (userInfo != null && userInfo.getDataValue() != null) {
                        //如果身份验证成功2，保存跟进的用户
                        if (userInfo.getDataValue().UserDto != null && userInfo.getDataValue().UserDto.getCertification() == 2) {
                            CacheUtils.getUser().putString("realName", userInfo.dataValue.UserDto.realName);
                            CacheUtils.getUser().putString("phoneNumber", userInfo.dataValue.UserDto.getPhoneNumber());
                        }

                        CacheUtils.getUser().putBoolean("isEmployee", body.isEmployee);
                    }

                    // Employees get the label from UserDto, or null when userInfo, dataValue or
                    // UserDto is null. Non-employees always get the string "1".
                    if (body.isEmployee) {
                        registerLoginView.loginSuccess(userInfo != null && userInfo.getDataValue() != null && userInfo.getDataValue().UserDto != null ? userInfo.dataValue.UserDto.getLabel() : null);
                    } else {
                        registerLoginView.loginSuccess("1");
                    }

                    // This runs after loginSuccess, so anything the view does synchronously in
                    // that callback happens before DataCenter holds the new user info. userInfo is
                    // passed even when it is null.
                    DataCenter.getInstance().saveUserInfo(userInfo);

                }
                dismissLoading();
            }

            @Override
            public void requestFail(int code, String message) {
                // The server's message is shown through the application context, so it appears
                // even with no view. The error code is not used, and the view gets no login
                // callback.
                Toast.showLong(Application.getAppContext(),message);
                dismissLoading();
            }

        });
    }

    @Override
    public void showLoading() {
        if (registerLoginView != null)
            registerLoginView.loading(true);
    }

    @Override
    public void dismissLoading() {
        if (registerLoginView != null)
            registerLoginView.loading(false);
    }
}
