/*
 * Exit dialog with three buttons: two report a choice to the subclass's baocunOk and then close,
 * and the third only closes.
 */
package com.velsania.wangpan.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;

import kelvin.widget.dialog.BaseDialog;

public abstract class FinishDialog extends BaseDialog {
    public FinishDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.finish_dialog;
    }

    @Override
    protected void initVariable() {

    }
   /**
    * Public so callers can change the message text; it is null until findView assigns it.
    */
   public TextView textV;
    @Override
    protected void findView() {
         textV = findViewById(R.id.text);

        setOnClick(new int[]{R.id.zhijietuichu,R.id.quxiao,R.id.baocuncaogao});
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.zhijietuichu:
                baocunOk(0);
                dismiss();
                break;
            case R.id.baocuncaogao:
                baocunOk(1);
                dismiss();
                break;
            case R.id.quxiao:
                 dismiss();
                 break;
        }
    }

    /**
     * choice is 0 for zhijietuichu and 1 for baocuncaogao; it runs before dismiss.
     */
    public  abstract void baocunOk(int choice);
}
