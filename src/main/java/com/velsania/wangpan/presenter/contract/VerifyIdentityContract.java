/*
 * Contract for submitting identity details to register; the view is told of success, can be asked
 * to open a screen by class, and gets updateExecute calls.
 */
package com.velsania.wangpan.presenter.contract;

import com.velsania.wangpan.model.entity.request.VerifyIdentityBody;

import kelvin.framework.presenter.BasePresenter;
import kelvin.framework.ui.BaseView;

public interface VerifyIdentityContract {

    interface Presenter extends BasePresenter {

        void register(VerifyIdentityBody body);
    }

    interface View extends BaseView {

        void registerSuccess();

        void startAct(Class<?> cls);

        void updateExecute(boolean isSuccess, int step);
    }

}
