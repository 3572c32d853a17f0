package kelvin.framework.model;

import java.util.Map;

/**
 * 网络服务封装类
 */
public abstract class BaseModel {
    /**
     * 设置请求头
     *
     * @return 请求头键值对
     */
    protected abstract Map<String, String> setHeader();

}
