package com.velsania.wangpan.presenter.resource;

import com.velsania.wangpan.model.CommonModel;
import com.velsania.wangpan.model.entity.ElementsBean;
import com.velsania.wangpan.presenter.contract.PushHouseContract;

import java.util.List;

import kelvin.framework.net.NetCallBack;

public class PushHousePresenterImpl implements PushHouseContract.Presenter {
    private PushHouseContract.View findView;
    private CommonModel model;

    public PushHousePresenterImpl(PushHouseContract.View findView) {
        this.findView = findView;
        this.model = new CommonModel();
    }

    @Override
    public void showLoading() {
        if (findView != null) {
            findView.loading(true);
        }
    }

    @Override
    public void dismissLoading() {
        if (findView != null) {
            findView.loading(false);
        }
    }

    @Override
    public void typeElements(int type) {
        showLoading();

        model.typeElements(type, new NetCallBack<List<ElementsBean>>() {
            @Override
            public void requestSuccess(List<ElementsBean> list) {
                dismissLoading();
            }

            @Override
            public void requestFail(int code, String message) {
                dismissLoading();
            }
        });

    }

}
