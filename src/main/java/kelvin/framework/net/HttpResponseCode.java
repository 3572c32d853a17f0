/*
 * Status codes that NetRequest writes into, and compares with, the status of response beans.
 */
package kelvin.framework.net;

/**
 * 网络服务返回码定义
 */
public class HttpResponseCode {
    public static final int SUCCESS = 200;//服务器返回码
    public static final int FAIL = 1;//手动来资源失败
    public static final int INVALID = 1000;//无效请求_t失败
    public static final int TIEMOUT = 1001;//请求超时_无网路
}
