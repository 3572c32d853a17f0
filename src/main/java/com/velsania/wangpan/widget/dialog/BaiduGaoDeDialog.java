/*
 * Bottom-aligned dialog offering two choices and a cancel button. A choice calls the subclass's
 * baocunOk with 1 or 2, and cancel dismisses.
 */
package com.velsania.wangpan.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.velsania.wangpan.R;

import kelvin.widget.dialog.BaseDialog;

public abstract class BaiduGaoDeDialog extends BaseDialog {
    public BaiduGaoDeDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);//在底部
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.baidu_gaode_dialog;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void findView() {
        findViewById(R.id.baidu).setOnClickListener(this);
        findViewById(R.id.gaode).setOnClickListener(this);
        findViewById(R.id.quxiao).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Choosing 1 or 2 does not dismiss the dialog here; closing it after a choice is left to
        // baocunOk.
        switch (view.getId()){
            case R.id.baidu:
                baocunOk(1);
                break;
            case R.id.gaode:
                baocunOk(2);
                break;
            case R.id.quxiao:
               dismiss();
                break;
        }
    }

    /**
     * choice is 1 for the baidu view and 2 for the gaode view.
     */
    public  abstract void baocunOk(int choice);
}
