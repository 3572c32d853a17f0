package kelvin.framework.net;

/**
 * 请求回调信息实体
 */
public class NetResponseBean<D> {
    /**
     * Defaults to 0, which NetRequest reports as a failure.
     */
    public int status; //返回结果
    public String message;// 返回的异常信息
    public D dataValue;//返回的数据
    public long time;//时间
}
