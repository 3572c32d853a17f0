/*
 * Response bean whose generic payload is held in a field named ArrayList.
 */
package com.velsania.wangpan.model.entity.response;

import kelvin.framework.model.BaseBean;

public class WasteResponse<D> extends BaseBean {
    public D ArrayList;
}
