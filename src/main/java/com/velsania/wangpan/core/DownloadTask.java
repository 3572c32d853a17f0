/*
 * Runs on an executor thread. It opens a GET connection with the configured timeouts, streams the
 * body into the save path, and posts start, progress, one outcome and finish to a main-looper
 * handler. cancel() may be called from another thread; the loop checks the flag before each read.
 */
package com.velsania.wangpan.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个下载任务：GET下载地址并写入保存路径，回调转到主线程
 */
public class DownloadTask implements Runnable
{
    private final DownloadParams params;
    private final AbstractDownloadListener listener;
    private final DownloadConfiguration configuration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * volatile so a cancel set on another thread is seen by the read loop without locking.
     */
    private volatile boolean cancelled;

    public DownloadTask(DownloadParams params, AbstractDownloadListener listener, DownloadConfiguration configuration)
    {
        this.params = params;
        this.listener = listener;
        this.configuration = configuration;
    }

    public DownloadParams getDownloadParams()
    {
        return params;
    }

    /**
     * 取消下载，已写入的部分文件会被删除
     */
    public void cancel()
    {
        cancelled = true;
    }

    @Override
    public void run()
    {
        post(new Runnable() { public void run() { listener.onStart(); } });
        File file = new File(params.getSavePath());
        HttpURLConnection conn = null;
        String error = null;
        try
        {
            conn = (HttpURLConnection) new URL(params.getUrl()).openConnection();
            conn.setConnectTimeout(configuration.getConnectionTimeout());
            conn.setReadTimeout(configuration.getSocketTimeout());
            conn.setRequestProperty("User-Agent", Constants.USER_AGENT);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK)
            {
                // A non-200 status such as 404 becomes the message "HTTP 404", and the file is
                // never opened.
                error = "HTTP " + code;
            }
            else
            {
                // This is -1 when the server sends no length, and then no progress is posted.
                long total = conn.getContentLengthLong();
                long done = 0;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file))
                {
                    int n;
                    while (!cancelled && (n = in.read(buffer)) != -1)
                    {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0)
                        {
                            // With 4096 of 8192 bytes done, percent is 50. Posting only on change
                            // limits progress posts to 101.
                            final int percent = (int) (done * 100 / total);
                            if (percent != lastPercent)
                            {
                                lastPercent = percent;
                                post(new Runnable() { public void run() { listener.onProgressUpdate(percent); } });
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // An exception with no message falls back to toString, so onFailure always gets
            // non-null text.
            error = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        finally
        {
            if (conn != null)
                conn.disconnect();
        }

        // Cancellation takes priority over an error; in both cases the partial file is deleted
        // before reporting.
        if (cancelled)
        {
            file.delete();
            post(new Runnable() { public void run() { listener.onCancel(); } });
        }
        else if (error != null)
        {
            file.delete();
            final String message = error;
            post(new Runnable() { public void run() { listener.onFailure(message); } });
        }
        else
        {
            post(new Runnable() { public void run() { listener.onSuccess(); } });
        }
        // onFinish is posted last on every path. One handler posts in order, so it runs after the
        // outcome callback.
        post(new Runnable() { public void run() { listener.onFinish(); } });
    }

    private void post(Runnable runnable)
    {
        handler.post(runnable);
    }
}
