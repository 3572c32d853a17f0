/*
 * Shows the user's share earnings (withdrawn, balance and total), fetched by one authorised GET on
 * every onResume so the figures refresh after returning from another screen. The header's right
 * text opens the earnings detail list, and the withdraw button opens TixianActivity with the last
 * fetched balance.
 */
package com.velsania.wangpan.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.entity.MonyBean;

import kelvin.framework.net.okhttp.OkHttpUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_my_shera)
public class MyShereActivity extends BaseActivity {
    @ViewInject(R.id.incHeader_title_TV)
    private TextView titleTV;
    @ViewInject(R.id.incHeader_right_TV)
    private TextView  incHeader_right_TV;
    @ViewInject(R.id.monys)
    private TextView monysV;
    @ViewInject(R.id.yitixian)
    private TextView yitixianV;
    @ViewInject(R.id.leiji)
    private TextView leijiV;
    @ViewInject(R.id.tixianbt)
    private TextView tixianbtV;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerViewV;
    /**
     * Balance from the last successful fetch, in the server's raw units; it stays 0 until a fetch
     * succeeds and is the value the withdraw screen receives.
     */
    float moneyKeep;
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initVariable() {

    }


    @Override
    protected void initLayout() {
        titleTV.setText("我的分享");
        incHeader_right_TV.setText("收益明细");
        // Both views use this activity as their click listener, so taps go to onClick below; the
        // back arrow is bound through the @Event annotation instead.
        incHeader_right_TV.setOnClickListener(this);
        tixianbtV.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMonys();
    }

    private void getMonys() {
        OkHttpUtils.get(Constant.ApiUrl.getMonys, new OkHttpUtils.ResultCallback<MonyBean>() {

            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(MonyBean result) {
                float moneyGiven = result.getDataValue().getPopularizeMoney().getMoneyGiven();
                moneyKeep = result.getDataValue().getPopularizeMoney().getMoneyKeep();
                // Amounts are divided by 100 as floats before display, so a raw 250 shows as 2.5;
                // the total is given plus kept, e.g. 250 + 1000 shows 12.5.
                yitixianV.setText(moneyGiven/100+"");
                monysV.setText(moneyKeep/100+"");
                leijiV.setText((moneyGiven + moneyKeep)/100+"");
            }

            // On failure the views and moneyKeep keep their previous values.
            @Override
            public void onFailure(Exception e) {

            }
        });
    }
    @Event({R.id.incHeader_return_IV})
    private void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.incHeader_return_IV:
                finish();
                break;
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.incHeader_right_TV:
                startActivity(new Intent(this,ShouyiListActivity.class));
                break;
            case R.id.tixianbt:
                Intent intent = new Intent(this, TixianActivity.class);
                intent.putExtra("moneyKeep",moneyKeep);
                startActivity(intent);
                break;
            // Other view ids are passed on to BaseActivity's onClick.
            default:
                super.onClick(v);
        }
    }
}
