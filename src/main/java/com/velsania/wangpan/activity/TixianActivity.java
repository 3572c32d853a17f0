/*
 * Withdraws money to one of the user's saved accounts. The available balance arrives in cents and
 * is shown in yuan. The account list is fetched in onResume, so it loads on first show and again
 * after returning from the add-account screen, and any earlier selection is matched again by id.
 * Tapping a row stores that account in selected. tixian() checks the selection and the amount,
 * converts the yuan text to whole cents and posts the account id with the cents. The screen closes
 * only on a status 200 reply.
 */
package com.velsania.wangpan.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.adapter.TixianHaoAdapter;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.common.utils.Toast;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.entity.address.TixianHao;
import com.velsania.wangpan.model.entity.response.WasteResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import kelvin.framework.net.NetResponseBean;
import kelvin.framework.net.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提现. extra "moneyKeep": 可提现金额(分). 列出提现账号, 点选一个, 输入金额(元)后提现;
 * 成功后提示并关闭, MyShereActivity 回来时重新取金额.
 */
@ContentView(R.layout.act_tixian)
public class TixianActivity extends BaseActivity {

    @ViewInject(R.id.incHeader_title_TV)
    private TextView titleTV;

    @ViewInject(R.id.actTixian_money_TV)
    private TextView moneyTV;

    @ViewInject(R.id.actTixian_account_TV)
    private TextView accountTV;

    @ViewInject(R.id.actTixian_RV)
    private RecyclerView recyclerView;

    @ViewInject(R.id.actTixian_amount_ET)
    private EditText amountET;

    private TixianHaoAdapter adapter;

    /**
     * 可提现金额, 单位分
     */
    private float moneyKeep;

    /**
     * 选中的提现账号; null 表示还没选
     */
    private TixianHao selected;

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initVariable() {
        // A missing extra leaves the balance at 0.
        moneyKeep = getIntent().getFloatExtra("moneyKeep", 0);
    }

    @Override
    protected void initLayout() {
        titleTV.setText("提现");
        // moneyKeep is a float, so this division keeps the fraction; for example, 12345 cents is
        // shown as "123.45".
        moneyTV.setText(String.format("%.2f", moneyKeep / 100));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TixianHaoAdapter();
        recyclerView.setAdapter(adapter);
        // A tapped row passes its account to select, which stores it and rewrites the account
        // label.
        adapter.addOnItemClickListener(new OnItemClickListener<TixianHao>() {
            @Override
            public void onClick(int position, TixianHao data) {
                select(data);
            }
        });
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so the first load of the list happens here
        // rather than in initLayout.
        super.onResume();
        // 从添加/编辑账号页回来时刷新账号列表
        getTixianHaoList();
    }

    private void select(TixianHao hao) {
        selected = hao;
        // null also arrives from getTixianHaoList when the selected account is no longer in the
        // fetched list.
        if (hao == null) {
            accountTV.setText("请点选提现账号");
        } else {
            // Type 2 is labelled Alipay; every other type is labelled WeChat.
            accountTV.setText("提现到：" + (hao.type == 2 ? "支付宝 " : "微信 ") + hao.name + " " + hao.usernumber);
        }
    }

    private void getTixianHaoList() {
        OkHttpUtils.get(Constant.ApiUrl.TIXIAN_HAO_LIST, new OkHttpUtils.ResultCallback<NetResponseBean<WasteResponse<List<TixianHao>>>>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(NetResponseBean<WasteResponse<List<TixianHao>>> result) {
                // On an empty response, the current rows and the selection stay as they were.
                if (result == null || result.dataValue == null || result.dataValue.ArrayList == null) {
                    return;
                }
                List<TixianHao> list = result.dataValue.ArrayList;
                adapter.getDatas().clear();
                adapter.setDatas(list);
                // 选中的账号按 id 换成新列表里的那一个; 已删除则清空选择
                if (selected != null) {
                    // Example: the selected account has id 5 and the new list holds ids 3 and 5.
                    // The fresh object with id 5 becomes selected, and the label is rebuilt from
                    // its current fields.
                    TixianHao again = null;
                    for (TixianHao hao : list) {
                        if (hao.id == selected.id) {
                            again = hao;
                            break;
                        }
                    }
                    select(again);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // This request shows no loading dialog, so a failure only shows a toast.
                Toast.showShort(TixianActivity.this, "获取提现账号失败");
            }
        });
    }

    @Event({R.id.incHeader_return_IV, R.id.actTixian_add_TV, R.id.actTixian_BT})
    private void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.incHeader_return_IV:
                finish();
                break;
            case R.id.actTixian_add_TV:
                // No result is read back; the list is refreshed by onResume when this screen
                // returns.
                startActivity(new Intent(this, AddTixianHaoActivity.class));
                break;
            case R.id.actTixian_BT:
                tixian();
                break;
        }
    }

    private void tixian() {
        if (selected == null) {
            Toast.showShort(this, "请选择提现账号");
            return;
        }
        String amount = amountET.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            Toast.showShort(this, "请输入提现金额");
            return;
        }
        long money;
        // Example: "12.345" becomes 1234.5 and HALF_UP rounds it to 1235 cents, while text such as
        // "abc" throws NumberFormatException, which is caught below.
        try {
            // 元转分, 四舍五入到分
            money = new BigDecimal(amount).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
        } catch (NumberFormatException e) {
            Toast.showShort(this, "请输入正确的金额");
            return;
        }
        // Zero and negative amounts are rejected, including inputs that round down to zero, such
        // as "0.004".
        if (money <= 0) {
            Toast.showShort(this, "请输入正确的金额");
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("accountId", selected.id);
            // The amount is sent as a whole number of cents.
            object.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        OkHttpUtils.postJson(Constant.ApiUrl.TIXIAN, new OkHttpUtils.ResultCallback<NetResponseBean<Object>>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(NetResponseBean<Object> result) {
                cancelLoading();
                if (result != null && result.status == 200) {
                    // On success, the server's message is shown if present; otherwise the default
                    // success text is shown.
                    Toast.showShort(TixianActivity.this, TextUtils.isEmpty(result.message) ? "提现成功" : result.message);
                    finish();
                } else {
                    Toast.showShort(TixianActivity.this, result == null || TextUtils.isEmpty(result.message) ? "提现失败" : result.message);
                }
            }

            @Override
            public void onFailure(Exception e) {
                cancelLoading();
                Toast.showShort(TixianActivity.this, "提现失败");
            }
        }, object.toString());
    }
}
