package kelvin.framework.net;

/**
 * 网络请求接口
 */
@SuppressWarnings("unused")
public interface NetCallBack<D> {

    /**
     * 请求成功
     *
     * @param data 返回数据
     */
    void requestSuccess(D data);

    /**
     * 请求失败
     *
     * @param status  状态码
     * @param message 返回信息
     */
    void requestFail(int status, String message);

}
