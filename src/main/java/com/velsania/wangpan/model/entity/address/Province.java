/*
 * Province row in the Province table, made up only of a caller-assigned primary key and a province
 * name.
 */
package com.velsania.wangpan.model.entity.address;

import kelvin.framework.model.BaseBean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 国家省份
 */
@Table(name = "Province")
public class Province extends BaseBean {

    @Column(autoGen = false, isId = true, name = "id")
    public int id;

    @Column(name = "province")
    public String province;


}
