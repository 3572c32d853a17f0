/*
 * Sends HTTP requests through the xUtils x.http() client and turns its callbacks into
 * NetRequestCallBack or FileCallback calls. request and requestFile append a signature query
 * parameter built from the existing query parameters and a secret; otherRequest sends without
 * header or signature. The caller's request method parses the raw response string, and the
 * resulting bean's status decides between requestSuccess and requestFail. requestFile keeps each
 * request by key in a map, so a new request with the same key cancels the earlier one, and all can
 * be cancelled together.
 */
package kelvin.framework.net;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kelvin.framework.IApplication;
import kelvin.framework.utils.Log;
import kelvin.framework.utils.file.FileSizeUtil;
import kelvin.framework.utils.system.ApkVersionCodeUtils;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求类
 */
public class NetRequest {
    private final String TAG = "http请求访问";
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static NetRequest httpReques;

    /**
     * Maps each requestFile key to its cancelable handle. A later request with the same key
     * replaces the entry, and this class never removes entries.
     */
    private LinkedHashMap<String, org.xutils.common.Callback.Cancelable> linkedHashMap = new LinkedHashMap<>();
    /**
     * Handle of the most recent requestFile call, overwritten on each call.
     */
    private org.xutils.common.Callback.Cancelable request;


    /**
     * The null check is repeated inside the lock so that threads racing past the first check
     * create only one instance.
     */
    public static NetRequest getInstance() {
        if (httpReques == null) {
            synchronized (NetRequest.class) {
                if (httpReques == null) {
                    httpReques = new NetRequest();
                }
            }
        }
        return httpReques;
    }

    /**
     * 构建post请求参数
     *
     * @param bean     请求数据包
     * @param callBack 回调
     */
    public void post(NetRequestBean bean, NetRequestCallBack<?> callBack) {
        RequestParams params = new RequestParams(bean.url);
        params.addBodyParameter("", bean.body, "");
        params.setAsJsonContent(true);
    }


    public void post(RequestParams params, String secret, NetRequestCallBack<?> httpCallBack) {
        params.addBodyParameter("", "", "");
        request(HttpMethod.POST, params, secret, httpCallBack);
    }

    public void get(RequestParams params, String secret, NetRequestCallBack<?> callBack) {
        request(HttpMethod.GET, params, secret, callBack);
    }

    /**
     * postFile and getFile share requestFile; only the HTTP method differs.
     */
    public void postFile(String key, RequestParams params, String secret, FileCallback<?> callback) {
        requestFile(key, HttpMethod.POST, params, secret, callback);
    }

    public void getFile(String key, RequestParams params, String secret, FileCallback<?> callback) {
        requestFile(key, HttpMethod.GET, params, secret, callback);
    }

    /**
     * Post、Get对外提供接口
     *
     * @param method      请求方式：Get、Post
     * @param params      请求参数
     * @param doneSecret  签名密钥
     * @param httpCallBack 请求回调
     */
    private void request(HttpMethod method, RequestParams params, String doneSecret, final NetRequestCallBack<?> httpCallBack) {
        try {
            System.gc();
            // Any exception while building the User-Agent header is logged, and the request still
            // goes ahead without that header.
            addHeader(params);
        } catch (Exception e) {
            Log.e(e, TAG, "System.gc()失败");
        }
        if (params != null) {
            List strings = params.getQueryStringParams();
            Log.e(TAG, "请求参数=\t" + strings.toString());
            // The signature is computed from the query parameters read on the previous line and
            // doneSecret, then added as the signature query parameter.
            params.addQueryStringParameter("signature", Signature.getSignature(strings, doneSecret));
            Log.i(TAG, params.getUri() + "\n请求参数=\t" + JsonUtils.serialize(params));
        }
        x.http().request(method, params, new org.xutils.common.Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Log.v(TAG, params.getUri() + "\n请求结果=\t" + FileSizeUtil.formatFileSize(result.toString().length()) + result.toString());
                }
                // The callback turns the raw body into a bean. A null bean is replaced by an empty
                // one with status 0, so it reaches requestFail with code 0.
                NetResponseBean data = httpCallBack.request(result);
                if (data == null) {
                    data = new NetResponseBean();
                }
                // Only status 200 counts as success; a parsed status of 500 calls requestFail(500,
                // message, data).
                if (data.status == HttpResponseCode.SUCCESS) {
                    httpCallBack.requestSuccess(data);
                } else {
                    httpCallBack.requestFail(data.status, data.message, data);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors are reported as code 1 with a fixed message, whatever the
                // exception; isOnCallback is not used.
                NetResponseBean data = new NetResponseBean();
                data.status = HttpResponseCode.FAIL;
                data.message = "网络发生异常,请稍后重试";
                httpCallBack.requestFail(HttpResponseCode.FAIL, "网络发生异常,请稍后重试", data);
                Log.e(ex, TAG, "异常信息onError：");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation is reported the same way as an error, as code 1, with its own
                // message.
                NetResponseBean data = new NetResponseBean();
                data.status = HttpResponseCode.FAIL;
                data.message = "请求被取消";
                httpCallBack.requestFail(HttpResponseCode.FAIL, "请求被取消", data);
                Log.e(cex, TAG, "异常信息onCancelled：");
            }

            @Override
            public void onFinished() {
                Log.d(TAG, "onFinished");
            }

            @Override
            public boolean onCache(String result) {
                Log.e(TAG, "onCache\t" + result.toString());
                return false;
            }

        });
    }


    /**
     * postOther and getOther differ only in method, and both use the unsigned path.
     */
    public void postOther(RequestParams params, NetRequestCallBack callBack) {
        otherRequest(HttpMethod.POST, params, callBack);
    }

    public void getOther(RequestParams params, NetRequestCallBack<?> callBack) {
        otherRequest(HttpMethod.GET, params, callBack);
    }

    /**
     * Post、Get对外提供接口(不签名)
     *
     * @param method      请求方式：Get、Post
     * @param params      请求参数
     * @param httpCallBack 请求回调
     */
    public void otherRequest(HttpMethod method, RequestParams params, final NetRequestCallBack<?> httpCallBack) {
        if (params != null) {
            Log.i(TAG, "请求参数=\t" + JsonUtils.getInstance().toJson(params));
        }
        x.http().request(method, params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, params.getUri() + "\n请求结果=\t" + result);
                NetResponseBean data = httpCallBack.request(result);
                // Status is forced to 200 after parsing, so any parsed response reaches
                // requestSuccess. Unlike request, no empty bean is substituted here, so
                // request(result) must return a non-null bean.
                data.status = HttpResponseCode.SUCCESS;
                httpCallBack.requestSuccess(data);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                NetResponseBean data = new NetResponseBean();
                data.status = HttpResponseCode.FAIL;
                data.message = "网络发生异常,请稍后重试";
                httpCallBack.requestFail(HttpResponseCode.FAIL, data.message, data);
                Log.e(ex, TAG, "异常信息onError：");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                NetResponseBean data = new NetResponseBean();
                data.status = HttpResponseCode.FAIL;
                data.message = "请求被取消";
                httpCallBack.requestFail(HttpResponseCode.FAIL, data.message, data);
                Log.e(cex, TAG, "异常信息onCancelled：");
            }

            @Override
            public void onFinished() {
                Log.w(TAG, "onFinished");
            }

            @Override
            public boolean onCache(String result) {
                Log.e(TAG, "onCache\t" + result);
                return false;
            }

        });
    }


    //*** ========================================================== 下载文件 ======================================================== ***//


    /**
     * 下载文件
     *
     * @param params   下载参数
     * @param callback 回调接口
     */
    public void downloaadFile(RequestParams params, FileCallback callback) {
        // Downloads to a file through a progress callback. This call is not stored in the key map,
        // so cancleDownLoad does not reach it.
        x.http().get(params, new org.xutils.common.Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Log.e(TAG, "下载文件=" + result.getPath());
                NetResponseBean data = new NetResponseBean();
                // An existing file gives status 200, and a missing file gives status 0 with a
                // message. Both go through requestSuccess, so the caller must check status.
                if (result.exists()) {
                    data.status = HttpResponseCode.SUCCESS;
                    callback.requestSuccess(data);
                } else {
                    data.status = 0;
                    data.message = "下载文件不存在";
                    callback.requestSuccess(data);
                }
            }

            // Error, cancel, lifecycle and progress events are passed unchanged to the
            // FileCallback.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled();
            }

            @Override
            public void onFinished() {

                callback.onFinished();
            }

            @Override
            public void onWaiting() {
                callback.onWaiting();
            }

            @Override
            public void onStarted() {
                callback.onStarted();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                callback.onLoading(total, current, isDownloading);
            }
        });
    }

    /**
     * 请求文件
     *
     * @param key         取消下载的文件key(同一key的旧请求会先被取消)
     * @param method      请求方式
     * @param requestParams  请求参数
     * @param secret      签名密钥，为空则不添加签名
     * @param callback    回调接口
     */
    public void requestFile(String key, HttpMethod method, RequestParams requestParams, String secret, final FileCallback<?> callback) {
        if (requestParams != null) {
            List strings = requestParams.getQueryStringParams();
            Log.e(TAG, "请求参数=\t" + strings.toString());
            Log.i(TAG, requestParams.getUri() + "\n请求参数=\t" + JsonUtils.getInstance().toJson(requestParams));
            //该接口需要签名则需要添加签名
            if (!TextUtils.isEmpty(secret)) {
                requestParams.addQueryStringParameter("signature", Signature.getSignature(strings, secret));
            }
        }
        // A request still running under the same key is cancelled before the new one starts.
        cancleDownLoad(key);
        request = x.http().request(method, requestParams, new org.xutils.common.Callback.ProgressCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Log.v(TAG, requestParams.getUri() + "\n请求结果=\t" + FileSizeUtil.formatFileSize(result.length()) + result);
                }
                // Same status rule as request, but the parsed bean is used as returned, so
                // request(result) must not return null.
                NetResponseBean data = callback.request(result);
                if (data.status == HttpResponseCode.SUCCESS) {
                    callback.requestSuccess(data);
                } else {
                    callback.requestFail(data.status, data.message, data);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled();
            }

            @Override
            public void onFinished() {

                callback.onFinished();
            }

            @Override
            public void onWaiting() {
                callback.onWaiting();
            }

            @Override
            public void onStarted() {
                callback.onStarted();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                callback.onLoading(total, current, isDownloading);
            }
        });
        // Storing after the call replaces the earlier handle under this key.
        linkedHashMap.put(key, request);
    }


    /**
     * 取消下载某个文件
     *
     * @param key 取消下载的文件key
     */
    public void cancleDownLoad(String key) {
        // Does nothing when no handle was stored under the key, and leaves an already cancelled
        // handle as it is.
        if (linkedHashMap.get(key) != null) {
            if (!linkedHashMap.get(key).isCancelled()) {
                linkedHashMap.get(key).cancel();
            }
        }
    }

    /**
     * 取消下载所有文件
     */
    public void cancleDownLoad() {
        // Cancels every stored handle not yet cancelled. The map keeps its entries, so repeated
        // calls skip those already cancelled.
        Set<String> keys = linkedHashMap.keySet();
        for (String key : keys) {
            if (!linkedHashMap.get(key).isCancelled()) {
                linkedHashMap.get(key).cancel();
            }
        }
    }


    /**
     * 设置请求头
     */
    private static void addHeader(RequestParams params) {
        // Builds the User-Agent from the app version name, the target URI, the Android release,
        // brand, model and default language.
        final String version = ApkVersionCodeUtils.getVerName(IApplication.getAppContext());
        final String host = params.getUri();
        final String system = Build.VERSION.RELEASE;
        final String manufactory = Build.BRAND;
        final String model = Build.MODEL;
        final String language = Locale.getDefault().getLanguage();

        StringBuilder tmp = new StringBuilder();
        tmp.append("Parcelo app/");
        tmp.append(version);
        // The label comes from the host: //testapi. gives dev, //beta. gives beta and //api. gives
        // stable. With none of these, the label, the parenthesis and the Android prefix are all
        // left out.
        if (host.contains("//testapi.")) {
            tmp.append(" dev(Android/");
        } else if (host.contains("//beta.")) {
            tmp.append(" beta(Android/");
        } else if (host.contains("//api.")) {
            tmp.append(" stable(Android/");
        }
        // For version 2.1 on an //api. host with release 11, brand B, model M and language en, the
        // value ends in 2.1 stable(Android/11; B/M; en).
        tmp.append(system).append("; ").append(manufactory).append("/").append(model).append("; ").append(language).append(")");
        final String userAgent = tmp.toString();   //设置User-Agent
        params.addHeader("User-Agent", userAgent);


    }

}
