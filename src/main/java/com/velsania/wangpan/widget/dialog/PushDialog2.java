/*
 * Second step of the publish chooser. show(int) stores the building type and labels it. Tapping
 * rent, sell or transfer starts PushHouseActivity with DealType 1, 2 or 3, and with BuildingType
 * set to the stored type. When the type is 0, each option shows a toast and the dialog stays open.
 */
package com.velsania.wangpan.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.resource.PushHouseActivity;
import com.velsania.wangpan.common.utils.Toast;

import kelvin.widget.dialog.BaseDialog;

public class PushDialog2 extends BaseDialog {

    /**
     * 0 means no building type has been chosen yet; PushDialog passes 1 or 2 through show(int).
     */
    public int type = 0;
    TextView nametext;

    public PushDialog2(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);

    }

    @Override
    protected void findView() {
        nametext = findViewById(R.id.textname);
        setOnClick(new int[]{R.id.diaPush_rent_TV, R.id.diaPush_sell_TV, R.id.diaPush_transfer_TV});
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each case refuses to continue while type is 0. A click on any other id leaves intent
        // null, so nothing is started.
        switch (v.getId()) {
            case R.id.diaPush_rent_TV:
                if (type == 0) {
                    Toast.showShort(context, "请选择商铺或写字楼");
                    return;
                }
                intent = new Intent(context, PushHouseActivity.class);
                intent.putExtra("DealType", 1);
                break;
            case R.id.diaPush_sell_TV:
                if (type == 0) {
                    Toast.showShort(context, "请选择商铺或写字楼");
                    return;
                }
                intent = new Intent(context, PushHouseActivity.class);
                intent.putExtra("DealType", 2);

                break;
            case R.id.diaPush_transfer_TV:
                if (type == 0) {
                    Toast.showShort(context, "请选择商铺或写字楼");
                    return;
                }
                intent = new Intent(context, PushHouseActivity.class);
                intent.putExtra("DealType", 3);

                break;
        }
        // Example: after show(2), tapping diaPush_sell_TV sends DealType 2 and BuildingType 2.
        // cancel() closes the dialog only after startActivity has been called.
        if (intent != null) {
            intent.putExtra("BuildingType", type);
            context.startActivity(intent);
            cancel();
        }
    }

    @Override
    protected void initVariable() {

    }

    /**
     * type is assigned before super.show(), so any click after the dialog appears sees it. Only 2
     * gets the 写字楼 label; every other value, 0 included, gets 商铺.
     */
    public void show(int type) {
        this.type = type;
        super.show();
        if (type == 2) {
            nametext.setText("写字楼");
        } else {
            nametext.setText("商铺");
        }

    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dia_push2;
    }
}
