/*
 * Contract for a salesman's house search: the presenter takes a SearchBody, and the view receives
 * the resulting list of resource beans through resourceList.
 */
package com.velsania.wangpan.presenter.contract;

import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;
import com.velsania.wangpan.model.entity.request.SearchBody;

import java.util.List;

import kelvin.framework.presenter.BasePresenter;
import kelvin.framework.ui.BaseView;

/**
 * Description:SalesmanFindContract
 */
public interface SalesmanFindContract {

    interface Presenter extends BasePresenter {

        /**
         * 业务员找房
         */
        void resource(SearchBody body);
    }

    interface View extends BaseView {

        /**
         * 获取房源列表
         */
        void resourceList(List<SalesmanFindResourceBean> list);
    }

}
