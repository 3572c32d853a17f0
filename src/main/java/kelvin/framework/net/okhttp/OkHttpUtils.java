/*
 * Asynchronous HTTP helper over one shared OkHttpClient, used through static get, post, postJson
 * and putJson methods that delegate to a lazily created singleton. Each request gets its headers
 * from the caller's callback, either a token from ResultCallback or a header map from
 * NetRequestCallBack, and is then enqueued on OkHttp's worker threads. With ResultCallback, the
 * body is passed on as a String or deserialized to the callback's generic type, and the result is
 * posted to the main thread through a Handler. With NetRequestCallBack, the response is wrapped in
 * a NetResponseBean and emitted through an RxJava Observable observed on the main thread. It then
 * goes to requestSuccess for status 200 and to requestFail for any other status.
 */
package kelvin.framework.net.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.internal.$Gson$Types;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kelvin.framework.IApplication;
import kelvin.framework.net.JsonUtils;
import kelvin.framework.net.NetRequestCallBack;
import kelvin.framework.net.NetResponseBean;
import kelvin.framework.utils.Log;
import kelvin.framework.utils.file.DiskManager;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpUtils {

    private final String TAG = "OkHttpUtils";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static, so every OkHttpUtils request shares one client with the same cache, timeouts and
     * cookie jar.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper, so Runnables posted through it run on the UI thread.
     */
    private Handler mHandler;
    private static OkHttpUtils mInstance;

    private OkHttpUtils() {
        mOkHttpClient = getIstance();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked lazy creation; if newClient fails it returns null and leaves mOkHttpClient
     * null, so the next call tries again.
     */
    private static OkHttpClient getIstance() {
        if (mOkHttpClient == null) {
            synchronized (OkHttpUtils.class) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = newClient();
                }
            }
        }
        return mOkHttpClient;
    }

    /**
     * 获取OkHttpClient对象
     *
     * @return okHttpClient
     */
    private static OkHttpClient newClient() {
        try {
            final File httpCacheDirectory = DiskManager.getDiskCacheDir(IApplication.getAppContext());
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connecting and writing time out after 8 seconds, reading after 15.
            builder.connectTimeout(8, TimeUnit.SECONDS);
            builder.writeTimeout(8, TimeUnit.SECONDS);
            builder.readTimeout(15, TimeUnit.SECONDS);
            // Responses are cached in the app's disk cache directory from DiskManager, limited to
            // 10 * 1024 * 1024 = 10,485,760 bytes.
            builder.cache(new Cache(new File(httpCacheDirectory.getAbsolutePath()), 10 * 1024 * 1024));
            builder.cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    List<String> cookiesStr = new ArrayList<>();
                    for (Cookie cookie : cookies) {
                        cookiesStr.add(cookie.toString());
                    }
                    Map<String, List<String>> stringListMap = Collections.singletonMap("Set-Cookie",
                            cookiesStr);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                    Map<String, List<String>> stringListMap = Collections.emptyMap();
                    // Returns an empty list, so this client attaches no cookies to any request.
                    return Collections.emptyList();
                }
            });

            return builder.build();
        } catch (final Exception ex) {
            // Any exception while building the client is logged, and the method then returns null.
            Log.wtf(ex, "什么鬼？");
        }
        return null;
    }

    /**
     * synchronized, so concurrent first calls construct only one OkHttpUtils, and through it only
     * one client.
     */
    private static synchronized OkHttpUtils getmInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    /**
     * 列队形式的请求GET请求
     *
     * @param url
     * @param resultCallback
     */
    private void getRequest(final String url, ResultCallback resultCallback) {
        Log.e("url:" + url);
        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // OkHttp requires a non-null header value, so getToken must return a string here.
        requestBuilder.addHeader("token", resultCallback.getToken());
        final Request request = requestBuilder.build();
        deliveryResult(resultCallback, request);
    }

    /**
     * 列队形式的POST请求-无JSON方式
     *
     * @param url
     * @param callback
     * @param params
     */
    private void postRequest(final String url, final ResultCallback callback, List<Param> params) {
        String token = callback.getToken();

        //form 的方式提交请求
        FormBody.Builder builder = new FormBody.Builder();
        for (Param param : params) {
            // Each Param becomes a form field in list order; a repeated key is sent as repeated
            // fields.
            builder.add(param.key, param.value);
        }
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("token", token)
                .build();
        deliveryResult(callback, request);
    }

    /**
     * 列队形式的POST请求-JSON方式
     *
     * @param url
     * @param resultCallback
     * @param jsonBody       请求Json体
     */
    private void postRequest(String url, ResultCallback resultCallback, String jsonBody) {
        final String token = resultCallback.getToken();
        final Request request = buildPostRequest(url, jsonBody, token);
        deliveryResult(resultCallback, request);
    }

    private void putRequest(String url, ResultCallback resultCallback, String jsonBody) {
        final String token = resultCallback.getToken();
        final Request request = buildPutRequest(url, jsonBody, token);
        deliveryResult(resultCallback, request);
    }

    private <D> void postRequest(final String url, final String json, final NetRequestCallBack<D> callBack) {
        // The subscribe body below builds and enqueues the request on the calling thread as soon
        // as the subscription is made; only the delivery of the result is moved to the main thread
        // by observeOn.
        Observable
                .create(new ObservableOnSubscribe<NetResponseBean<D>>() {
                    @Override
                    public void subscribe(ObservableEmitter<NetResponseBean<D>> e) {
                        final Request request = buildPostRequest(url, json, callBack);
                        deliveryResult(e, callBack, request);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetResponseBean<D>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.w("onSubscribe");
                    }

                    @Override
                    public void onNext(NetResponseBean<D> dNetResponseBean) {
                        Log.v("接收线程：" + Thread.currentThread().getName());
                        if (null != callBack) {
                            // Only status 200 counts as success; any other value, including the -1
                            // set on network failure, goes to requestFail with the message and the
                            // whole bean.
                            if (dNetResponseBean.status == 200)
                                callBack.requestSuccess(dNetResponseBean);
                            else
                                callBack.requestFail(dNetResponseBean.status, dNetResponseBean.message, dNetResponseBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown inside the Observable's subscribe body, such as
                        // while building the request, ends here and is only logged;
                        // NetRequestCallBack gets no call.
                        Log.wtf(e, "onError");
                    }

                    @Override
                    public void onComplete() {
                        Log.v("onComplete");
                    }
                });
    }

    private void deliveryResult(final ResultCallback resultCallback, Request request) {
        mOkHttpClient
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        sendFailCallback(resultCallback, e);
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        try {
                            // Reads the whole body as text; a non-2xx HTTP response is handled as
                            // data here, not as a failure.
                            final String jsonData = response.body().string();
                            Log.v(response.request().url().encodedPath() + "\t接收数据：" + jsonData);
                            // mType is the callback's generic argument: a ResultCallback<String>
                            // receives the raw text, and any other type is deserialized by
                            // JsonUtils, with a parse error reported through onFailure.
                            if (resultCallback.mType == String.class) {
                                sendSuccessCallBack(resultCallback, jsonData);
                            } else {
                                Object parsed = JsonUtils.deserialize(jsonData, resultCallback.mType);
                                sendSuccessCallBack(resultCallback, parsed);
                            }
                        } catch (final Exception e) {
                            Log.e(e, TAG, "convert json failure");
                            sendFailCallback(resultCallback, e);
                        }
                    }

                });
    }

    private <D> void deliveryResult(final ObservableEmitter<NetResponseBean<D>> emitter, final NetRequestCallBack<D> callBack, final Request request) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NetResponseBean<D> responseBean = new NetResponseBean<>();
                responseBean.dataValue = null;
                // The exception's message is used only for a cancelled call; otherwise a fixed
                // failure text is used. Status -1 marks a failure that produced no HTTP response.
                responseBean.message = call.isCanceled() ? e.getMessage() : "网络请求失败！";
                responseBean.status = -1;
                if (null != emitter) {//异步监听方式
                    emitter.onNext(responseBean);
                }
                Log.w(e, "请求失败！isCanceled=" + call.isCanceled() + "\tisExecuted=" + call.isExecuted());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody entityBody = response.body();
                String requestBody = null;
                if (null != entityBody)
                    requestBody = entityBody.string();
                else
                    Log.w("requestBody = null");

                Log.v(response.request().url().encodedPath() + "\t接收数据：" + requestBody);
                NetResponseBean<D> result;
                // callBack.request turns a non-empty body into a bean. If it returns null, or the
                // body is empty or missing, the bean is built from the status line instead, so a
                // 404 gives status 404 and its reason phrase.
                if (!TextUtils.isEmpty(requestBody)) {
                    result = callBack.request(requestBody);
                    if (null == result) {
                        result = new NetResponseBean<>();
                        result.dataValue = null;
                        result.message = response.message();
                        result.status = response.code();
                    }
                } else {
                    result = new NetResponseBean<>();
                    result.dataValue = null;
                    result.message = response.message();
                    result.status = response.code();
                }
                if (null != emitter) {//异步监听方式
                    // Hands the bean to the Observable, which delivers it to onNext on the main
                    // thread because of observeOn.
                    emitter.onNext(result);
                }
            }
        });
    }

    /**
     * 请求失败的Callback处理
     *
     * @param callback
     * @param e        错误信息
     */
    private void sendFailCallback(final ResultCallback callback, final Exception e) {
        // Posting to the main-looper Handler moves onFailure off OkHttp's worker thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }


    private void sendSuccessCallBack(final ResultCallback callback, final Object result) {
        // The same main-thread hand-off as sendFailCallback, carrying either the raw string or the
        // deserialized object.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * 构建post 请求的 request
     *
     * @param url     请求URL
     * @param params  请求参数
     * @param authStr 权限校验字串
     * @return
     */
    private Request buildPostRequest(String url, List<Param> params, String authStr) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Param param : params) {
            builder.add(param.key, param.value);
        }
        FormBody body = builder.build();
        return new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("token", authStr)
                .build();
    }

    /**
     * 构建POST提交Json请求
     *
     * @param url     请求URL
     * @param jsonStr 请求Json体
     * @param authStr 权限校验字串
     * @return POST-Request
     */
    private Request buildPostRequest(String url, String jsonStr, String authStr) {
        Log.v(url + "\n请求参数=\t  ------>" + jsonStr);
        // Uses the (content, type) overload of RequestBody.create; buildPutRequest uses the older
        // (type, content) order for the same kind of UTF-8 JSON body.
        RequestBody body = RequestBody.create(jsonStr, JSON);//json是表示请求内容类型
        Request.Builder request_builder = new Request.Builder();
        request_builder.addHeader("token", authStr);
        return request_builder.url(url).post(body).build();
    }

    /**
     * 构建POST提交Json请求
     *
     * @param url     请求URL
     * @param jsonStr 请求Json体
     * @return POST-Request
     */
    private Request buildPostRequest(String url, String jsonStr, NetRequestCallBack<?> back) {
        back.contentType();
        final Map<String, String> mapHeader = back.addHeader();

        Log.v(url + "\theader\t" + mapHeader + "\n请求参数=\t" + jsonStr);
        RequestBody body = RequestBody.create(jsonStr, JSON);//json是表示请求内容类型
        final Request.Builder requestBuilder = new Request.Builder();
        // Headers come only from the callback's map; a null or empty map sends the request with no
        // extra headers.
        if (null != mapHeader && mapHeader.size() > 0) {
            for (Map.Entry<String, String> entry : mapHeader.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        requestBuilder.url(url).post(body);

        return requestBuilder.build();
    }

    /**
     * Like the token-based JSON POST, but sent as PUT with explicit Content-Type and accept
     * headers.
     */
    private Request buildPutRequest(String url, String jsonStr, String authStr) {
        Log.e("json参数：" + url + "  ------>" + jsonStr);
        RequestBody body = RequestBody.create(JSON, jsonStr);
        return new Request.Builder()
                .addHeader("token", authStr)
                .addHeader("Content-Type", "application/json")
                .addHeader("accept", "*/*")
                .url(url)
                .put(body)
                .build();
    }

    /**
     * 回调接口
     *
     * @param <T>
     */
    public abstract static class ResultCallback<T> {
        /**
         * Computed as each instance is created, from the concrete subclass's declared type
         * argument.
         */
        Type mType = getSuperclassTypeParameter(getClass());

        public abstract void onSuccess(T t);

        public abstract void onFailure(Exception e);

        //获取子类声明的泛型参数类型
        static Type getSuperclassTypeParameter(Class<?> subclass) {
            // A subclass that extends ResultCallback raw has a plain Class superclass, so this
            // throws and the callback cannot be constructed. For new ResultCallback<User>() {...},
            // the first type argument, User, is returned in Gson's canonical form. A subclass two
            // levels down is checked against its direct parent, not against ResultCallback.
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof Class) {
                throw new RuntimeException("未知参数类型.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        /**
         * 获取用户权限校验值
         *
         * @return
         */
        public abstract String getToken();

    }

    /**
     * A form field for the form POST; key and value are read directly by the request builders in
     * this class.
     */
    public static class Param {
        String key;
        String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }


    /**
     * The static entry points create the singleton on first use and return at once; results arrive
     * later on the main thread.
     */
    public static void get(String url, ResultCallback callback) {
        getmInstance().getRequest(url, callback);
    }

    @Deprecated
    public static void post(String url, ResultCallback callback, List<Param> params) {
        getmInstance().postRequest(url, callback, params);
    }

    /**
     * Unlike the deprecated JSON overload, results are handled through NetRequestCallBack and
     * NetResponseBean instead of ResultCallback.
     */
    public static <D> void postJson(String url, String jsonParm, NetRequestCallBack<D> back) {
        getmInstance().postRequest(url, jsonParm, back);
    }

    @Deprecated
    public static void postJson(String url, ResultCallback callback, String jsonParm) {
        Log.e("wp_url:", url);
        Log.e("wp_url:请求参数:", jsonParm);
        getmInstance().postRequest(url, callback, jsonParm);
    }

    /**
     * Sends a PUT with a JSON body; the response is handled through ResultCallback in the same way
     * as for get.
     */
    public static void putJson(String url, ResultCallback callback, String jsonParm) {
        getmInstance().putRequest(url, callback, jsonParm);
    }
}
