/*
 * Shows a short or long toast from any thread. On the main thread it shows at once; elsewhere the
 * same runnable is posted to the main looper. A null context shows nothing.
 */
package com.velsania.wangpan.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 提示信息，可在任意线程调用（非主线程时转到主线程显示）
 */
public class Toast {

    public static void showShort(Context context, String msg) {
        show(context, msg, android.widget.Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, android.widget.Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String msg, final int duration) {
        if (context == null)
            return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(context, msg, duration).show();
            }
        };
        // Toast.makeText needs a thread with a Looper, so calls from other threads are handed to
        // the main one.
        if (Looper.myLooper() == Looper.getMainLooper())
            r.run();
        else
            new Handler(Looper.getMainLooper()).post(r);
    }
}
