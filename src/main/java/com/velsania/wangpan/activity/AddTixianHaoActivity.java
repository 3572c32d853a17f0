/*
 * Creates or edits one withdrawal account and saves it to the server. When an account id comes in,
 * getTixianHao fetches that account to fill the type radio, the name and the number. save() checks
 * the two text fields, builds a JSON body carrying the same id (0 for a new account) and posts it.
 * Each request shows the loading dialog and cancels it in both the success and the failure
 * callback. The screen closes only after the server answers with status 200.
 */
package com.velsania.wangpan.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.Toast;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.entity.address.TixianHao;

import kelvin.framework.net.NetResponseBean;
import kelvin.framework.net.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加/编辑提现账号. 带 int extra "tixianhao"(账号 id) 时先取出该账号编辑, 否则新建.
 * 类型 1 微信, 2 支付宝.
 */
@ContentView(R.layout.act_add_tixianhao)
public class AddTixianHaoActivity extends BaseActivity {

    @ViewInject(R.id.incHeader_title_TV)
    private TextView titleTV;

    @ViewInject(R.id.actAddTixianHao_weixin_RB)
    private RadioButton weixinRB;

    @ViewInject(R.id.actAddTixianHao_alipay_RB)
    private RadioButton alipayRB;

    @ViewInject(R.id.actAddTixianHao_name_ET)
    private EditText nameET;

    @ViewInject(R.id.actAddTixianHao_number_ET)
    private EditText numberET;

    /**
     * 0 表示新账号
     */
    private int id;

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initVariable() {
        // A missing extra yields 0, which selects the "new account" path in initLayout and is sent
        // as the id on save.
        id = getIntent().getIntExtra("tixianhao", 0);
    }

    @Override
    protected void initLayout() {
        if (id != 0) {
            titleTV.setText("编辑提现账号");
            // The fetch starts from initLayout because its callback writes into views that are
            // injected only by then.
            getTixianHao();
        } else {
            titleTV.setText("添加提现账号");
        }
    }

    private void getTixianHao() {
        showLoading();
        // The id is appended straight to the URL; for example, id 7 requests TIXIAN_HAO followed
        // by "7".
        OkHttpUtils.get(Constant.ApiUrl.TIXIAN_HAO + id, new OkHttpUtils.ResultCallback<NetResponseBean<TixianHao>>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(NetResponseBean<TixianHao> result) {
                cancelLoading();
                // A null result or empty data leaves the form blank and shows no message; the
                // loading dialog has already been cancelled.
                if (result == null || result.dataValue == null) {
                    return;
                }
                TixianHao hao = result.dataValue;
                // Any type other than 2 is shown as WeChat.
                if (hao.type == 2) {
                    alipayRB.setChecked(true);
                } else {
                    weixinRB.setChecked(true);
                }
                nameET.setText(hao.name);
                numberET.setText(hao.usernumber);
            }

            @Override
            public void onFailure(Exception e) {
                cancelLoading();
                Toast.showShort(AddTixianHaoActivity.this, "获取提现账号失败");
            }
        });
    }

    @Event({R.id.incHeader_return_IV, R.id.actAddTixianHao_save_BT})
    private void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.incHeader_return_IV:
                finish();
                break;
            case R.id.actAddTixianHao_save_BT:
                save();
                break;
        }
    }

    private void save() {
        String name = nameET.getText().toString().trim();
        String number = numberET.getText().toString().trim();
        // Both inputs are trimmed first, so text made only of spaces counts as empty.
        if (TextUtils.isEmpty(name)) {
            Toast.showShort(this, "请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            Toast.showShort(this, "请输入账号");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            // Type 2 is sent only when the Alipay button is checked; every other state sends 1.
            object.put("type", alipayRB.isChecked() ? 2 : 1);
            object.put("name", name);
            object.put("usernumber", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        OkHttpUtils.postJson(Constant.ApiUrl.TIXIAN_HAO_SAVE, new OkHttpUtils.ResultCallback<NetResponseBean<Object>>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(NetResponseBean<Object> result) {
                cancelLoading();
                // Only status 200 counts as saved. Any other reply shows the server's message, or
                // "保存失败" when the result or its message is empty, and the screen stays open for
                // another try.
                if (result != null && result.status == 200) {
                    Toast.showShort(AddTixianHaoActivity.this, "保存成功");
                    finish();
                } else {
                    Toast.showShort(AddTixianHaoActivity.this, result == null || TextUtils.isEmpty(result.message) ? "保存失败" : result.message);
                }
            }

            @Override
            public void onFailure(Exception e) {
                cancelLoading();
                Toast.showShort(AddTixianHaoActivity.this, "保存失败");
            }
        }, object.toString());
    }
}
