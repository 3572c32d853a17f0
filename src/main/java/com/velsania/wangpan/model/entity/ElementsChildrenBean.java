/*
 * Dictionary child entry stored in the Elements_Children table, with an icon id that picture()
 * turns into an image address.
 */
package com.velsania.wangpan.model.entity;

import com.velsania.wangpan.common.constant.Constant;

import kelvin.framework.model.BaseBean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 字典类–子类
 */
@Table(name = "Elements_Children")
public class ElementsChildrenBean extends BaseBean {
    @Column(name = "status")
    public int status;

    @Column(name = "englishName")
    public String englishName;

    @Column(name = "chineseName")
    public String chineseName;

    @Column(autoGen = false, isId = true, name = "id")
    public int id;

    @Column(name = "icon")
    public int icon;

    @Column(name = "number")
    public int number;

    public boolean isselecter;

    @Column(name = "groupId")
    public int groupId;

    /**
     * Joins the picture base address and the icon id. For example, icon 12 gives PICTURE_ + "/12",
     * and icon 0 still yields an address ending in /0.
     */
    public String picture() {
        return Constant.ApiUrl.PICTURE_ + "/" + icon;
    }
}
