package com.velsania.wangpan.presenter.user;

import com.velsania.wangpan.Application;
import com.velsania.wangpan.activity.user.VerifyIdentityActivity;
import com.velsania.wangpan.common.utils.Toast;
import com.velsania.wangpan.model.UserModel;
import com.velsania.wangpan.model.entity.UserInfo;
import com.velsania.wangpan.model.entity.request.VerifyIdentityBody;
import com.velsania.wangpan.presenter.contract.VerifyIdentityContract;

import kelvin.framework.net.NetCallBack;

public class VerifyIdentityPresenterImpl implements VerifyIdentityContract.Presenter {
    private VerifyIdentityContract.View registerLoginView;
    private UserModel userModel;

    public VerifyIdentityPresenterImpl(VerifyIdentityContract.View registerLoginView) {
        this.registerLoginView = registerLoginView;
        this.userModel = new UserModel();
    }

    @Override
    public void register(VerifyIdentityBody body) {
        showLoading();
        userModel.register(body, new NetCallBack<UserInfo>() {
            @Override
            public void requestSuccess(UserInfo userInfo) {
                if (registerLoginView != null) {
                    registerLoginView.startAct(VerifyIdentityActivity.class);
                    registerLoginView.registerSuccess();
                }
                dismissLoading();
            }

            @Override
            public void requestFail(int code, String message) {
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
