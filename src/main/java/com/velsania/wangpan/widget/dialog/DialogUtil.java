/*
 * Builds and shows title-less message dialogs with cancel and confirm buttons from one shared
 * layout. Each showConfirmDialog inflates the layout and hides the message view when the text is
 * null or empty. It then wires both buttons to a MessageDialogListener, detaches those handlers on
 * dismiss, shows the dialog and returns it. The Spanned variants also set the button labels and
 * whether the dialog can be cancelled.
 */
package com.velsania.wangpan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velsania.wangpan.R;

public class DialogUtil {



    /**
     * 消息对话框 -> 一个消息显示， 取消 - 确认 两个按钮
     */
    public static AlertDialog showConfirmDialog(Context context, String message, final MessageDialogListener messageDialogListener){
        // This String variant keeps the layout's own button labels and the default cancelable
        // setting.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        builder.setView(contentView);
        final AlertDialog dialog = builder.create();
        // The title feature is requested before show, since window features cannot be requested
        // once the content is displayed.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        if(message==null || message.length()==0){
            contentView.findViewById(R.id.dialog_common_message).setVisibility(View.GONE);
        }else {
            ((TextView)contentView.findViewById(R.id.dialog_common_message)).setText(message);
        }
        final Button cancelBtn = contentView.findViewById(R.id.dialog_common_cancel);
        final Button confirmBtn = contentView.findViewById(R.id.dialog_common_ensure);
        // The buttons never dismiss the dialog themselves; the listener receives the dialog and
        // must dismiss it. With a null listener both buttons do nothing.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(messageDialogListener!=null)
                    messageDialogListener.onCancel(dialog);
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(messageDialogListener!=null)
                    messageDialogListener.onConfirm(dialog);
            }
        });
        // Clearing the click listeners on dismiss drops the buttons' references to the listener
        // and the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                cancelBtn.setOnClickListener(null);
                confirmBtn.setOnClickListener(null);
            }
        });
        dialog.show();
        return dialog;
    }


    /**
     * Shortcut that passes null texts, so the buttons get the default labels chosen below.
     */
    public static AlertDialog showConfirmDialog(Context context, Spanned message, final MessageDialogListener messageDialogListener,Boolean caneclen){
        return showConfirmDialog(context,message,messageDialogListener,caneclen,null,null);
    }

    /**
     * 消息对话框 -> 一个消息显示， 取消 - 确认 两个按钮
     */
    public static AlertDialog showConfirmDialog(Context context, Spanned message, final MessageDialogListener messageDialogListener,Boolean caneclen,String confirmtext,String canceltext){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        builder.setView(contentView);
        final AlertDialog dialog = builder.create();
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        if(message==null || message.length()==0){
            contentView.findViewById(R.id.dialog_common_message).setVisibility(View.GONE);
        }else {
            ((TextView)contentView.findViewById(R.id.dialog_common_message)).setText(message);
        }
        final Button cancelBtn = contentView.findViewById(R.id.dialog_common_cancel);
        // Only null selects the default label; an empty string is applied as given and leaves the
        // button blank.
        if (canceltext==null){
            cancelBtn.setText("退出");
        }else {
            cancelBtn.setText(canceltext);
        }
        final Button confirmBtn = contentView.findViewById(R.id.dialog_common_ensure);
        if (confirmtext==null){
            confirmBtn.setText("立即更新");
        }else {
            confirmBtn.setText(confirmtext);
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(messageDialogListener!=null)
                    messageDialogListener.onCancel(dialog);
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(messageDialogListener!=null)
                    messageDialogListener.onConfirm(dialog);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                cancelBtn.setOnClickListener(null);
                confirmBtn.setOnClickListener(null);
            }
        });
        // caneclen is unboxed here, so it must not be null. With false, the back key cannot close
        // the dialog, leaving the buttons' listener as the way out.
        dialog.setCancelable(caneclen);
        dialog.show();
        return dialog;
    }

    /**
     * Callback for the two buttons; each method gets the dialog so the handler can dismiss it.
     */
    public interface MessageDialogListener{

        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
