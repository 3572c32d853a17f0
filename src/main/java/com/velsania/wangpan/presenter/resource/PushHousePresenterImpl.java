/*
 * Presenter that fetches elements for a given type through CommonModel and wraps the request in
 * the view's loading state. It holds the view directly and checks it for null before each call, so
 * it does nothing visible once no view is attached.
 */
package com.velsania.wangpan.presenter.resource;

import com.velsania.wangpan.model.CommonModel;
import com.velsania.wangpan.model.entity.ElementsBean;
import com.velsania.wangpan.presenter.contract.PushHouseContract;

import java.util.List;

import kelvin.framework.net.NetCallBack;

public class PushHousePresenterImpl implements PushHouseContract.Presenter {
    private PushHouseContract.View view;
    private CommonModel model;

    public PushHousePresenterImpl(PushHouseContract.View view) {
        this.view = view;
        this.model = new CommonModel();
    }

    @Override
    public void showLoading() {
        // The guard lets a request that finishes after the view is gone end without touching it.
        if (view != null) {
            view.loading(true);
        }
    }

    @Override
    public void dismissLoading() {
        if (view != null) {
            view.loading(false);
        }
    }

    @Override
    public void typeElements(int type) {
        showLoading();

        // Success and failure are handled the same way: each callback only ends the loading
        // indicator started above.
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
