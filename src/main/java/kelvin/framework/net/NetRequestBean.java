/*
 * Request description holding a method code, URL, token header bean and typed body, with JSON
 * content on by default; toString and clone come from BaseBean.
 */
package kelvin.framework.net;

import kelvin.framework.model.BaseBean;

/**
 * 请求Bean
 */
public class NetRequestBean<B extends RequestBodyBase> extends BaseBean {
    public int method;//请求方法
    public String url;//请求路径
    public Headers headers;//请求头
    public B body;// 请求的body数据
    public boolean asJsonContent = true;//是否是json数据

    public static class Headers extends BaseBean {
        public Headers(String token) {
            this.token = token;
        }

        public String token;
    }
}
