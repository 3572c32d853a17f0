/*
 * Shows a short toast from any thread, and does nothing when the context is null.
 */
package kelvin.framework.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 短提示，可在任意线程调用（非主线程时转到主线程显示）
 */
public class Toast {

    public static void show(final Context context, final String msg) {
        if (context == null)
            return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
            }
        };
        // On the main thread the toast shows at once; on any other thread, a new main-looper
        // Handler queues it, so it appears after the work already queued there.
        if (Looper.myLooper() == Looper.getMainLooper())
            r.run();
        else
            new Handler(Looper.getMainLooper()).post(r);
    }
}
