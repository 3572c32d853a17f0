/*
 * Base file model holding one local path that starts as an empty string rather than null.
 */
package com.velsania.wangpan.model.entity;

import kelvin.framework.model.BaseBean;

public class FileInfo extends BaseBean {


    /**
     * 本地图片路径
     */
    public String localPath = "";

}
