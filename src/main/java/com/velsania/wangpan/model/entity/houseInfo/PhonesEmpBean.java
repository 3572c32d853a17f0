package com.velsania.wangpan.model.entity.houseInfo;

/**
 * --联系人|涉及权限名称:emphone
 */
public class PhonesEmpBean extends PhonesInfoBean {

}
