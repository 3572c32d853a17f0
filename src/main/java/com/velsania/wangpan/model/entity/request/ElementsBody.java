/*
 * Request body carrying one flag that selects office elements when true and shop elements when
 * false.
 */
package com.velsania.wangpan.model.entity.request;

import kelvin.framework.net.RequestBodyBase;

/**
 * @Description: 办公/商铺元素
 */
public class ElementsBody extends RequestBodyBase {
    //办公元素
    public boolean trueOfficeFalseShop;

    public ElementsBody(boolean trueOfficeFalseShop) {
        this.trueOfficeFalseShop = trueOfficeFalseShop;
    }
}
