package com.velsania.wangpan.model.entity.houseInfo;

/**
 * --转租方|涉及权限名称:subphone
 */
public class PhonesSubletBean extends PhonesInfoBean {

}
