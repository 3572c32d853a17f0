/*
 * Presenter for publishing a shop listing through ResourceModel: it submits the listing body,
 * uploads files and fetches a listing id, passing room ids back to the view. Submission is wrapped
 * in the view's loading state, while the id lookup runs without it and leaves the view untouched
 * on failure. The view may be null, so every call to it is guarded.
 */
package com.velsania.wangpan.presenter.resource;

import com.velsania.wangpan.model.ResourceModel;
import com.velsania.wangpan.model.entity.request.PushFileBody;
import com.velsania.wangpan.model.entity.request.PushHouseBody;
import com.velsania.wangpan.presenter.contract.PushShopsContract;

import kelvin.framework.net.NetCallBack;
import kelvin.framework.net.NetFileCallback;

public class PushShopsPresenterImpl implements PushShopsContract.Presenter {
    private PushShopsContract.View view;
    private ResourceModel model;

    public PushShopsPresenterImpl(PushShopsContract.View view) {
        this.view = view;
        this.model = new ResourceModel();
    }

    @Override
    public void showLoading() {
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
    public void pushHouse(PushHouseBody body) {
        showLoading();
        // On success, loading ends before the room id is handed to the view. On failure, only
        // loading ends, and the code and message go nowhere.
        model.pushHouse(body, new NetCallBack<Integer>() {
            @Override
            public void requestSuccess(Integer roomId) {
                dismissLoading();
                if (view != null) {
                    view.pushHouseSuccess(roomId);
                }
            }

            @Override
            public void requestFail(int code, String message) {
                dismissLoading();
            }
        });
    }

    @Override
    public void pushPhoto(PushFileBody body) {
        showLoading();
        model.pushPhoto(body, new NetFileCallback<String>() {
            @Override
            public void requestSuccess(String s) {
            }

            @Override
            public void requestFail(int code, String message) {
            }

            @Override
            public void onLoading(long total, long current, boolean done) {

            }
        });

    }

    @Override
    public void getPushingId() {
        model.getPushingId(new NetCallBack<Integer>() {
            @Override
            public void requestSuccess(Integer roomId) {
                // pushingIdSuccess takes an int, so passing a null Integer would throw
                // NullPointerException on unboxing. A null id therefore leaves the view untouched,
                // just as a failed request does.
                if (view != null && roomId != null) {
                    view.pushingIdSuccess(roomId);
                }
            }

            @Override
            public void requestFail(int code, String message) {

            }
        });
    }

}
