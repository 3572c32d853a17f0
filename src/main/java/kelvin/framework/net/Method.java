/*
 * Source-only annotation of integer request-method codes; GET, PUT and PATCH are distinct, and
 * every other name shares zero.
 */
package kelvin.framework.net;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 功能: 请求方法标志注解类
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Method {
    //http请求方式
    int GET = 1;
    int PUT = 2;
    int PATCH = 3;

    //其它为保留字段
    int POST = 0;
    int HEAD = 0;
    int DELETE = 0;
    int OPTIONS = 0;
    int TRACE = 0;
    int CONNECT = 0;
    int MOVE = 0;
    int COPY = 0;


}
