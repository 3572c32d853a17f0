/*
 * Shows the signed-in user's summary and a four-entry menu on a tab, and routes taps to other
 * screens according to login state. initVariable builds the menu and takes the cached user from
 * DataCenter. initLayout and each onResume redraw the header through updateUserUI, and onResume
 * then asks the server for the profile when a user is held. The user field is shared: updateUserUI
 * fills it from DataCenter only while it is null, goActivity sends every target except the about
 * screen to login while it is null, and logout nulls it. The server reply changes only the
 * verification text and may open the verification screen.
 */
package com.velsania.wangpan.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsania.wangpan.Application;
import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.MyCollectionActivity;
import com.velsania.wangpan.activity.MyHouseActivity;
import com.velsania.wangpan.activity.user.AboutusActivity;
import com.velsania.wangpan.activity.user.RegisterLoginActivity;
import com.velsania.wangpan.activity.user.VerifyIdentityActivity;
import com.velsania.wangpan.adapter.MineAdapter;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.entity.ItemBean;
import com.velsania.wangpan.model.entity.UserInfo;
import com.velsania.wangpan.widget.dialog.PushDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

@ContentView(R.layout.home_fragment)
public class HomeFragment extends BaseFragment {
    @ViewInject(R.id.incHeader_return_IV)
    private ImageView headerReturnIV;
    @ViewInject(R.id.incHeader_right_IV)
    private ImageView headerRightIV;

    @ViewInject(R.id.fraMine_RV)
    private RecyclerView mineRV;
    @ViewInject(R.id.fraMine_phone_TV)
    private TextView phoneTV;
    @ViewInject(R.id.fraMine_e_TV)
    private TextView mesTV;
    @ViewInject(R.id.login_outbt)
    private TextView login_outBT;

    private MineAdapter adapter;
    /**
     * Created on the first tap of the publish entry and reused afterwards; type is reset to 0
     * before each show.
     */
    PushDialog pushDialog;

    /**
     * Local copy of the cached user, where null means the logged-out view. updateUserUI refills it
     * from DataCenter only while it is null, so logout has to clear it first.
     */
    private UserInfo user;

    @Override
    protected void initVariable() {
        adapter = new MineAdapter();
        mineRV.setLayoutManager(new LinearLayoutManager(context));
        mineRV.setAdapter(adapter);

        // Order matters: the listener below special-cases position 1, the publish entry, so
        // inserting an item before it changes which entry starts the publish flow.
        List<ItemBean> list = new ArrayList<>();
        list.add(new ItemBean(R.mipmap.ic_home_myhousing, "我的房源", MyHouseActivity.class));
        list.add(new ItemBean(R.mipmap.ic_home_rental, "发布房源", VerifyIdentityActivity.class));
        list.add(new ItemBean(R.mipmap.ic_home_mycollection, "我的收藏", MyCollectionActivity.class));
        list.add(new ItemBean(R.mipmap.ic_home_aboutus, "关于我们", AboutusActivity.class));
        adapter.setDatas(list);
        adapter.addOnItemClickListener(new OnItemClickListener<ItemBean>() {
            @Override
            public void onClick(int position, ItemBean bean) {
                // The publish entry bypasses goActivity. It opens login when DataCenter reports
                // the login invalid, and otherwise shows the publish dialog.
                if (position == 1) {
                    if (DataCenter.getInstance().getInvalid(true)) {
                        startActivity(new Intent(context, RegisterLoginActivity.class));
                    } else {
                        if (pushDialog == null) {
                            pushDialog = new PushDialog(context);
                        }
                        pushDialog.type = 0;
                        pushDialog.show();
                    }
                } else {
                    // Every other entry goes through goActivity, which opens the about screen
                    // without login and sends the rest to login while user is null.
                    if (bean != null)
                        goActivity(bean.activityClass);
                }
            }
        });
        user = DataCenter.getInstance().getUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws first so the header reflects a login made while away, then refreshes the
        // verification status from the server only when a user is known.
        updateUserUI();
        if (user != null) {
            getUserInfo();
        }
    }

    @Override
    protected void initLayout() {
        initTopBar();
        // The tab has no back action, so the header's return icon is hidden.
        headerReturnIV.setVisibility(View.GONE);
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
                // Opens login even when a user is already signed in.
                goActivity(RegisterLoginActivity.class);
                break;
            case R.id.login_outbt://退出登录

                // Nulling the field first makes updateUserUI re-read DataCenter after clearData,
                // so the header shows whatever DataCenter then holds.
                user = null;
                DataCenter.getInstance().clearData();
                updateUserUI();

                break;
        }
    }

    /**
     * Does nothing for a null class or a detached fragment. Example: with user null,
     * MyHouseActivity.class opens RegisterLoginActivity, while AboutusActivity.class still opens
     * the about screen.
     */
    private void goActivity(Class<?> activityClass) {
        if (activityClass != null && isAdded()) {

            if (activityClass == AboutusActivity.class) {
                Intent intent = new Intent(getActivity(), AboutusActivity.class);
                startActivity(intent);
            } else {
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
            // With a user but no data value, the texts and the logout button are left as they
            // were.
            if (user.getDataValue() != null) {
                // The local view reads the customer record, while the server reply in getUserInfo
                // reads the Employee record.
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
     * Fetches the profile with the current token and updates the verification text from the reply.
     * onError is empty, so a failed request leaves the header unchanged.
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
                    // If reading the body throws IOException, responseString stays null. Gson
                    // returns null for a null string, so the posted task then changes nothing.
                    responseString = response.body().string();

                    Log.e("eeeeeeeee", responseString);

                    JSONObject jsonResp = null;
                    try {
                        jsonResp = new JSONObject(responseString);

                        String message = jsonResp.getString("message");

                        // This message is treated as a lost session and opens login through
                        // goActivity, which needs the fragment attached.
                        if ("No message available".equals(message)) {
                            goActivity(RegisterLoginActivity.class);
                            return;
                        }
                    } catch (JSONException e) {
                        // A reply that is not a JSON object skips the UI update; a missing
                        // member falls through to the Gson parse of the same string.
                        e.printStackTrace();
                        if (jsonResp == null) return;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String finalString = responseString;
                // Posting to a view runs the parse and the text changes on the UI thread.
                login_outBT.post(new Runnable() {
                    @Override
                    public void run() {
                        UserInfo info = new Gson().fromJson(finalString, UserInfo.class);
                        if (info != null && info.getDataValue() != null) {
                            // Example: certification 0 shows the unverified text and opens
                            // verification, or login if user is null. 1 only changes the text, 2
                            // also sets the app-wide verified flag, and 3 adds a toast and opens
                            // verification. Other values change nothing.
                            if (info.getDataValue().Employee.getCertification() == 0) {
                                mesTV.setText("未实名");
                                goActivity(VerifyIdentityActivity.class);
                            } else if (info.getDataValue().Employee.getCertification() == 1) {
                                mesTV.setText("验证中");

                            } else if (info.getDataValue().Employee.getCertification() == 2) {
                                mesTV.setText("已验证");
                                Application.isyanzheng = true;
                            } else if (info.getDataValue().Employee.getCertification() == 3) {
                                mesTV.setText("验证未通过");
                                Toast.show(getActivity(), "验证未通过");
                                goActivity(VerifyIdentityActivity.class);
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
