/*
 * Lazily created singleton that holds one OkHttpClient and runs blocking calls with it. get
 * fetches a URL and only logs the body. The package-private post sends a JSON string and returns
 * the response text. Both block the calling thread until the response arrives.
 */
package kelvin.framework.net.okhttp;

import android.os.NetworkOnMainThreadException;

import java.io.IOException;
import java.util.LinkedHashMap;

import kelvin.framework.utils.Log;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.xutils.common.Callback;

public class HttpRequest {
    private final String TAG = "http请求访问";
    private static HttpRequest instance;
    private OkHttpClient client;
    public static final MediaType JSON
            = MediaType.get("application/json; charset=utf-8");

    private LinkedHashMap<String, Callback.Cancelable> linkedHashMap = new LinkedHashMap<>();

    private HttpRequest() {
        client = new OkHttpClient();
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    /**
     * instance is checked twice, the second time under the class lock, so concurrent first callers
     * construct at most one HttpRequest.
     */
    public static HttpRequest getInstance() {
        if (instance == null)
            synchronized (HttpRequest.class) {
                if (instance == null)
                    instance = new HttpRequest();
            }
        return instance;
    }

    public void post() {

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "");

    }

    public void get(final String url) {
        final Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            // execute blocks until the response arrives; on Android's main thread it throws
            // NetworkOnMainThreadException, which is caught below and only logged.
            final Response response = client.newCall(request).execute();
            response.isSuccessful();
            // Every failure path is logged and swallowed, so the caller gets neither the data nor
            // an error signal.
            Log.v("返回数据：" + response.body().string());

        } catch (NetworkOnMainThreadException e) {
            Log.wtf(e, TAG, "异步处理！");
        } catch (SecurityException ignored) {
            Log.wtf(ignored, TAG, "检查网络权限！");
        } catch (IOException ignored) {
            Log.wtf(ignored, TAG, "创建请求失败！");
        }
    }

    String post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // try-with-resources closes the response once the body has been read; a failed call passes
        // its IOException on to the caller.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
