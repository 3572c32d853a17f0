/*
 * First step of a two-step publish chooser. Picking R.id.diaPush_shops_RB or
 * R.id.diaPush_office_RB records building type 1 or 2, opens a new PushDialog2 with that type and
 * closes this dialog.
 */
package com.velsania.wangpan.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.velsania.wangpan.R;

import kelvin.widget.dialog.BaseDialog;

public class PushDialog extends BaseDialog {

    public int type = 0;

    public PushDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);

    }

    @Override
    protected void findView() {
        setOnClick(new int[]{R.id.diaPush_shops_RB, R.id.diaPush_office_RB});
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.diaPush_shops_RB:
                type = 1;
                // A fresh PushDialog2 is built on each pick, so it starts from the type passed
                // here and not from any earlier state.
                new PushDialog2(context).show(type);
                dismiss();
                break;
            case R.id.diaPush_office_RB:
                type = 2;
                new PushDialog2(context).show(type);
                dismiss();
                break;
        }

    }

    @Override
    protected void initVariable() {

    }

    @Override
    public void show() {
        // The RadioGroup is cleared right after showing, so a reopened instance has no choice
        // checked; the type field itself is not reset.
        super.show();
        ((RadioGroup) findViewById(R.id.diaPush_buildingType_RG)).clearCheck();
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dia_push;
    }
}
