/*
 * Shows a long-press confirmation dialog tied to one SalesmanFindResourceBean. Tapping
 * R.id.shangchu hands that bean to the subclass's shangchu and then closes the dialog, while
 * R.id.quxiao only closes it. The bean is held from the constructor until the click, so each item
 * needs its own dialog instance.
 */
package com.velsania.wangpan.widget.dialog;

import android.content.Context;
import android.view.View;

import com.velsania.wangpan.R;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;

import kelvin.widget.dialog.BaseDialog;

public abstract class LongClickeDeleteDialog extends BaseDialog {

    SalesmanFindResourceBean bean;

    public LongClickeDeleteDialog(Context context, SalesmanFindResourceBean bean) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);

        this.bean = bean;
    }

    @Override
    protected void findView() {
        setOnClick(new int[]{R.id.shangchu,R.id.quxiao});

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.shangchu:
                // The callback runs before dismiss(), and it receives the same bean reference that
                // was given to the constructor.
                shangchu(bean);
                dismiss();
                break;
            case R.id.quxiao:
                dismiss();
                break;
        }

    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.longclick_item_delete;
    }

    /**
     * The subclass supplies the action for R.id.shangchu; this class does nothing with the bean
     * itself.
     */
    public abstract void shangchu(SalesmanFindResourceBean bean);
}
