/*
 * Three-way prompt whose actions are left to a subclass. R.id.shaohoufabu just closes the dialog,
 * R.id.shangchubuzai calls delete() and R.id.jixu calls continuePush(). In both calling cases the
 * callback runs before dismiss().
 */
package com.velsania.wangpan.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;

import kelvin.widget.dialog.BaseDialog;

public abstract class UpfangyuanDialog extends BaseDialog {

    private TextView textV;

    public UpfangyuanDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
    }

    @Override
    protected void findView() {
        // textV is private and never written in this class, so its text stays whatever the layout
        // sets.
        textV = findViewById(R.id.text);
        setOnClick(new int[]{R.id.shaohoufabu, R.id.shangchubuzai,R.id.jixu});


    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.shaohoufabu:

                dismiss();

                break;

            case R.id.shangchubuzai:
                delete();

                dismiss();

                break;

            case R.id.jixu:
                continuePush();
                dismiss();

                break;
        }

    }

    @Override
    protected void initVariable() {

    }

    /**
     * Because an outside touch can close the dialog, it may go away without delete() or
     * continuePush() being called.
     */
    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.upfangyuan_dialog;
    }

    public abstract void continuePush();

    public abstract void delete();
}
