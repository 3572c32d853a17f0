package com.velsania.wangpan.model.entity.request;

import java.io.File;

import kelvin.framework.net.RequestBodyBase;

/**
 * @Description: 验证身份请求body
 */
public class VerifyIdentityBody extends RequestBodyBase {
    //真实姓名
    public String realName;
    //身份证号码
    public String icNumber;
    //正面
    public File frontside;
    //反面
    public File backside;
}
