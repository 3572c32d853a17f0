/*
 * Two-button dialog: the baocun button calls the subclass's baocunOk and closes, and quxiao only
 * closes.
 */
package com.velsania.wangpan.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;

import kelvin.widget.dialog.BaseDialog;

public abstract class FinishDialog2 extends BaseDialog {
    public FinishDialog2(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.finish_dialog2;
    }

    @Override
    protected void initVariable() {

    }
   /**
    * Public message view, assigned in findView and null until then, so callers can set its text
    * only after the dialog has been built.
    */
   public TextView textV;
    @Override
    protected void findView() {
         textV = findViewById(R.id.text);

        setOnClick(new int[]{R.id.baocun,R.id.quxiao});
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.baocun:
                // baocunOk runs before dismiss, so the dialog is still showing while it runs.
                baocunOk();
                dismiss();
                break;
            case R.id.quxiao:
                 dismiss();
                 break;
        }
    }

    public  abstract void baocunOk();
}
