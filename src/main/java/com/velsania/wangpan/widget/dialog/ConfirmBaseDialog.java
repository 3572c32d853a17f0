/*
 * Reusable confirm dialog whose four texts come from abstract getters. Its two buttons call
 * onCancel or onConfirm and dismiss only when the callback returns true. findView binds the views
 * and initVariable fills them, so the views must be found before the texts are set.
 */
package com.velsania.wangpan.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;

import kelvin.widget.dialog.BaseDialog;

public abstract class ConfirmBaseDialog extends BaseDialog {
    private TextView titleTV;
    private TextView mesgTV;
    private TextView cancelTV;
    private TextView confirmTV;

    public ConfirmBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dia_confirm;
    }

    @Override
    protected void initVariable() {
        setOnClick(new View[]{cancelTV,confirmTV});
        titleTV.setText(setTitleTV());
        mesgTV.setText(setMesgTV());
        // Null or empty button labels fall back to the defaults. Each getter is called twice when
        // it returns non-empty text, so it should return the same value on each call.
        cancelTV.setText(TextUtils.isEmpty(setCancelTV())?"取消":setCancelTV());
        confirmTV.setText(TextUtils.isEmpty(setConfirmTV())?"确定":setConfirmTV());
        // An empty title hides the title view rather than leaving a blank row.
        if(TextUtils.isEmpty(titleTV.getText())){
            titleTV.setVisibility(View.GONE);
        }
    }

    @Override
    protected void findView() {
        titleTV=findViewById(R.id.diaCofirm_title_TV);
        mesgTV=findViewById(R.id.diaCofirm_mesg_TV);
        cancelTV=findViewById(R.id.diaCofirm_cancel_TV);
        confirmTV=findViewById(R.id.diaCofirm_confirm_TV);
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.diaCofirm_cancel_TV:
                // Returning false from onCancel or onConfirm keeps the dialog open, for example to
                // let the caller reject invalid input.
                if(onCancel()){
                    dismiss();
                }
                break;
            case R.id.diaCofirm_confirm_TV:
                if(onConfirm()){
                    dismiss();
                }
                break;
        }
    }

    public abstract String setTitleTV();

    public abstract String setMesgTV();

    public abstract String setCancelTV();

    public abstract String setConfirmTV();

    public abstract boolean onCancel();

    public abstract boolean onConfirm();
}
