/*
 * Singleton HTTP layer over one OkHttpClient. getAsyn and the two upload methods build a request
 * carrying the callback's token header and pass it to deliveryResult, which enqueues it. OkHttp
 * completes on a background thread, where the response body is read into memory. A Handler on the
 * main looper then delivers onResponse or onError, so callbacks may touch views. Network failures
 * and failures while reading the body both go through sendError, which logs them first.
 */
package kelvin.framework.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.velsania.wangpan.model.DataCenter;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kelvin.framework.utils.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp请求：GET和带文件的multipart POST，都带请求头token。
 * 回调在主线程执行，onResponse里的响应体已读入内存，可直接response.body().string()。
 */
public class OkHttpManager {

    private static OkHttpManager instance;
    private final OkHttpClient client;
    private final Handler handler;

    private OkHttpManager() {
        // 10 s to connect, 30 s per read and 60 s per write operation.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper, so every callback posted through it runs on the UI thread,
        // whichever thread OkHttp used.
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkHttpManager getInstance() {
        if (instance == null)
            instance = new OkHttpManager();
        return instance;
    }

    /**
     * 异步GET
     */
    public void getAsyn(String url, ResultCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", callback.getToken())
                .build();
        deliveryResult(request, callback);
    }

    /**
     * 上传身份证照片：每个文件为一个名为"file"的部分，params为文本部分
     */
    public void _postFileAsynSFZ(String url, File[] files, ResultCallback callback, Map<String, String> params) {
        // Same as postFileAsyn; both go through postFiles.
        postFiles(url, files, callback, params);
    }

    /**
     * 上传文件：每个文件为一个名为"file"的部分，params为文本部分
     */
    public static void postFileAsyn(String url, File[] files, ResultCallback callback, Map<String, String> params) {
        getInstance().postFiles(url, files, callback, params);
    }

    private void postFiles(String url, File[] files, ResultCallback callback, Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // With no files and no params, the multipart builder has no parts and build() throws.
        for (File file : files) {
            // The MIME type is guessed from the file name, so a.jpg gives image/jpeg; an unknown
            // extension falls back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(file, MediaType.parse(type != null ? type : "application/octet-stream")));
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet())
                builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", callback.getToken())
                .post(builder.build())
                .build();
        deliveryResult(request, callback);
    }

    private void deliveryResult(Request request, final ResultCallback callback) {
        // Only the method and URL are logged.
        Log.v(request.method() + "\t" + request.url());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                // The body is read here, off the main thread; the callback gets a copy holding it.
                final Response buffered;
                try {
                    // The whole body is copied into a byte array so the network response can be
                    // closed in finally while the copy stays readable on the main thread; a large
                    // reply is held fully in memory.
                    ResponseBody body = response.body();
                    buffered = response.newBuilder()
                            .body(ResponseBody.create(body.bytes(), body.contentType()))
                            .build();
                } catch (IOException e) {
                    sendError(call, e, callback);
                    // After a read failure, only onError is delivered, not onResponse.
                    return;
                } finally {
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Non-2xx replies still arrive here, not in onError, so check
                        // response.code() or isSuccessful().
                        callback.onResponse(call, buffered);
                    }
                });
            }
        });
    }

    private void sendError(final Call call, final Exception e, final ResultCallback callback) {
        Log.w(e, "请求失败\t" + call.request().url());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }

    /**
     * 请求回调（主线程）
     */
    public abstract static class ResultCallback {

        /**
         * 请求头token的值，默认为当前登录用户的token
         */
        public String getToken() {
            // Override this to send a different token; by default it comes from DataCenter at the
            // moment the request is built.
            return DataCenter.getInstance().getToken();
        }

        public abstract void onError(Call call, Exception e);

        public abstract void onResponse(Call call, Response response);
    }
}
