/*
 * Presenter for the home screen that toggles the view's loading state and starts area-address and
 * user-info requests through CommonModel and UserModel. getUserInfo keeps the fetched UserInfo in
 * a field, and neither request updates the view.
 */
package com.velsania.wangpan.presenter;

import com.velsania.wangpan.model.CommonModel;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.UserModel;
import com.velsania.wangpan.model.entity.UserInfo;
import com.velsania.wangpan.presenter.contract.HomeContract;

import kelvin.framework.net.NetCallBack;

public class HomePresenterImpl implements HomeContract.Presenter {
    private HomeContract.View view;
    private CommonModel model;
    private UserModel userModel;
    private UserInfo userInfo;

    public HomePresenterImpl(HomeContract.View view) {
        this.view = view;
        model = new CommonModel();
        userModel = new UserModel();
    }

    @Override
    public void showLoading() {
        // view may be null, so every call to the view is guarded.
        if (view != null)
            view.loading(true);
    }

    @Override
    public void dismissLoading() {
        if (view != null)
            view.loading(false);
    }

    @Override
    public void areaAddress() {
        model.getAreaAddress(new NetCallBack<Boolean>() {
            @Override
            public void requestSuccess(Boolean aBoolean) {

            }

            @Override
            public void requestFail(int code, String message) {

            }
        });
    }

    @Override
    public void getUserInfo() {
        // The request is skipped when a UserInfo is already cached or when DataCenter holds no
        // user. A failed request leaves the field null, so a later call tries again.
        if (userInfo != null) return;
        if (DataCenter.getInstance().getUserInfo() == null) return;
        userModel.obtainUser(new NetCallBack<UserInfo>() {
            @Override
            public void requestSuccess(UserInfo info) {
                userInfo = info;
            }

            @Override
            public void requestFail(int code, String message) {

            }
        });
    }
}
