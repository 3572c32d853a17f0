/*
 * Shows the signed-in user's summary and an eight-entry menu on the account tab, and routes taps
 * by login state, role and saved draft. It keeps two user copies. The first, user, is read lazily
 * from DataCenter by updateUserUI and gates screens. The second, userInfo, is parsed from the
 * server reply in getUserInfo and feeds the verification text, the certification extra for the
 * verification screen and the label passed to the role-selection screen. onResume redraws and
 * refetches the profile when a user is known. The publish entry goes through pushHouseDialog, and
 * logout clears local data and notifies HomeActivity.
 */
package com.velsania.wangpan.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsania.wangpan.Application;
import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.HomeActivity;
import com.velsania.wangpan.activity.MyCollectionActivity;
import com.velsania.wangpan.activity.MyHouseActivity;
import com.velsania.wangpan.activity.MyShereActivity;
import com.velsania.wangpan.activity.WebActivity;
import com.velsania.wangpan.activity.resource.HouseOfficeUpdataActivity;
import com.velsania.wangpan.activity.resource.HouseShopUpdataActivity;
import com.velsania.wangpan.activity.user.AboutusActivity;
import com.velsania.wangpan.activity.user.RegisterLoginActivity;
import com.velsania.wangpan.activity.user.ShengFenXuanzheActivity;
import com.velsania.wangpan.activity.user.VerifyIdentityActivity;
import com.velsania.wangpan.adapter.MineAdapter;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.entity.ItemBean;
import com.velsania.wangpan.model.entity.UserInfo;
import com.velsania.wangpan.model.entity.request.PushHouseBody;
import com.velsania.wangpan.widget.dialog.PushDialog;
import com.velsania.wangpan.widget.dialog.UpfangyuanDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kelvin.framework.net.JsonUtils;
import kelvin.framework.net.okhttp.OkHttpManager;
import kelvin.framework.utils.Log;
import kelvin.framework.utils.Toast;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fra_mine)
public class MineFragment extends BaseFragment {
    @ViewInject(R.id.fraMine_RV)
    private RecyclerView mineRV;
    @ViewInject(R.id.fraMine_phone_TV)
    private TextView phoneTV;
    @ViewInject(R.id.fraMine_e_TV)
    private TextView mesTV;
    @ViewInject(R.id.login_outbt)
    private TextView login_outBT;
    @ViewInject(R.id.shengfenxuanzhe)
    private View shengfenxuanzheV;
    private MineAdapter adapter;

    /**
     * Cached local user, where null means logged out; while it is null, goActivity sends targets
     * other than the about and verification screens to login.
     */
    private UserInfo user;
    /**
     * Last profile parsed from the server, read by goActivity for the certification extra. It is
     * null until a reply arrives.
     */
    UserInfo userInfo;

    @Override
    protected void initVariable() {
        adapter = new MineAdapter();
        mineRV.setLayoutManager(new LinearLayoutManager(context));
        mineRV.setAdapter(adapter);

        // The listener special-cases position 1. The two web entries are matched by title text in
        // goActivity(ItemBean), so renaming either title sends it down the generic path, which
        // starts WebActivity without the WebUrl extra.
        List<ItemBean> list = new ArrayList<>();
        list.add(new ItemBean(R.mipmap.ic_home_myhousing, "我的房源", MyHouseActivity.class));
        list.add(new ItemBean(R.mipmap.ic_home_rental, "发布房源", VerifyIdentityActivity.class));
        list.add(new ItemBean(R.mipmap.ic_home_mycollection, "我的收藏", MyCollectionActivity.class));
        // This entry and position 1 share VerifyIdentityActivity, but only this one reaches it
        // through goActivity; position 1 is diverted to pushHouseDialog.
        list.add(new ItemBean(R.mipmap.home_icon_feedback, "身份认证", VerifyIdentityActivity.class));
        list.add(new ItemBean(R.mipmap.home_icon_aboutus, "我的分享", MyShereActivity.class));

        list.add(new ItemBean(R.mipmap.ic_home_aboutus, "关于我们", AboutusActivity.class));
        list.add(new ItemBean(R.mipmap.fuwuxieyiicon, "服务协议", WebActivity.class));
        list.add(new ItemBean(R.mipmap.yinsizhengceicon, "旺盘隐私政策", WebActivity.class));
        adapter.setDatas(list);
        adapter.addOnItemClickListener(new OnItemClickListener<ItemBean>() {
            @Override
            public void onClick(int position, ItemBean bean) {
                if (position == 1) {
                    pushHouseDialog();
                } else {
                    if (bean != null)
                        goActivity(bean);
                }
            }
        });
        user = DataCenter.getInstance().getUserInfo();
        shengfenxuanzheV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ShengFenXuanzheActivity.class);
                // label stays null until a server reply carries a non-empty label.
                intent.putExtra("label", label);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws first, then refreshes the verification status and label from the server only
        // when a user is known.
        updateUserUI();
        if (user != null) {
            getUserInfo();

        }
    }

    @Override
    protected void initLayout() {
        initTopBar();
        updateUserUI();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when no user is held, because updateUserUI keeps a held user as it is.
        if (!hidden && user == null) {
            updateUserUI();
        }
        Log.v(String.valueOf(hidden));
    }

    @Event({R.id.fraMine_userInfo_V, R.id.incHeader_right_IV, R.id.login_outbt})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.incHeader_right_IV:
                goActivity(AboutusActivity.class);
                break;
            case R.id.fraMine_userInfo_V: //头像处
                // Unlike the home tab, a signed-in user tapping the profile area goes nowhere.
                if (user == null) {
                    goActivity(RegisterLoginActivity.class);
                }
                break;
            case R.id.login_outbt://退出登录

                // Nulling user first lets updateUserUI re-read DataCenter after clearData. Then
                // the isEmployee flag and the role view are reset and the host is told. The cast
                // requires this fragment to sit in HomeActivity.
                user = null;
                DataCenter.getInstance().clearData();
                updateUserUI();
                CacheUtils.getUser().putBoolean("isEmployee", false);
                shengfenxuanzheV.setVisibility(View.GONE);
                ((HomeActivity) getActivity()).loginChange();

                break;
        }
    }

    /**
     * Matches the two web entries by title and passes the page address and title as extras; any
     * other item falls through to goActivity(Class). Example: the item titled 服务协议 opens
     * WebActivity with the agreement page.
     */
    private void goActivity(ItemBean itemBean) {
        Class<?> activityClass = itemBean.activityClass;
        if (itemBean.titleName.equals("服务协议")) {
            Intent web = new Intent(getActivity(), WebActivity.class);
            web.putExtra("WebUrl", "http://www.housing-portal.example/file/wpprotocol.html");
            web.putExtra("titleName", "服务协议");
            startActivity(web);
        } else if (itemBean.titleName.equals("旺盘隐私政策")) {
            Intent web = new Intent(getActivity(), WebActivity.class);
            web.putExtra("WebUrl", "http://www.housing-portal.example/file/wpprivacy.html");
            web.putExtra("titleName", "旺盘隐私政策");
            startActivity(web);
        } else {
            goActivity(activityClass);
        }
    }


    private void goActivity(Class<?> activityClass) {
        if (activityClass != null && isAdded()) {

            if (activityClass == AboutusActivity.class) {
                Intent intent = new Intent(getActivity(), AboutusActivity.class);
                startActivity(intent);
            } else if (activityClass == VerifyIdentityActivity.class) {
                Intent intent = new Intent(context, VerifyIdentityActivity.class);
                if (userInfo != null && userInfo.getDataValue() != null && userInfo.getDataValue().Employee != null) {
                    intent.putExtra("certification", userInfo.getDataValue().Employee.getCertification());
                } else {
                    intent.putExtra("certification", 0);
                }
                startActivity(intent);
            } else {
                // The remaining targets need a user; otherwise login opens.
                startActivity(new Intent(context, user == null ? RegisterLoginActivity.class : activityClass));
            }
        }
    }


    //更新用户数据
    private void updateUserUI() {
        // Loads lazily: a non-null user is never replaced here, which is why logout nulls it
        // first.
        if (user == null) {
            user = DataCenter.getInstance().getUserInfo();
        }
        if (user == null) {
            phoneTV.setText("登录/注册");
            mesTV.setText("登录后可体验更多服务");
            login_outBT.setVisibility(View.GONE);
        } else {
            if (user.getDataValue() != null) {
                phoneTV.setText(user.getDataValue().getCustomer().getPhoneNumber());
                mesTV.setText("编辑个人资料");
                //0,未实名；1，验证中；2，已验证；3，验证未通过
                if (user.getDataValue().getCustomer().getCertification() == 0) {
                    mesTV.setText("未实名");
                } else if (user.getDataValue().getCustomer().getCertification() == 1) {
                    mesTV.setText("验证中");
                } else if (user.getDataValue().getCustomer().getCertification() == 2) {
                    mesTV.setText("已验证");
                } else if (user.getDataValue().getCustomer().getCertification() == 3) {
                    mesTV.setText("验证未通过");
                }
                login_outBT.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Publish dialog, built on first use and reused; type is reset to 0 each time.
     */
    PushDialog pushDialog;
    /**
     * Dialog that offers to continue or discard a saved listing draft.
     */
    private UpfangyuanDialog draftDialog;
    /**
     * Role label from the last server reply. It is kept when a later reply has an empty label.
     */
    String label;

    private void pushHouseDialog() {
        // The login check comes first, so a draft is never offered to an invalid session.
        if (DataCenter.getInstance().getInvalid(true)) {
            startActivity(new Intent(context, RegisterLoginActivity.class));
        } else {
            // A draft is any non-empty string stored under house_draft, and it takes priority over
            // the employee check.
            String draft = CacheUtils.getConfig().getString("house_draft", "");
            if (!TextUtils.isEmpty(draft)) {
                // Built once and reused, so continuePush reads the draft stored at the time of
                // the tap.
                if (draftDialog == null) {
                    draftDialog = new UpfangyuanDialog(context) {
                        @Override
                        public void continuePush() {
                            PushHouseBody draftBody = JsonUtils.getInstance().fromJson(CacheUtils.getConfig().getString("house_draft", ""), PushHouseBody.class);
                            Intent intent = null;
                            // Example: sourceType 1 opens the shop editor and 2 the office editor;
                            // any other type opens nothing.
                            switch (draftBody.sourceType) {
                                case 1:
                                    intent = new Intent(context, HouseShopUpdataActivity.class);
                                    break;
                                case 2:
                                    intent = new Intent(context, HouseOfficeUpdataActivity.class);
                                    break;
                            }
                            if (intent != null) {
                                intent.putExtra("PushHouseBodyDraft", draftBody);
                                MineFragment.this.startActivity(intent);
                            }
                        }

                        @Override
                        public void delete() {
                            // Clearing the key to an empty string makes the next tap skip the
                            // draft dialog.
                            CacheUtils.getConfig().putString("house_draft", "");
                        }
                    };
                }
                draftDialog.show();
            } else if (DataCenter.getInstance().isEmployee()) {
                if (pushDialog == null) {
                    pushDialog = new PushDialog(context);
                }
                pushDialog.type = 0;
                pushDialog.show();
            } else {
                Toast.show(getActivity(),"普通用户暂不支持发布房源");
            }
        }
    }

    /**
     * Fetches the profile with the current token. onError is empty, so a failed request leaves the
     * tab unchanged.
     */
    private void getUserInfo() {
        OkHttpManager.getInstance().getAsyn(Constant.ApiUrl.GeRenInfo, new OkHttpManager.ResultCallback() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onResponse(Call call, Response response) {
                String responseString = null;
                try {
                    // If reading the body throws IOException, responseString stays null and the
                    // posted task's Gson parse yields null.
                    responseString = response.body().string();

                    Log.e("eeeeeeeee", responseString);

                    JSONObject jsonResult = null;
                    try {
                        jsonResult = new JSONObject(responseString);
                        final String message = jsonResult.getString("message");
                        int status = jsonResult.getInt("status");
                        // Any non-200 status goes to DataCenter.errorMsg, and handling continues
                        // below either way.
                        if (status != 200) {
                            DataCenter.getInstance().errorMsg(status, message);
                        }
                        // On either message, login opens only when getInvalid(false) is false;
                        // local data and the tab's user are cleared, the tab shows the logged-out
                        // view and the reply is not parsed.
                        if ("No message available".equals(message) || "token may not found".equals(message)) {
                            if(!DataCenter.getInstance().getInvalid(false)){
                                goActivity(RegisterLoginActivity.class);
                            }
                            user = null;
                            DataCenter.getInstance().clearData();
                            updateUserUI();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not a JSON object is not handed to Gson.
                        if (jsonResult == null) return;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String finalString = responseString;
                // Posting to a view runs the parse and the text changes on the UI thread.
                login_outBT.post(new Runnable() {
                    @Override
                    public void run() {
                        // Overwrites userInfo on every posted reply, so a body read as null also
                        // clears the certification that goActivity passes on.
                        userInfo = new Gson().fromJson(finalString, UserInfo.class);
                        if (userInfo != null && userInfo.getDataValue() != null && userInfo.getDataValue().Employee != null) {
                            // Example: 0 and 1 only change the text, 2 also sets the app-wide
                            // verified flag, and 3 adds a toast. Unlike the home tab, no screen is
                            // opened.
                            if (userInfo.getDataValue().Employee.getCertification() == 0) {
                                mesTV.setText("未实名");
                            } else if (userInfo.getDataValue().Employee.getCertification() == 1) {
                                mesTV.setText("验证中");
                            } else if (userInfo.getDataValue().Employee.getCertification() == 2) {
                                mesTV.setText("已验证");
                                Application.isyanzheng = true;
                            } else if (userInfo.getDataValue().Employee.getCertification() == 3) {
                                mesTV.setText("验证未通过");
                                Toast.show(getActivity(), "验证未通过");
                            }
                            if (!TextUtils.isEmpty(userInfo.getDataValue().Employee.getLabel())) {
                                label = userInfo.getDataValue().Employee.getLabel();
                            }
                        }
                        Log.e("eeeeeee", finalString);
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }
}
