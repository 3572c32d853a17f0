/*
 * Withdrawal account with public fields that are read and written directly, with no accessors.
 */
package com.velsania.wangpan.model.entity.address;

/**
 * 提现账号
 */
public class TixianHao {

    public int id;
    /**
     * 1 微信, 2 支付宝
     */
    public int type;
    public String name;
    public String usernumber;
}
