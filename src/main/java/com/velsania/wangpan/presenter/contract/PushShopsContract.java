/*
 * Contract for publishing a listing: the presenter submits a listing body, uploads a file and asks
 * for a listing id. Submission and id lookup each report an int room id back through the view,
 * while the upload has no view callback.
 */
package com.velsania.wangpan.presenter.contract;

import com.velsania.wangpan.model.entity.request.PushFileBody;
import com.velsania.wangpan.model.entity.request.PushHouseBody;

import kelvin.framework.presenter.BasePresenter;
import kelvin.framework.ui.BaseView;

public interface PushShopsContract {

    interface Presenter extends BasePresenter {

        /**
         * 提交房源
         */
        void pushHouse(PushHouseBody body);

        /**
         * 上传文件
         * @param body
         */
        void pushPhoto(PushFileBody body);

        /**
         * 获取房源Id
         */
        void getPushingId();

    }

    /**
     * Both callbacks take a primitive int, so a presenter holding an Integer result must have a
     * non-null value before calling them.
     */
    interface View extends BaseView {

        /**
         * 推送房源成功
         */
        void pushHouseSuccess(int roomId);

        /**
         * 获取房源ID成功
         */
        void pushingIdSuccess(int roomId);
    }

}
