/*
 * Asks how to proceed before sharing and reports the choice through ShareReuter. R.id.lijidenglu
 * sends 2, R.id.jixufenxiang sends 1, and R.id.xxv only closes the dialog. For the two reporting
 * buttons the callback runs before dismiss(), so the ShareReuter given to the constructor must be
 * non-null.
 */
package com.velsania.wangpan.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;

import kelvin.widget.dialog.BaseDialog;

public class ShareNologinDialg extends BaseDialog {

    TextView weixinV, weixinquanV;
    ShareReuter shareReuter;

    public ShareNologinDialg(Context context, ShareReuter shareReuter) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.shareReuter = shareReuter;
    }

    @Override
    protected void findView() {
        weixinV = findViewById(R.id.weixin);
        weixinquanV = findViewById(R.id.weixinquan);

        setOnClick(new int[]{R.id.lijidenglu, R.id.jixufenxiang, R.id.xxv});

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lijidenglu:

                shareReuter.Onclick(2);
                dismiss();

                break;
            case R.id.jixufenxiang:

                shareReuter.Onclick(1);
                dismiss();

                break;

            case R.id.xxv:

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
        return R.layout.share_noligin_dialog;
    }


    /**
     * This is a separate type from ShareSelectDialg.ShareReuter even though it has the same shape.
     * An object passed to both dialogs must implement both interfaces.
     */
    public interface ShareReuter {
        void Onclick(int type);
    }

}
