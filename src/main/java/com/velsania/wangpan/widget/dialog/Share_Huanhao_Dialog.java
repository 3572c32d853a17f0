/*
 * Collects a form of address and a contact number before sharing, prefilled from stored user data.
 * Once neither value is empty, it hands both to Share_Huanhao_Result. findView fills the two text
 * views, onClick checks them on R.id.nextv, and the dialog stays open until both checks pass.
 */
package com.velsania.wangpan.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.common.utils.Toast;
import com.velsania.wangpan.model.DataCenter;

import kelvin.widget.dialog.BaseDialog;

public class Share_Huanhao_Dialog extends BaseDialog {

    TextView weixinV, chenghuV, lianxihaomaV;
    Share_Huanhao_Result share_Huanhao_Result;

    public Share_Huanhao_Dialog(Context context, Share_Huanhao_Result share_Huanhao_Result) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.share_Huanhao_Result = share_Huanhao_Result;

    }

    @Override
    protected void findView() {
        weixinV = findViewById(R.id.weixin);
        chenghuV = findViewById(R.id.chenghu);
        lianxihaomaV = findViewById(R.id.lianxihaoma);

        // realName is read with the app name string supplied as the default value to getString.
        String name = CacheUtils.getUser().getString("realName", context.getString(R.string.app_name));
        // The whole getter chain is dereferenced here, so the user info and its customer must be
        // present before the dialog builds its views.
        String phone = DataCenter.getInstance().getUserInfo().getDataValue().getCustomer().getPhoneNumber();

        lianxihaomaV.setText(phone);
        chenghuV.setText(name);

        setOnClick(new int[]{R.id.nextv});

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextv:
                // The checks run in order, name first and then phone. Each failure shows a toast
                // and returns, so the dialog stays open. The text is passed on exactly as shown,
                // with no trimming.
                if (TextUtils.isEmpty(chenghuV.getText().toString())) {
                    Toast.showShort(context, "请输入称呼");
                    return;
                }
                if (TextUtils.isEmpty(lianxihaomaV.getText().toString())) {
                    Toast.showShort(context, "请输入联系号码");
                    return;
                }
                share_Huanhao_Result.Onclice(chenghuV.getText().toString(), lianxihaomaV.getText().toString());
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
        return R.layout.share_huanhao_dialog;
    }


    public interface Share_Huanhao_Result {
        void Onclice(String name, String phone);
    }

}
