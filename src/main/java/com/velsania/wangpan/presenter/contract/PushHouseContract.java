/*
 * Contract for fetching elements for an int type; its view adds no callbacks beyond BaseView.
 */
package com.velsania.wangpan.presenter.contract;

import kelvin.framework.presenter.BasePresenter;
import kelvin.framework.ui.BaseView;

public interface PushHouseContract {
    interface Presenter extends BasePresenter {

        /**
         * 获取要素
         */
        void typeElements(int type);

    }

    interface View extends BaseView {}
}
