package kelvin.framework.net;

/**
 * 下载返回
 */
public interface FileCallback<T> extends NetRequestCallBack<T> {

    /**
     * 加载完成后调用
     */
    void onFinished();

    /**
     * 等待
     */
    void onWaiting();

    /**
     * 加载前调用
     */
    void onStarted();

    /**
     * 创建请求出错,或回到服务器数据转换错误时调用
     *
     * @param ex           异常
     * @param isOnCallback 是否在回调中出错
     */
    void onError(Throwable ex, boolean isOnCallback);

    /**
     * 加载中路回调
     *
     * @param total     总共大小
     * @param current   当前值
     * @param isDownloading 是否正在下载
     */
    void onLoading(long total, long current, boolean isDownloading);

    /**
     * 取消请求回调
     */
    void onCancelled();

}
