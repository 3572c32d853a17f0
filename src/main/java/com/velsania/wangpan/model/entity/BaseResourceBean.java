/*
 * Public-field model of a property resource: id, coded source, type and status, address, built-up
 * area, price, price unit and building name, plus lists of photo records and feature tags. The two
 * nested types are static and extend BaseBean like the outer class, so they can be built on their
 * own.
 */
package com.velsania.wangpan.model.entity;

import java.util.List;

import kelvin.framework.model.BaseBean;

public class BaseResourceBean extends BaseBean {

    public int id;                  //资源id
    public int sourceType;          //来源，未知=0，上家=1，放水=2，放租=3（name:resourceSource）
    public int type;                //类型，住宅、别墅、商业、办公（name:resourceType）
    public int status;              //状态,未跟进=1，已跟进=2，已成交=3，已停盘=4（resourceStatus）
    public String detailed;         //详细地址
    public int builtUpArea;         //建筑面积，平米
    public int salePrice;           //售价,分钱（name:price）
    public String saleUnit;         //价格单位,元（unit）
    public String buildingName;     //楼盘名称

    /**
     * Both lists start as null, not empty, so check them before iterating.
     */
    public List<PhotosContext> photos;   //照片信息
    public List<AmbitusBean> ambitus;  //特色标签

    /**
     * 照片
     */
    public static class PhotosContext extends BaseBean {

        /**
         * id : 1
         * sourceId : 1
         * number : 1
         * number2 : 0
         */
        public int id;
        public int sourceId;
        public int number;
        public int number2;
    }

    /**
     * 特色标签
     */
    public static class AmbitusBean extends BaseBean {

        /**
         * id : 1
         * sourceId : s1
         * number : 1
         * name : xxx
         */
        public int id;
        /**
         * sourceId is an Object here but an int in PhotosContext; the sample value s1 above is a
         * string, so this field takes either form.
         */
        public Object sourceId;
        public int number;
        public String name;
    }
}
