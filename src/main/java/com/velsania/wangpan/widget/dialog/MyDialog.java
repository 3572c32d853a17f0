/*
 * Wraps a plain android Dialog inflated from R.layout.dialog_message and exposes setters that each
 * return this, so a caller can chain text, button visibility and listener setup before show(). The
 * constructor makes the dialog non-cancelable and looks up the message text, the edit box and the
 * two buttons. The text and listener setters skip their work when the view is null, and the text
 * setters also skip a null string. A separate main-looper Handler runs a seconds countdown on the
 * yzmbtView button, using the shared time field.
 */
package com.velsania.wangpan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velsania.wangpan.R;

public class MyDialog {
    private Dialog dialog;
    private TextView content;
    private EditText content_edittext;
    private RadioButton dialog_radiobt1;
    private RadioButton dialog_radiobt2;
    private Button okBtn;
    private Button cancelBtn;
    private BuntClick buntClick;

    String provincename;
    Button yzmbtView;
    /**
     * Seconds left in the countdown; each message 100 takes one off. Starting from 60, the first
     * message shows "59 秒".
     */
    int time = 60;
    // 每秒倒计时一次，结束后恢复为"重新发送"
    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 100 is handled. Returning false lets the Handler's own handleMessage
            // run afterwards.
            if (msg.what == 100) {
                time--;
                // At 0 or below the value is clamped to 0 and no further message is posted, which
                // ends the loop. Above 0 the label is updated and the next tick is queued 1000 ms
                // later. time is not reset here: with time at 0, another message takes it to -1,
                // clamps it back to 0 and shows "重新发送" again.
                if (time <= 0) {
                    time = 0;
                    yzmbtView.setText("重新发送");
                } else {

                    yzmbtView.setText(time + " 秒");
                    handler.sendEmptyMessageDelayed(100, 1000);
                }


            }
            return false;
        }
    });

    public MyDialog(Context context, int msgresid) {

        dialog = new Dialog(context, R.style.MyDialog);
        // Starts non-cancelable, so the back key cannot close it until setCancelable(true) is
        // called.
        dialog.setCancelable(false);
        View view = View.inflate(context, R.layout.dialog_message, null);
        dialog.setContentView(view);
        content = view.findViewById(R.id.dialog_common_message);
        content_edittext = view.findViewById(R.id.dialog_common_edittext);
        okBtn = view.findViewById(R.id.dialog_common_ensure);
        cancelBtn = view.findViewById(R.id.dialog_common_cancel);

    }

    /**
     * GONE rather than INVISIBLE, so a hidden button gives up its space in the layout.
     */
    public MyDialog setcancelbutenIsshow(boolean isShow) {
        if (isShow) {
            cancelBtn.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }
        return this;
    }

    public MyDialog setOKbutenIsshow(boolean isShow) {
        if (isShow) {
            okBtn.setVisibility(View.VISIBLE);
        } else {
            okBtn.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * 设置内容文字
     */
    public MyDialog setContentText(CharSequence str) {
        if (content != null && str != null) {
            content.setText(str);
        }
        return this;
    }

    /**
     * 设置输入框文字
     */
    public MyDialog setContentEditext(String str) {
        // The edit box becomes visible only when non-null text is given; otherwise its visibility
        // stays as the layout set it.
        if (content_edittext != null && str != null) {
            content_edittext.setText(str);
            content_edittext.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置确定按钮文字
     */
    public MyDialog setOkButtonText(String str) {
        if (okBtn != null && str != null) {
            okBtn.setText(str);
        }
        return this;
    }

    /**
     * 设置确定按钮的点击事件
     */
    public MyDialog setOkOnclickListener(final View.OnClickListener listener) {
        if (okBtn != null) {
            okBtn.setOnClickListener(listener);

        }
        return this;
    }

    /**
     * 设置取消按钮文字
     */
    public MyDialog setCancelButtonText(String str) {
        if (cancelBtn != null && str != null) {
            cancelBtn.setText(str);
        }
        return this;
    }

    /**
     * 设置取消按钮点击事件
     */
    public MyDialog setCancelOnclickListener(final View.OnClickListener listener) {
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(listener);

        }
        return this;
    }

    /**
     * 设置对话框是否可取消
     */
    public MyDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public String getContentEditext() {
        // Returns the current edit-box text, whether or not setContentEditext made the box
        // visible.
        return content_edittext.getText().toString();
    }

    public RadioButton getRadiobt1() {
        return dialog_radiobt1;
    }

    public RadioButton getRadiobt2() {
        return dialog_radiobt2;
    }


    /**
     * show and dismiss act on the single Dialog built in the constructor, so the same MyDialog can
     * be shown again after dismiss.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface BuntClick {
        void onbuntclick();

        void onbuntclick(int i, Object objflag);
    }

    public interface BuntClick2 {
        void onbuntclick(int i);
    }

    public void setbuntenclick(BuntClick buntclickListener) {
        this.buntClick = buntclickListener;
    }

}
