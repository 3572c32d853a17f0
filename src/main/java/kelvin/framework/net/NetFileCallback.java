package kelvin.framework.net;

/**
 * 网络请求接口，请求出错用自定义的错误Code标志。不要用网络请求中的Code当状态
 */
@SuppressWarnings("unused")
public interface NetFileCallback<T> extends NetCallBack<T> {



    /**
     * 加载中路回调
     *
     * @param total     总共大小
     * @param current   当前值
     * @param isDownloading 是否正在下载
     */
    void onLoading(long total, long current, boolean isDownloading);





}
