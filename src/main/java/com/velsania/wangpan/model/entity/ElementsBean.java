/*
 * Dictionary parent entry mapped to the Elements table, holding a status, English and Chinese
 * names and two enable flags.
 */
package com.velsania.wangpan.model.entity;

import java.util.List;

import kelvin.framework.model.BaseBean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 字典类–父类
 */
@Table(name = "Elements")
public class ElementsBean extends BaseBean {

    @Column(name = "status")
    public int status;

    @Column(name = "englishName")
    public String englishName;

    @Column(name = "chineseName")
    public String chineseName;

    /**
     * With autoGen false the database does not assign this primary key, so it must be set before
     * saving.
     */
    @Column(autoGen = false, name = "id", isId = true)
    public int id;

    @Column(name = "shopEnable")
    public int shopEnable;

    @Column(name = "officeEnable")
    public int officeEnable;

    public List<ElementsChildrenBean> children;
}
