/*
 * City row in the City table, with a caller-assigned primary key, a city name and an int father
 * value.
 */
package com.velsania.wangpan.model.entity.address;

import kelvin.framework.model.BaseBean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 国家城市
 */
@Table(name = "City")
public class City extends BaseBean {

    /**
     * autoGen is false, so the id must be set before the row is saved.
     */
    @Column(autoGen = false, isId = true, name = "id")
    public int id;

    @Column(name = "city")
    public String city;

    @Column(name = "father")
    public int father;



}
