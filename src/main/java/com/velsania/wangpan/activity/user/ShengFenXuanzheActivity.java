/*
 * Lets the user pick one of five labels and posts the choice to the server. The "label" intent
 * extra, "1" to "5", marks the matching option as current when the screen opens. Each option view
 * is wired to the activity's onClick override, which maps it to its number and calls setShengfen.
 * That method sends the number as a form field with the token from DataCenter. Depending on the
 * response, it either moves the highlight and closes the screen, or shows a failure toast and
 * stays. The header back button is bound separately through the @Event handler, which simply
 * finishes.
 */
package com.velsania.wangpan.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.BaseActivity;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.Toast;
import com.velsania.wangpan.model.DataCenter;

import java.util.ArrayList;

import kelvin.framework.net.JsonUtils;
import kelvin.framework.net.NetResponseBean;
import kelvin.framework.net.okhttp.OkHttpUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.shengfenxuanzhe_activity)
public class ShengFenXuanzheActivity extends BaseActivity {
    @ViewInject(R.id.incHeader_title_TV)
    private TextView titleTV;

    @ViewInject(R.id.pingtai)
    private View pingtaiV;

    @ViewInject(R.id.zhaoshang)
    private View zhaoshangV;

    @ViewInject(R.id.ziyou)
    private View ziyouV;

    @ViewInject(R.id.qita)
    private View qitaV;

    @ViewInject(R.id.putong)
    private View putongV;

    @ViewInject(R.id.prob)
    private View probV;

    @Override
    protected void initVariable() {
        titleTV.setText("身份选择");
    }

    @Override
    protected void initLayout() {
        // A missing extra gives null, which TextUtils.isEmpty treats like an empty string, so no
        // option is marked.
        String label=getIntent().getStringExtra("label");
        if(!TextUtils.isEmpty(label)){
            if("1".equals(label)){
                pingtaiV.setBackgroundResource(R.drawable.shengfenbg);
            }else if("2".equals(label)){
                zhaoshangV.setBackgroundResource(R.drawable.shengfenbg);
            }else if("3".equals(label)){
                ziyouV.setBackgroundResource(R.drawable.shengfenbg);
            }else if("4".equals(label)){
                qitaV.setBackgroundResource(R.drawable.shengfenbg);
            }else if("5".equals(label)){
                // Any other value, such as "6", marks no option.
                putongV.setBackgroundResource(R.drawable.shengfenbg);
            }
        }

        // The option views are wired by hand to this activity as listener, so their clicks reach
        // the onClick override below, not the @Event handler.
        pingtaiV.setOnClickListener(this);
        zhaoshangV.setOnClickListener(this);
        ziyouV.setOnClickListener(this);
        qitaV.setOnClickListener(this);
        putongV.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Event({R.id.incHeader_return_IV})
    private void onClickEvent(View v){
        switch (v.getId()){
            case R.id.incHeader_return_IV:
                finish();
                break;
            default:
                // Only the back button is listed in the annotation; any other id is passed to
                // BaseActivity.onClick.
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity.onClick runs first for every click. The switch then maps the five option
        // ids to labels 1 to 5, and ids it does not know send no request.
        super.onClick(v);
        switch (v.getId()){
            case R.id.pingtai:
                setShengfen(v,1);
                break;
            case R.id.zhaoshang:
                setShengfen(v,2);
                break;
            case R.id.ziyou:
                setShengfen(v,3);
                break;
            case R.id.qita:
                setShengfen(v,4);
                break;
            case R.id.putong:
                setShengfen(v,5);
                break;
            default:
                break;
        }
    }

    /**
     * The chosen label is posted as a string, e.g. 3 becomes "3". The progress view stays visible
     * until the request ends.
     */
    private void setShengfen(final View v,int label){
        probV.setVisibility(View.VISIBLE);
        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("label",label+""));
        OkHttpUtils.post(Constant.ApiUrl.CHANGE_LABEL, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public String getToken() {
                // Supplies the DataCenter token that OkHttpUtils uses for this request.
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(String result) {
                // A refusal (a status other than 200) keeps the screen. Otherwise every option is
                // reset to white before the chosen one is highlighted, so at most one stays
                // highlighted. The screen then closes.
                probV.setVisibility(View.GONE);
                // A null bean is handled the same way as a status other than 200.
                NetResponseBean bean = JsonUtils.getInstance().fromJson(result, NetResponseBean.class);
                if (bean == null || bean.status != 200) {
                    Toast.showShort(ShengFenXuanzheActivity.this, "选择失败");
                    return;
                }
                pingtaiV.setBackgroundResource(R.color.white);
                zhaoshangV.setBackgroundResource(R.color.white);
                ziyouV.setBackgroundResource(R.color.white);
                qitaV.setBackgroundResource(R.color.white);
                putongV.setBackgroundResource(R.color.white);
                // v is the option view captured when the request was made, so the highlight lands
                // on the tapped option.
                v.setBackgroundResource(R.drawable.shengfenbg);
                Toast.showShort(ShengFenXuanzheActivity.this,"选择成功");
                finish();
            }

            @Override
            public void onFailure(Exception e) {
                probV.setVisibility(View.GONE);
                // A failed request leaves the highlights and the screen as they were, so the user
                // can tap again.
                Toast.showShort(ShengFenXuanzheActivity.this, "选择失败");
            }
        }, params);
    }
}
