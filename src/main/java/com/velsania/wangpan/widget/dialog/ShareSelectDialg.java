/*
 * Lets the user pick a share option and reports it through ShareReuter before closing.
 * R.id.tihuanhaoma sends 1, R.id.baocihaoma sends 2 and R.id.chuanjiangbiji sends 3, while
 * R.id.xxv closes without a callback. The numbers carry meaning only through this switch, so
 * callers must read them by the same mapping.
 */
package com.velsania.wangpan.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;

import kelvin.widget.dialog.BaseDialog;

public class ShareSelectDialg extends BaseDialog {

    TextView weixinV, weixinquanV;
    ShareReuter shareReuter;

    public ShareSelectDialg(Context context, ShareReuter shareReuter) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.shareReuter = shareReuter;
    }

    @Override
    protected void findView() {
        weixinV = findViewById(R.id.weixin);
        weixinquanV = findViewById(R.id.weixinquan);

        setOnClick(new int[]{R.id.baocihaoma, R.id.tihuanhaoma, R.id.chuanjiangbiji, R.id.xxv});

    }

    @Override
    public void onClick(View v) {
        // Each callback fires before dismiss(), so anything the caller opens from it appears while
        // this dialog is still showing.
        switch (v.getId()) {
            case R.id.baocihaoma:

                shareReuter.Onclick(2);
                dismiss();
                break;
            case R.id.tihuanhaoma:

                shareReuter.Onclick(1);
                dismiss();

                break;
            case R.id.chuanjiangbiji:

                shareReuter.Onclick(3);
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
        return R.layout.share_select_dialog;
    }


    /**
     * A nested type, distinct from the same-named interface in ShareNologinDialg.
     */
    public interface ShareReuter {
        void Onclick(int type);
    }

}
