package com.velsania.wangpan.model.entity.houseInfo;

/**
 * --业主|涉及权限名称ownphone
 */
public class PhonesOwnerBean extends PhonesInfoBean {

}
