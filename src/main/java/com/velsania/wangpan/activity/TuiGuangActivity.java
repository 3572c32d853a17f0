/*
 * Edits six reward amounts as free text and hands them back to the caller. initLayout fills each
 * field from its matching extra, and the save button returns every field's current text under its
 * key. The back button finishes without a result. No value is checked or converted, so empty or
 * non-numeric text is returned as it stands.
 */
package com.velsania.wangpan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velsania.wangpan.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 推广费用: 六项奖励金额. 修改房源时带 "<key>src" 的旧值进来,
 * 确定时以 RESULT_OK 返回 "<key>" 字符串.
 */
@ContentView(R.layout.act_tuiguang)
public class TuiGuangActivity extends BaseActivity {

    @ViewInject(R.id.incHeader_title_TV)
    private TextView titleTV;

    @ViewInject(R.id.actTuiguang_tuiguangjiang_ET)
    private EditText tuiguangjiangET;

    @ViewInject(R.id.actTuiguang_shoucicaipan_ET)
    private EditText shoucicaipanET;

    @ViewInject(R.id.actTuiguang_diputuipan_ET)
    private EditText diputuipanET;

    @ViewInject(R.id.actTuiguang_fenxiangjiang_ET)
    private EditText fenxiangjiangET;

    @ViewInject(R.id.actTuiguang_daikekangfang_ET)
    private EditText daikekangfangET;

    @ViewInject(R.id.actTuiguang_chengjiaojiang_ET)
    private EditText chengjiaojiangET;

    @Override
    protected int getLayoutResId() {
        // Returning 0 makes BaseActivity use the @ContentView layout.
        return 0;
    }

    /**
     * Nothing is needed before layout; the extras are read in initLayout, once the fields are
     * injected.
     */
    @Override
    protected void initVariable() {

    }

    @Override
    protected void initLayout() {
        titleTV.setText("推广费用");
        Intent intent = getIntent();
        // A missing extra yields null, which TextView shows as empty text, so that key is returned
        // as an empty string on save.
        tuiguangjiangET.setText(intent.getStringExtra("tuiguangjiangsrc"));
        shoucicaipanET.setText(intent.getStringExtra("shoucicaipansrc"));
        diputuipanET.setText(intent.getStringExtra("diputuipansrc"));
        fenxiangjiangET.setText(intent.getStringExtra("fenxiangjiangsrc"));
        daikekangfangET.setText(intent.getStringExtra("daikekangfangsrc"));
        chengjiaojiangET.setText(intent.getStringExtra("chengjiaojiangsrc"));
    }

    @Event({R.id.incHeader_return_IV, R.id.actTuiguang_save_BT})
    private void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.incHeader_return_IV:
                // Finishing without setResult gives the caller RESULT_CANCELED and none of the
                // edited values.
                finish();
                break;
            case R.id.actTuiguang_save_BT:
                Intent data = new Intent();
                // getText().toString() is never null, so every key is always present in the
                // result, even when its field is blank.
                data.putExtra("tuiguangjiang", tuiguangjiangET.getText().toString());
                data.putExtra("shoucicaipan", shoucicaipanET.getText().toString());
                data.putExtra("diputuipan", diputuipanET.getText().toString());
                data.putExtra("fenxiangjiang", fenxiangjiangET.getText().toString());
                data.putExtra("daikekangfang", daikekangfangET.getText().toString());
                data.putExtra("chengjiaojiang", chengjiaojiangET.getText().toString());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
