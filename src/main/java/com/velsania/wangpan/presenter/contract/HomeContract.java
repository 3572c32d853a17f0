/*
 * Pairs a presenter that requests user information and area data with a view that adds nothing to
 * BaseView, so neither request has a result callback here.
 */
package com.velsania.wangpan.presenter.contract;

import kelvin.framework.presenter.BasePresenter;
import kelvin.framework.ui.BaseView;

/**
 * Description:HomeContract
 */
public interface HomeContract {

    interface Presenter extends BasePresenter {

        /**
         * 保存用户信息
         */
        void getUserInfo();

        /**
         * 获取地区
         */
        void areaAddress();

    }

    interface View extends BaseView {}
}
