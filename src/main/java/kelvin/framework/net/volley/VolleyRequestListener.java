package kelvin.framework.net.volley;

import java.util.Map;

import kelvin.framework.net.NetRequestCallBack;

import org.json.JSONObject;

/**
 * Implemented by VolleyRequest. The JSONObject get turns params into a Map and forwards to the Map
 * get. That one builds a query string and also sends the params as a body. post, put and delete
 * send the params only as a JSON body. In the Map-based post, put and delete, the callback comes
 * second, before header and params.
 */
public interface VolleyRequestListener {

    /**
     * 以get方式请求数据
     *
     * @param url    路径
     * @param header 请求头
     * @param params 请求参数 自动转为Map<String, Object>调用本类Map方法
     */
    void get(String url, Map<String, String> header, JSONObject params, final NetRequestCallBack<?> callBack);

    /**
     * 以post方式请求数据
     *
     * @param url    路径
     * @param header 请求头
     * @param params 请求参数
     */
    void post(String url, Map<String, String> header, JSONObject params, final NetRequestCallBack<?> callBack);

    /**
     * 以put方式请求数据
     *
     * @param url    路径
     * @param header 请求头
     * @param params 请求参数
     */
    void put(String url, Map<String, String> header, JSONObject params, final NetRequestCallBack<?> callBack);
    /**
     * 以delete方式请求数据
     *
     * @param url    路径
     * @param header 请求头
     * @param params 请求参数
     */
    void delete(String url, Map<String, String> header, JSONObject params, final NetRequestCallBack<?> callBack);

    /**
     * 以get方式请求数据
     *
     * @param url    路径
     * @param header 请求头
     * @param params 请求参数
     */
    void get(String url, Map<String, String> header, Map<String, Object> params, final NetRequestCallBack<?> callBack);
    /**
     * 以post方式请求数据
     *
     * @param url    路径
     * @param header 请求头
     * @param params 请求参数
     */
    void post(String url, final NetRequestCallBack<?> callBack, Map<String, String> header, Map<String, String> params);
    /**
     * 以put方式请求数据
     *
     * @param url    路径
     * @param header 请求头
     * @param params 请求参数
     */
    void put(String url, final NetRequestCallBack<?> callBack, Map<String, String> header, Map<String, String> params);
    /**
     * 以delete方式请求数据
     *
     * @param url    路径
     * @param header 请求头
     * @param params 请求参数
     */
    void delete(String url, final NetRequestCallBack<?> callBack, Map<String, String> header, Map<String, String> params);
    /**
     * 以指定方式请求数据
     *
     * @param url     路径
     * @param header  请求头
     * @param params  请求参数
     * @param method  请求方法
     */
    void request(int method, String url, Map<String, String> header, JSONObject params, final NetRequestCallBack<?> callBack);
}
