/*
 * Presenter that submits identity details through UserModel.register and shows loading while the
 * request runs. On success it asks the view to open VerifyIdentityActivity and then reports
 * registerSuccess; on failure it toasts the server message.
 */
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
    private VerifyIdentityContract.View view;
    private UserModel userModel;

    public VerifyIdentityPresenterImpl(VerifyIdentityContract.View view) {
        this.view = view;
        this.userModel = new UserModel();
    }

    @Override
    public void register(VerifyIdentityBody body) {
        showLoading();
        userModel.register(body, new NetCallBack<UserInfo>() {
            @Override
            public void requestSuccess(UserInfo userInfo) {
                if (view != null) {
                    // The screen is opened before registerSuccess is called, and both calls are
                    // skipped when the view is null. Loading is dismissed in either case.
                    view.startAct(VerifyIdentityActivity.class);
                    view.registerSuccess();
                }
                dismissLoading();
            }

            @Override
            public void requestFail(int code, String message) {
                // The message is shown through the application context, so it appears even with no
                // view; the error code is not used.
                Toast.showLong(Application.getAppContext(),message);
                dismissLoading();
            }
        });
    }

    @Override
    public void showLoading() {
        if (view != null)
            view.loading(true);
    }

    @Override
    public void dismissLoading() {
        if (view != null)
            view.loading(false);
    }
}
