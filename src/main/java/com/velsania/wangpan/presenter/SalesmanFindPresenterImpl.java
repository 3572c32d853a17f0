/*
 * Presenter that runs house-resource searches: it passes a SearchBody to ResourceModel and hands
 * the returned list to the view. The loading indicator is shown only for the first page and is
 * dismissed on both success and failure.
 */
package com.velsania.wangpan.presenter;

import com.velsania.wangpan.model.ResourceModel;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;
import com.velsania.wangpan.model.entity.request.SearchBody;
import com.velsania.wangpan.presenter.contract.SalesmanFindContract;

import java.util.List;

import kelvin.framework.net.NetCallBack;

/**
 * @Description: 业务人员查找房源实现类
 */
public class SalesmanFindPresenterImpl implements SalesmanFindContract.Presenter {
    private SalesmanFindContract.View findView;
    private ResourceModel model;

    public SalesmanFindPresenterImpl(SalesmanFindContract.View findView) {
        this.findView = findView;
        model = new ResourceModel();
    }

    @Override
    public void showLoading() {
        if (findView != null)
            findView.loading(true);
    }

    @Override
    public void dismissLoading() {
        if (findView != null)
            findView.loading(false);
    }

    @Override
    public void resource(SearchBody body) {
        // Index 0 is the first page. Later pages, such as index 2, skip showing the indicator, but
        // dismissLoading still runs when they finish.
        if (body.index==0)
            showLoading();
        model.resourceSearch(body, new NetCallBack<List<SalesmanFindResourceBean>>() {
            @Override
            public void requestSuccess(List<SalesmanFindResourceBean> list) {
                if (findView != null)
                    findView.resourceList(list);
                dismissLoading();
            }

            @Override
            public void requestFail(int code, String message) {
                // A failure only clears the loading state. The view receives no list and no
                // message.
                dismissLoading();
            }
        });
    }
}
