/*
 * Drives the screen for editing an office listing on top of the PushHouseActivity publish flow.
 * isEdit is set before the parent initializes. getIntentData then takes its PushHouseBody from one
 * of two intent extras: a saved draft is used as is and shown once the layout exists, while a
 * salesman resource starts a fetch of the full listing whose result replaces body and refreshes
 * the UI. Both paths reconcile dealType with body.type and fill a zero sourceType with building
 * type 2. refreshUi sets a title chosen by dealType, and the update helpers post to the update
 * endpoint and read a status field from the JSON reply.
 */
package com.velsania.wangpan.activity.resource;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.XiaLaEntityXieZiLou;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;
import com.velsania.wangpan.model.entity.request.PushHouseBody;
import com.velsania.wangpan.model.entity.response.HouseInfoResponse;

import java.util.List;

import kelvin.framework.net.okhttp.OkHttpUtils;
import kelvin.framework.utils.Log;
import kelvin.framework.utils.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseOfficeUpdataActivity extends PushHouseActivity {
    /**
     * Assigned only in getHouseInfo's success callback; both update helpers read id, sourceType
     * and type from it, so the listing must have loaded before they run.
     */
    public HouseInfoResponse houseinfo;
    public XiaLaEntityXieZiLou xiaLaEntityXieZiLou;
    /**
     * True only when body came from the "PushHouseBodyDraft" extra, which tells initLayout the UI
     * can be filled at once.
     */
    private boolean isDraft;

    @Override
    protected void initVariable() {
        // Set before super.initVariable() so the flag is already true while the parent's
        // initialization runs.
        isEdit=true;
        super.initVariable();
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // A draft body is complete now; the salesman path refreshes later from the fetch callback
        // instead.
        if (isDraft) {
            refreshUi();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Used below and in getHouseInfo as the sourceType for a body whose sourceType is 0.
        buildingType = 2;
        // The draft extra takes precedence; the salesman resource is read only when no draft was
        // passed.
        body = (PushHouseBody) getIntent().getSerializableExtra("PushHouseBodyDraft");
        if (body == null) {
            SalesmanFindResourceBean salesmanFindResourceBean = (SalesmanFindResourceBean) getIntent().getSerializableExtra("SalesmanResource");
            if (salesmanFindResourceBean != null) {
                body = salesmanFindResourceBean.childToFather();
                // A nonzero type overrides the dealType the parent set up; type 0 leaves dealType
                // as it was.
                if (body.type != 0) dealType = body.type;
                // This body is provisional; the fetched listing replaces it in onSuccess.
                getHouseInfo(body.id);
            }
        } else {
            if (body.type != 0) dealType = body.type;
            isDraft = true;
            // A sourceType of 0 is treated as unset.
            if (body.sourceType == 0){
                body.sourceType = buildingType;
            }
        }
    }

    /**
     * Shows the loader and GETs Constant.ApiUrl.getHouseInfo with the id and a userTokenStr query
     * appended, e.g. id 57 gives getHouseInfo + "57?userTokenStr=" + token.
     */
    private void getHouseInfo(int id) {
        showLoading();
        String token = DataCenter.getInstance().getToken();
        String suffix = "?userTokenStr=" + token;
        OkHttpUtils.get(Constant.ApiUrl.getHouseInfo + id + suffix, new OkHttpUtils.ResultCallback<HouseInfoResponse>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(HouseInfoResponse houseInfoResponse) {
                houseinfo = houseInfoResponse;
                // The converted housing source replaces whatever body was built from the intent
                // extra.
                body = houseInfoResponse.getDataValue().getHousingSource().childToFather();
                // Reconciles the two types: with dealType 2 and a server type 0, body.type becomes
                // 2; with dealType 2 and a server type 1, dealType becomes 1.
                if (dealType != 0 && body.type == 0) body.type=dealType;
                else dealType = body.type;
                if (body.sourceType == 0){
                    body.sourceType = buildingType;
                }
                // The UI is filled before the loader is dismissed, so the form is not shown
                // half-populated.
                refreshUi();
                cancelLoading();
            }

            @Override
            public void onFailure(Exception e) {
                // On failure only the loader is hidden; body keeps the values taken from the
                // intent.
                cancelLoading();
            }
        });

    }


    /**
     * Posts body.fromJsonString() to update_HOUSE, so what is sent is the form's current body. A
     * 200 status shows the success toast and closes the screen; any other status shows the
     * server's message and leaves the screen open.
     */
    private void updateInfo(boolean isend) {
        showLoading();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", houseinfo.getDataValue().getHousingSource().getId());
            jSONObject.put("sourceType", houseinfo.getDataValue().getHousingSource().getSourceType());
            jSONObject.put("type", houseinfo.getDataValue().getHousingSource().getType());
            String jsonString = body.fromJsonString();
            Log.e("jjjjjjjjjj", jsonString);
            OkHttpUtils.postJson(Constant.ApiUrl.update_HOUSE, new OkHttpUtils.ResultCallback<String>() {
                @Override
                public String getToken() {
                    return DataCenter.getInstance().getToken();
                }

                @Override
                public void onSuccess(String baseResponse) {
                    cancelLoading();
                    Log.e("jjjjjjjjjjsss", baseResponse);
                    try {
                        JSONObject jsonObject = new JSONObject(baseResponse);
                        // getInt and getString throw JSONException when a key is absent; the catch
                        // below logs it, and the loader is already cancelled.
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (200 == status) {
                            Toast.show(HouseOfficeUpdataActivity.this, "更新成功 谢谢！");
                            // Only a final update (isend) resets the "house_draft" config value to
                            // 0.
                            if(isend) CacheUtils.getConfig().putInt("house_draft", 0);
                            finish();
                        } else {
                            Toast.show(HouseOfficeUpdataActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Exception e) {
                    cancelLoading();
                }
            }, jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts a minimal object built from the loaded listing's id, sourceType and type plus
     * photosOrder to update_HOUSE. Success is silent and the screen stays open; only a non-200
     * status shows the server message.
     */
    private void updateInfoimge() {
        showLoading();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", houseinfo.getDataValue().getHousingSource().getId());
            jSONObject.put("sourceType", houseinfo.getDataValue().getHousingSource().getSourceType());
            jSONObject.put("type", houseinfo.getDataValue().getHousingSource().getType());
            // photosOrder is sent as an empty JSON array.
            jSONObject.put("photosOrder", new JSONArray());

            String jsonString = jSONObject.toString();
            Log.e("jjjjjjjjjj", jsonString);
            OkHttpUtils.postJson(Constant.ApiUrl.update_HOUSE, new OkHttpUtils.ResultCallback<String>() {
                @Override
                public String getToken() {
                    return DataCenter.getInstance().getToken();
                }

                @Override
                public void onSuccess(String baseResponse) {
                    cancelLoading();
                    Log.e("jjjjjjjjjjsss", baseResponse);
                    try {
                        JSONObject jsonObject = new JSONObject(baseResponse);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (200 != status) {
                            Toast.show(HouseOfficeUpdataActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Exception e) {
                    cancelLoading();
                }
            }, jsonString);
        } catch (Exception e) {
            // The catch takes any Exception, so a failure while building the request is logged
            // here instead of propagating.
            Log.e("dsfsdfdsf",e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the parent's handling, an RESULT_OK result with requestCode 188 is passed to each
        // fragment the support fragment manager holds.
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

    @Override
    protected void refreshUi() {
        super.refreshUi();
        String title = "编辑写字楼房源";
        // dealType 1, 2 and 3 each pick their own title; any other value, including 0, keeps the
        // generic title.
        switch (dealType) {
            case 1:
                title = "编辑写字楼-出租";
                break;
            case 2:
                title = "编辑写字楼-出售";
                break;
            case 3:
                title = "编辑写字楼-转让";
                break;
        }
        titleTV.setText(title);
    }

}
