/*
 * List item model with an icon resource id, a title, info text, a target activity class and a
 * boolean status flag.
 */
package com.velsania.wangpan.model.entity;

import kelvin.framework.model.BaseBean;

public class ItemBean extends BaseBean {
    public int resId;
    public String titleName;
    public String info;
    public Class<?> activityClass;
    public boolean status;

    /**
     * Sets only three fields, so info stays null and status stays false until assigned.
     */
    public ItemBean(int resId, String titleName, Class<?> activityClass) {
        this.resId = resId;
        this.titleName = titleName;
        this.activityClass = activityClass;
    }
}
