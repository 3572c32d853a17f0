/*
 * Photo record of a listing; picture builds its address from id alone.
 */
package com.velsania.wangpan.model.entity.houseInfo;

import com.velsania.wangpan.common.constant.Constant;

/**
 * 房源照片 {"id":1,"sourceId":1,"number":1}
 */
public class PhotosInfo {

    public int id;          //照片id
    public int sourceId;    //房源id
    public int number;      //排序用的照片编号

    public int getId() {
        return id;
    }

    /**
     * 照片地址 PICTURE_/id；服务器只存一种尺寸，大图小图同址
     */
    public String picture(boolean isSmall) {
        // For id 7 this yields PICTURE_ + "/7", whatever isSmall is.
        return Constant.ApiUrl.PICTURE_ + "/" + id;
    }
}
