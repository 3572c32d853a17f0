/*
 * Wraps a plain Dialog that asks the user to accept terms before continuing. The constructor
 * builds the dialog at once, and every tap goes back through ResultOnclick. The two link texts
 * report a page address without closing the dialog, while the agree and decline buttons close it
 * and report true or false.
 */
package com.velsania.wangpan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velsania.wangpan.R;

import kelvin.framework.utils.DisplayUtil;

public class FirstPrivacyDialog implements View.OnClickListener {
   private Context mContext;
   private Dialog dialog;
   private ResultOnclick resultOnclick;

    public FirstPrivacyDialog(Context context,ResultOnclick resultOnclick) {
        this.mContext = context;
        this.resultOnclick=resultOnclick;
        initView();
    }

    private void initView() {
        // The null check keeps a repeated initView call from building a second dialog, while the
        // listeners below are attached again on each call.
        if (dialog==null) {
            dialog = new Dialog(mContext, R.style.dialog_custom);
            dialog.setContentView(R.layout.first_privacy_dialog);
            // Not cancelable, so the back key cannot close it and the user must pick one of the
            // two buttons.
            dialog.setCancelable(false);
            //设置弹窗布局
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;
            attributes.x = 0;
            // Shifts the centred window down by 22 dp, converted to pixels for the current screen
            // density.
            attributes.y = DisplayUtil.dp2px(22, mContext);
            window.setAttributes(attributes);
        }
        TextView ysxytext = dialog.findViewById(R.id.ysxytext);
        TextView nonobt = dialog.findViewById(R.id.nonobt);
        TextView okbt = dialog.findViewById(R.id.okbt);
        TextView ysxy = dialog.findViewById(R.id.ysxytextyh);
        ysxy.setOnClickListener(this);
        ysxytext.setOnClickListener(this);
        nonobt.setOnClickListener(this);
        okbt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()){
          case  R.id.ysxytext:
              resultOnclick.onclickurl("http://www.company.example/file/wpprivacy.html");
              break;
          case  R.id.ysxytextyh:
              resultOnclick.onclickurl("http://www.company.example/file/wpprotocol.html");
              break;
          case  R.id.okbt:
              // The dialog is dismissed before the callback runs, so the handler starts with this
              // dialog already closed.
              dialog.dismiss();
              resultOnclick.onclick(true);
              break;
          case  R.id.nonobt:
              dialog.dismiss();
              resultOnclick.onclick(false);
              break;
      }
    }

    public interface ResultOnclick{
       void onclickurl(String url);
       void onclick(boolean isagree);
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
