/*
 * Shows a long-press menu for one list entry, keeping the name, phone and position given at
 * construction and passing them back to abstract callbacks. R.id.shangchu calls shangchu with only
 * the position, and R.id.xiuggai calls xiugai with all three values. In both cases the callback
 * runs first and the dialog then closes.
 */
package com.velsania.wangpan.widget.dialog;

import android.content.Context;
import android.view.View;

import com.velsania.wangpan.R;

import kelvin.widget.dialog.BaseDialog;

public abstract class LongClickeDialog extends BaseDialog {

    String name;
    String phone;
    /**
     * Passed back unchanged to both callbacks; no range check is made here.
     */
    int position;

    public LongClickeDialog(Context context, String name, String phone,int position) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);

        this.name = name;
        this.phone = phone;
        this.position = position;
    }

    @Override
    protected void findView() {
        setOnClick(new int[]{R.id.shangchu,R.id.xiuggai});

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.shangchu:
                shangchu(position);
                dismiss();
                break;
            case R.id.xiuggai:
                xiugai(name,phone,position);
                dismiss();
                break;
        }

    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected boolean canceledOnTouchOutside() {
        // Returns true so a touch outside can close the dialog; closing that way never reaches
        // onClick, so neither callback runs.
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.longclick_item;
    }

    public abstract void xiugai(String name, String phone,int position);
    public abstract void shangchu( int position);
}
