/*
 * Dialog for entering a name and a phone number, optionally pre-filled through the three-argument
 * constructor. findView copies the initial values into the two text fields. The save button
 * validates both fields before handing them to the subclass's baocunOk and closing, and the other
 * button just closes.
 */
package com.velsania.wangpan.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;

import kelvin.framework.utils.Toast;
import kelvin.widget.dialog.BaseDialog;

public abstract class AddPhoneDialog extends BaseDialog {

    /**
     * Initial values; the one-argument constructor leaves them null, and findView then leaves the
     * fields untouched.
     */
    String phone,name;
    TextView phoneV;
    TextView nameV;
    public AddPhoneDialog(Context context,String name,String phone) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.name=name;
        this.phone=phone;
    }

    public AddPhoneDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
    }


    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.add_phone;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void findView() {

        phoneV = findViewById(R.id.phone);
        nameV = findViewById(R.id.name);
        if (!TextUtils.isEmpty(phone)){
            phoneV.setText(phone);
        }
        if (!TextUtils.isEmpty(name)){
            nameV.setText(name);
        }
        setOnClick(new int[]{R.id.baocun,R.id.quxiao});
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.baocun:
                // Phone is checked before name, so with both blank only the phone message is
                // shown. baocunOk is not called and the dialog stays open.
                if (TextUtils.isEmpty(phoneV.getText().toString())){
                    Toast.show(context, "电话不能为空");
                    return;
                }
                if (TextUtils.isEmpty(nameV.getText().toString())){
                    Toast.show(context, "称呼不能为空");
                    return;
                }
                baocunOk(nameV.getText().toString(),phoneV.getText().toString());
                dismiss();
                break;
            case R.id.quxiao:
                dismiss();
                break;
        }
    }

    /**
     * Receives the entered name and phone, both non-empty; it is called before dismiss.
     */
    public  abstract void baocunOk(String name,String phone);

}
