package com.velsania.wangpan.model.entity.request;

import kelvin.framework.net.RequestBodyBase;

/**
 * @Description: 注册/登陆
 */
public class RegisterLoginBody extends RequestBodyBase {
    //中国86
    public String zone = "86";
    //手机
    public String phoneNumber;
    //密码
    public String password;
    //登陆是否：true为号码登陆
    public boolean isEmployee;
}
