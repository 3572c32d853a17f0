/*
 * Maps one contact, with its name, phone and integer type, to the PhoneNumber table of the xUtils
 * database; the database generates the id.
 */
package com.velsania.wangpan.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 通讯录
 */
@Table(name = "PhoneNumber")
public class PhoneNumber {
    @Column(name = "id", autoGen = true, isId = true)
    public int id;

    @Column(name = "name")
    public String Name;//姓名

    @Column(name = "phone")
    public String Phone;//电话

    @Column(name = "type")
    public int type;
}
