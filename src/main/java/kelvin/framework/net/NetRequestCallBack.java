package kelvin.framework.net;

import java.util.Map;

/**
 * request() turns the raw body into the response bean. NetRequest.request sends a status of 200 to
 * requestSuccess and every other outcome to requestFail.
 */
public interface NetRequestCallBack<T> {
    /**
     * 设置新增请求头
     *
     * @return 请求头键值对
     */
    Map<String, String> addHeader();

    /**
     * 请求内容类型
     *
     * @return 内容类型
     */
    String contentType();

    /**
     * 将服务器返回的字符串解析为响应实体
     *
     * @param result 服务器返回的字符串
     * @return 响应实体
     */
    NetResponseBean<T> request(String result);

    /**
     * 请求成功，返回结果status为200
     *
     * @param o 响应实体
     */
    void requestSuccess(NetResponseBean<T> o);

    /**
     * 请求失败，网络异常、请求被取消、服务返回码非200，都回调此方法
     *
     * @param code    状态码
     * @param message 返回信息
     * @param data    响应实体
     */
    void requestFail(int code, String message, NetResponseBean<T> data);

}
