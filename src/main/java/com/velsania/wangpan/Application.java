/*
 * Initializes the xUtils library with this application and registers it with ActivityStackManager
 * after the base class's own setup runs.
 */
package com.velsania.wangpan;

import org.xutils.x;

import kelvin.framework.IApplication;
import kelvin.framework.utils.ActivityStackManager;

/**
 * 旺盘 Application
 */
public class Application extends IApplication {

    /**
     * 员工实名认证已通过（个人信息返回认证状态2时置为true）
     */
    public static boolean isyanzheng;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        ActivityStackManager.getInstance().register(this);
    }
}
