/*
 * Drives the screen for editing a shop listing with the same flow as the office editor but
 * building type 1. The listing id from a salesman resource is stored in houseId, so getHouseInfo
 * takes no argument. getXialaXieZiLou loads dropdown options with trueOfficeFalseShop=false, saves
 * each element's children through DatabaseUtil, keeps the response and then chains into
 * getHouseInfo. A fetched listing replaces body, reconciles dealType and refreshes the title.
 */
package com.velsania.wangpan.activity.resource;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.XiaLaEntityXieZiLou;
import com.velsania.wangpan.model.entity.ElementsBean;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;
import com.velsania.wangpan.model.entity.request.PushHouseBody;
import com.velsania.wangpan.model.entity.response.HouseInfoResponse;

import java.util.List;

import kelvin.framework.net.okhttp.OkHttpUtils;
import kelvin.framework.utils.database.DatabaseUtil;

public class HouseShopUpdataActivity extends PushHouseActivity {
    public HouseInfoResponse houseinfo;
    public XiaLaEntityXieZiLou xiaLaEntityXieZiLou;
    private boolean isDraft;
    /**
     * Copied from the salesman resource's body before the fetch, since getHouseInfo builds its URL
     * from this field.
     */
    private int houseId;

    @Override
    protected void initVariable() {
        isEdit=true;
        super.initVariable();
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        if (isDraft) {
            refreshUi();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Used below and in getHouseInfo as the sourceType for a body whose sourceType is 0.
        buildingType = 1;
        body = (PushHouseBody) getIntent().getSerializableExtra("PushHouseBodyDraft");
        if (body == null) {
            SalesmanFindResourceBean salesmanFindResourceBean = (SalesmanFindResourceBean) getIntent().getSerializableExtra("SalesmanResource");
            if (salesmanFindResourceBean != null) {
                body = salesmanFindResourceBean.childToFather();
                // Must be set before getHouseInfo() runs, or the URL would carry the default 0.
                houseId = body.id;
                if (body.type != 0) dealType = body.type;
                getHouseInfo();
            }
        } else {
            if (body.type != 0) dealType = body.type;
            isDraft = true;
            if (body.sourceType == 0){
                body.sourceType = buildingType;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragmentList) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    private void getXialaXieZiLou() {
        // Requests dropdown data with the query flag false; the listing fetch runs only after this
        // succeeds, so the options are stored first.
        OkHttpUtils.get(Constant.ApiUrl.XiaLaKuang + "?trueOfficeFalseShop=" + false, new OkHttpUtils.ResultCallback<XiaLaEntityXieZiLou>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(XiaLaEntityXieZiLou xiaLaEntityXieZiLou) {
                for (ElementsBean elementsBean : xiaLaEntityXieZiLou.getDataValue().getArrayList()) {
                    // Each top-level element's children are saved or updated in the local
                    // database; the elements themselves are not saved here.
                    DatabaseUtil.saveOrUpdate(elementsBean.children);
                }
                HouseShopUpdataActivity.this.xiaLaEntityXieZiLou = xiaLaEntityXieZiLou;
                // The listing is loaded only after the options have been stored and kept in the
                // field.
                getHouseInfo();
            }

            // On failure nothing happens: no loader was shown, and getHouseInfo is not reached.
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    private void getHouseInfo() {
        showLoading();
        String token = DataCenter.getInstance().getToken();
        String suffix = "?userTokenStr=" + token;
        OkHttpUtils.get(Constant.ApiUrl.getHouseInfo + houseId + suffix, new OkHttpUtils.ResultCallback<HouseInfoResponse>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(HouseInfoResponse houseInfoResponse) {
                houseinfo = houseInfoResponse;
                body = houseInfoResponse.getDataValue().getHousingSource().childToFather();
                // With dealType 3 and a server type 0, body.type becomes 3; with any nonzero
                // server type, dealType takes that type.
                if (dealType != 0 && body.type == 0) body.type=dealType;
                else dealType = body.type;
                if (body.sourceType == 0){
                    body.sourceType = buildingType;
                }
                refreshUi();
                cancelLoading();
            }

            @Override
            public void onFailure(Exception e) {
                // The loader is hidden and body keeps the values built from the intent.
                cancelLoading();
            }
        });
    }

    @Override
    public void refreshUi() {
        super.refreshUi();
        String title = "编辑商铺房源";
        // dealType 1, 2 and 3 pick specific titles; any other value keeps the generic shop title.
        switch (dealType) {
            case 1:
                title = "编辑商铺-出租";
                break;
            case 2:
                title = "编辑商铺-出售";
                break;
            case 3:
                title = "编辑商铺-转让";
                break;
        }
        titleTV.setText(title);
    }
}
