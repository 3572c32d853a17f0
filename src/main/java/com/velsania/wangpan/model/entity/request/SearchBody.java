package com.velsania.wangpan.model.entity.request;

import kelvin.framework.net.RequestBodyBase;

/**
 * @DESCRIPTION 搜索房源的条件 body get
 */
public class SearchBody extends RequestBodyBase {
    /**
     * index 0 is the first page, and SalesmanFindPresenterImpl shows the loading indicator only
     * for it.
     */
    public int index=0;//	查询第几页
    public int pageNumber=0;//	每一页有多少记录：0:则所有
    public int type=0;//	0:全部 1:出租 2:出售 3:转让
    public int sourceType;//	房源分类：0:出租 1:出售 2:转让
    public int order=1;//	排序：0 (默认的按修改时间倒序排) 1：(按最近带看时间倒序排) 2:按收藏时间倒序排
    public int pageSize;

    public SearchBody(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Maps type to its label, and any code outside 1 to 3 falls back to 全部.
     */
    public String getType() {
        switch (type) {
            case 1:
                return "出租";
            case 2:
                return "出售";
            case 3:
                return "转让";
            case 0:
            default:
                return "全部";
        }
    }
}
