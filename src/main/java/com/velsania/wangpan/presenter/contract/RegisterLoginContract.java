/*
 * Contract for phone-number login: the presenter sends an SMS code to a mobile number, checks the
 * code the user typed, then submits the registration or login body. Each presenter step has a
 * matching view callback, the SMS steps report a success flag, and loginSuccess carries a label
 * string.
 */
package com.velsania.wangpan.presenter.contract;

import com.velsania.wangpan.model.entity.request.RegisterLoginBody;

import kelvin.framework.presenter.BasePresenter;
import kelvin.framework.ui.BaseView;

/**
 * Description:RegisterLoginContract
 */
public interface RegisterLoginContract {

    interface RegisterLoginView extends BaseView {

        /**
         * 获取验证码返回
         *
         * @param success 是否成功
         */
        void getSms(boolean success);

        /**
         * 验证验证码
         *
         * @param success
         */
        void verifySms(boolean success);

        /**
         * 登录成功
         */
        void loginSuccess(String label);

        /**
         * Lets the presenter ask the view to open another screen, given its class.
         */
        void startAct(Class<?> cls);
    }

    interface RegisterLoginPresenter extends BasePresenter {

        /**
         * 发送验证码
         *
         * @param mobile
         */
        void getSms(String mobile);

        /**
         * 校验验证码
         *
         * @param mobile
         * @param verify
         */
        void verifySms(String mobile, String verify);

        /**
         * 注册
         */
        void registerLogin(RegisterLoginBody body);

    }

}
