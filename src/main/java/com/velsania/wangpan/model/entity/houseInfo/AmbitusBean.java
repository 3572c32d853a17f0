/*
 * Feature tag with an id, a source id, a number and a name. Its only constructor takes the number,
 * so the other fields start at 0 or null.
 */
package com.velsania.wangpan.model.entity.houseInfo;

import kelvin.framework.model.BaseBean;

/**
 * 特色标签
 */
public class AmbitusBean extends BaseBean {

    public AmbitusBean(int number) {
        this.number = number;
    }

    /**
     * id : 1
     * sourceId : 1
     * number : 1
     * name : xxx
     */
    public int id;
    public int sourceId;
    public int number;
    public String name;

}
