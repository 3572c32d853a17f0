/*
 * Wraps the xUtils HTTP client (x.http()) so that callers pass RequestParams or a NetRequestBean
 * together with a callback, and get results back as NetResponseBean values through requestSuccess
 * or requestFail. Plain requests go through request: it applies headers and content type supplied
 * by the callback, lets the callback parse the body, and routes on the parsed status. otherRequest
 * reports every delivered response as a success. Uploads and downloads go through requestFile and
 * downloaadFile, which pass progress events on to a FileCallback. requestFile stores each returned
 * Cancelable under the params' cache key, so cancleDownLoad can later cancel one of them or all of
 * them.
 */
package kelvin.framework.net.xutils;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kelvin.framework.IApplication;
import kelvin.framework.net.FileCallback;
import kelvin.framework.net.JsonUtils;
import kelvin.framework.net.NetRequestBean;
import kelvin.framework.net.NetRequestCallBack;
import kelvin.framework.net.NetResponseBean;
import kelvin.framework.utils.Log;
import kelvin.framework.utils.file.FileSizeUtil;
import kelvin.framework.utils.system.ApkVersionCodeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * http请求网络
 *
 */
public class xRequest {

    private final String TAG = "http请求访问";
    /**
     * Handle returned by the most recent requestFile call; each call overwrites it, and the
     * per-key copy lives in linkedHashMap.
     */
    private Callback.Cancelable cancelable;
    /**
     * Maps a request's cache key to its Cancelable. Only requestFile adds entries, and a later
     * upload with the same cache key replaces the earlier handle.
     */
    private LinkedHashMap<String, Callback.Cancelable> linkedHashMap;

    private static xRequest httpReques;

    /**
     * Checks for the instance without a lock, then checks again inside the class lock. Concurrent
     * first callers therefore create one instance, and later calls skip synchronization.
     */
    public static xRequest getInstance() {
        if (httpReques == null) {
            synchronized (xRequest.class) {
                if (httpReques == null) {
                    httpReques = new xRequest();
                }
            }
        }
        return httpReques;
    }

    /**
     * The constructor is public and each instance gets its own map, so cancleDownLoad only sees
     * requests started through that same instance.
     */
    public xRequest() {
        linkedHashMap = new LinkedHashMap<>();
    }

    public void post(RequestParams params, NetRequestCallBack<?> httpCallBack) {
        request(HttpMethod.POST, params, httpCallBack);
    }

    /**
     * Builds params from bean.url and copies each entry of the body map as a parameter. A null
     * body or an empty map adds nothing, but asJsonContent is still applied.
     */
    public void get(NetRequestBean bean, NetRequestCallBack<?> httpCallBack) {
        RequestParams params = new RequestParams(bean.url);
        if (bean.body != null) {
            Log.v(bean.body.toString());
            Map<String, Object> bodymap = bean.body.fromMap();
            if (bodymap != null && bodymap.size() > 0) {
                for (Map.Entry<String, Object> entry : bodymap.entrySet()) {
                    params.addParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        params.setAsJsonContent(bean.asJsonContent);
        request(HttpMethod.GET, params, httpCallBack);
    }

    public void get(RequestParams params, NetRequestCallBack<?> httpCallBack) {
        request(HttpMethod.GET, params, httpCallBack);
    }

    /**
     * Adds the token header only when the bean carries headers, and marks the request multipart so
     * the body entries are sent as form parts.
     */
    public void postFile(NetRequestBean bean, FileCallback<?> httpCallBack) {
        RequestParams params = new RequestParams(bean.url);

        if (bean.headers != null){
            params.addHeader("token", bean.headers.token);
        }
        params.setMultipart(true);

        if (bean.body != null) {
            Log.v(bean.body.toString());
            Map<String, Object> bodymap = bean.body.fromMap();
            if (bodymap != null && bodymap.size() > 0) {
                for (Map.Entry<String, Object> entry : bodymap.entrySet()) {
                    params.addParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        requestFile(HttpMethod.POST, params, httpCallBack);
    }

    public void postFile(RequestParams params,FileCallback<?> httpCallBack) {
        requestFile(HttpMethod.POST, params, httpCallBack);
    }

    public void getFile(RequestParams params,FileCallback<?> httpCallBack) {
        requestFile(HttpMethod.GET, params, httpCallBack);
    }


    /**
     * Shared path for get and post. It requests a GC, adds headers from the callback, sends the
     * request, then hands the raw string to httpCallBack.request for parsing and picks success or
     * failure from the parsed status.
     */
    private void request(HttpMethod method, RequestParams params, NetRequestCallBack<?> httpCallBack) {
        try {
            // Only a hint to the VM; any exception is logged and ignored so the request still goes
            // out.
            System.gc();
        }catch (Exception e){
            Log.e(e, TAG, "System.gc()失败");
        }

        // With null params, neither the callback's header hook nor contentType is consulted.
        if (params != null){
            Map<String, String> header =  httpCallBack.addHeader();

            // The Content-Type header is added only for a non-empty value, and before the
            // callback's own header map is applied.
            String contentType = httpCallBack.contentType();
            if (!TextUtils.isEmpty(contentType)){
                params.addHeader("Content-Type", contentType);
            }

            if (header != null && header.size() > 0){
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    params.addHeader(entry.getKey(), entry.getValue());
                }
                // The query-string log line is written only when the callback supplied at least
                // one header.
                Log.e(TAG, "请求参数=\t" + params.getQueryStringParams().toString());
            }

            Log.e(TAG, params.getUri() + "\n" + "请求参数=\t" + JsonUtils.serialize(params));
        }

        x.http().request(method, params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Log.e(TAG, params.getUri() + "\n请求结果=\t" + FileSizeUtil.formatFileSize(result.toString().length()) + result.toString());
                }
                // The callback turns the raw body into a bean. A null return is replaced by a
                // fresh NetResponseBean, so requestFail still receives a non-null bean.
                NetResponseBean response = httpCallBack.request(result);
                if (response == null){
                    response = new NetResponseBean();
                }

                // Only a parsed status of exactly 200 counts as success. For example, a body
                // parsed to status 401 with message "expired" leads to requestFail(401, "expired",
                // response).
                if(response.status == 200){
                    httpCallBack.requestSuccess(response);
                }else {
                    httpCallBack.requestFail(response.status, response.message, response);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The callback is always told status 1 with a fixed message. HttpException code,
                // message and result are only written to the log, not passed to the caller.
                NetResponseBean response = new NetResponseBean();
                response.status = 1;
                response.message = "网络发生异常,请稍后重试";
                httpCallBack.requestFail(1, "网络发生异常,请稍后重试", response);
                Log.e(ex,TAG, "异常信息onError：");
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg =  httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                    Log.w("responseCode="+ responseCode+"\tresponseMsg="+responseMsg+"\terrorResult="+errorResult);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation is also reported as status 1, so callers can tell it apart from a
                // network error only by the message.
                NetResponseBean response = new NetResponseBean();
                response.status = 1;
                response.message = "请求被取消";
                httpCallBack.requestFail(1, "请求被取消", response);
                Log.e(cex,TAG,"异常信息onCancelled：");
            }

            @Override
            public void onFinished() {
                Log.d(TAG, "onFinished");
            }

            // Returning false tells xUtils not to use the cached text as the result, so the
            // network response still drives onSuccess.
            @Override
            public boolean onCache(String result) {
                Log.w(TAG, "onCache\t缓存\n" + result);
                return false;
            }
        });
    }

    public void postOther(RequestParams params, NetRequestCallBack httpCallBack) {
        otherRequest(HttpMethod.POST, params, httpCallBack);
    }

    public void getOther(RequestParams params, NetRequestCallBack<?> httpCallBack) {
        otherRequest(HttpMethod.GET, params, httpCallBack);
    }

    /**
     * Unlike request, this skips the GC hint, the callback's headers and Content-Type, and status
     * routing. Any body the server returns is parsed and reported through requestSuccess.
     */
    public void otherRequest(HttpMethod method, RequestParams params, NetRequestCallBack<?> httpCallBack) {
        if (params != null){
            Log.i(TAG,  "请求参数=\t" + JsonUtils.getInstance().toJson(params));
        }

        x.http().request(method, params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG,  params.getUri() + "\n" + "请求结果=\t" + result);
                NetResponseBean<?> requestBean = httpCallBack.request(result);
                // The status is overwritten with 200 whatever the body contained, so requestFail
                // is reached here only from onError or onCancelled.
                requestBean.status = 200;
                httpCallBack.requestSuccess((NetResponseBean) requestBean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                NetResponseBean requestBean = new NetResponseBean();
                requestBean.status = 1;
                requestBean.message = "网络发生异常,请稍后重试";
                httpCallBack.requestFail(1, requestBean.message, requestBean);
                Log.e(ex,TAG, "异常信息onError：");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                NetResponseBean requestBean = new NetResponseBean();
                requestBean.status = 1;
                requestBean.message = "请求被取消";
                httpCallBack.requestFail(1, requestBean.message, requestBean);
                Log.e(cex,TAG,"异常信息onCancelled：");
            }

            @Override
            public void onFinished() {
                Log.w(TAG, "onFinished");
            }

            @Override
            public boolean onCache(String result) {
                Log.e(TAG,  "onCache\t" + result);
                return false;
            }
        });
    }


    /**
     * Downloads through a GET. Both outcomes call requestSuccess: status 200 when the returned
     * file exists, status 0 with a message when it does not, so the callback must check the
     * status.
     */
    public void downloaadFile(RequestParams params, FileCallback fileCallback){
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File file) {
                Log.e(TAG, "下载文件=" + file.getPath());
                NetResponseBean requestBean = new NetResponseBean();
                if (file.exists()){
                    requestBean.status = 200;
                    fileCallback.requestSuccess(requestBean);
                }else {
                    requestBean.status = 0;
                    requestBean.message = "下载文件不存在";
                    fileCallback.requestSuccess(requestBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors and cancellation are passed through raw to the FileCallback instead of
                // being converted into a NetResponseBean.
                fileCallback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                fileCallback.onCancelled();
            }

            @Override
            public void onFinished() {
                fileCallback.onFinished();
            }

            @Override
            public void onWaiting() {
                fileCallback.onWaiting();
            }

            @Override
            public void onStarted() {
                fileCallback.onStarted();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                fileCallback.onLoading(total, current, isDownloading);
            }
        });
    }

    /**
     * Sends upload or file requests, keeps the Cancelable for cancleDownLoad, and decides success
     * by reading "status" directly from the response JSON.
     */
    public void requestFile(HttpMethod method, RequestParams requestParams, FileCallback<?> fileCallback) {

        if (requestParams != null){
            Log.e(TAG, "请求参数=\t" +requestParams.getQueryStringParams().toString());
            Log.i(TAG,  requestParams.getUri() + "\n" + "请求参数=\t" + JsonUtils.getInstance().toJson(requestParams));
        }

        // The handle is kept in the field and then stored in the map below.
        cancelable = x.http().request(method, requestParams, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Log.v(TAG,  requestParams.getUri() + "\n请求结果=\t" + FileSizeUtil.formatFileSize(result.length()) + result);
                }

                // The callback parses first, but the branch below uses the raw JSON's status and
                // ignores the bean's own status. For example, {"status":500,"message":"x"} calls
                // requestFail with requestBean.status and requestBean.message.
                NetResponseBean requestBean = fileCallback.request(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // getString throws when "message" is missing, so a body without a message key
                    // or a non-JSON body ends in the catch with status 1, even if its status is
                    // 200.
                    String message = jsonObject.getString("message");
                    if (status == 200){
                        fileCallback.requestSuccess(requestBean);
                    }else {
                        fileCallback.requestFail(requestBean.status, requestBean.message,requestBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    NetResponseBean response = new NetResponseBean();
                    response.status = 1;
                    response.message = "网络发生异常,请稍后重试";
                    fileCallback.requestFail(1, response.message, response);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                fileCallback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                fileCallback.onCancelled();
            }

            @Override
            public void onFinished() {
                fileCallback.onFinished();
            }

            @Override
            public void onWaiting() {
                fileCallback.onWaiting();
            }

            @Override
            public void onStarted() {
                fileCallback.onStarted();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                fileCallback.onLoading(total, current, isDownloading);
                // Each progress event is forwarded first, then logged.
                Log.i("dsfsdf", "正在上传中......");
            }
        });
        // Stored under the params' cache key; a second upload whose params give the same key
        // replaces the earlier handle.
        if (requestParams != null)
            linkedHashMap.put(requestParams.getCacheKey(),cancelable);
    }

    /**
     * An unknown key does nothing, and an already-cancelled handle is not cancelled again.
     */
    public void cancleDownLoad(String cacheKey){
        if (linkedHashMap.get(cacheKey) != null && !linkedHashMap.get(cacheKey).isCancelled())
            linkedHashMap.get(cacheKey).cancel();
    }

    /**
     * Cancels every stored handle not yet cancelled. Entries stay in the map afterwards, so a
     * later call skips them through isCancelled.
     */
    public void cancleDownLoad(){
        for(String keys : linkedHashMap.keySet()){
            if (!linkedHashMap.get(keys).isCancelled())
                linkedHashMap.get(keys).cancel();
        }
    }

    /**
     * Builds a User-Agent of the form prefix/versionName channel(Android/osVersion; brand/model;
     * language) and adds it to params. For example, version 2.1 on a "//beta." host, Android 13,
     * language "en" gives ".../2.1 beta(Android/13; brand/model; en)".
     */
    private static void addHeader(RequestParams params) {
        String version=ApkVersionCodeUtils.getVerName(IApplication.getAppContext());
        String url=params.getUri();
        String osVer = Build.VERSION.RELEASE;
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String locale = Locale.getDefault().getLanguage();

        StringBuilder builder = new StringBuilder("ExampleCourier");
        builder.append("/");
        builder.append(version);
        // The channel label comes from the first substring that matches in the URI. When none of
        // the three match, no label and no "(Android/" text is added before the OS version.
        if (url.contains("//testapi.")) {
            builder.append(" dev(Android/");
        } else if (url.contains("//beta.")) {
            builder.append(" beta(Android/");
        } else if (url.contains("//api.")) {
            builder.append(" stable(Android/");
        }
        builder.append(osVer);
        builder.append("; ");
        builder.append(brand);
        builder.append("/");
        builder.append(model);
        builder.append("; ");
        builder.append(locale);
        builder.append(")");
        params.addHeader("User-Agent",builder.toString());
    }

}
