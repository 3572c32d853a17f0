/*
 * Phone contact entry with a phone number, an int identity code and a name. The owner, contact and
 * sublet phone types inherit these fields unchanged.
 */
package com.velsania.wangpan.model.entity.houseInfo;

import kelvin.framework.model.BaseBean;

/**
 * 手机号
 */
public class PhonesInfoBean extends BaseBean {


    /**
     * ownerPhone : xx
     * ownerIdentity : 1
     * ownerName : xx
     */
    public String ownerPhone;
    public int ownerIdentity;
    public String ownerName;
}
